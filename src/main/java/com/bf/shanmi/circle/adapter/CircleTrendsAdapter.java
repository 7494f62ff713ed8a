/*
 * Binds each trend bean into a grid cell showing its title, formatted creation time, city, a play
 * or lock icon and a rounded cover image. The cover is first loaded at once. The cover view is
 * then resized from the bean's width and height when these pass VideoUtil.checkValidWH. Otherwise
 * Glide decodes the cover bitmap to learn its real size. Both paths resize the cover view through
 * VideoUtil.setMomentImageWH and reload the cover into it. The item view's tag links the
 * asynchronous Glide result to the row that asked for it.
 */
package com.bf.shanmi.circle.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.CommenUtils;
import com.bf.shanmi.app.utils.VideoUtil;
import com.bf.shanmi.mvp.model.entity.BaseVideoBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanImageLoader;

public class CircleTrendsAdapter extends BaseQuickAdapter<BaseVideoBean, BaseViewHolder> {

    /**
     * Context used by Glide and ShanImageLoader for every image load in this adapter.
     */
    private Context context;

    public CircleTrendsAdapter(Context context, List<BaseVideoBean> data) {
        super(R.layout.item_group_trends, data);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final BaseVideoBean item) {
        // A null item binds nothing, so a recycled view keeps whatever it last showed.
        if (item != null) {
            //标题
            if (!TextUtils.isEmpty(item.getTitle())){
                helper.setText(R.id.tv_video_title,item.getTitle());
            }else {
                // Each text field is cleared when empty. Rows are recycled, so skipping this would
                // leave an earlier item's title on screen.
                helper.setText(R.id.tv_video_title,"");
            }

            //时间
            if (!TextUtils.isEmpty(item.getCreateTime())){
                // The stored time string is parsed with the "yyyy-MM-dd HH:mm:ss" pattern and then
                // passed through CommenUtils.toDate for display.
                helper.setText(R.id.tv_time, CommenUtils.toDate(CommenUtils.toTimeForStr(item.getCreateTime(),"yyyy-MM-dd HH:mm:ss")));
            }else {
                helper.setText(R.id.tv_time,"");
            }

            //城市
            if (!TextUtils.isEmpty(item.getCity())){
                // A trailing "市" is dropped, so "杭州市" shows as "杭州". Cities without that suffix
                // are shown unchanged.
                if (item.getCity().endsWith("市")){
                    helper.setText(R.id.tv_address,item.getCity().substring(0,item.getCity().length()-1));
                }else {
                    helper.setText(R.id.tv_address,item.getCity());
                }
            }else {
                helper.setText(R.id.tv_address,"");
            }

            //是否可播放
            if (TextUtils.isEmpty(item.getPlayUrl())){
                ((ImageView)helper.getView(R.id.iv_play)).setImageResource(R.drawable.unlock_white);
            }else {
                ((ImageView)helper.getView(R.id.iv_play)).setImageResource(R.drawable.play_white);
            }

            // Records which bean this view now displays. The Glide callback below compares against
            // this tag to detect that the holder was rebound before the bitmap arrived.
            helper.itemView.setTag(R.id.iv_video_cover, item);
            //先加载默认的图片
            ShanImageLoader.cornerWith(context, item.getCover(), (ImageView) helper.getView(R.id.iv_video_cover), ShanCommonUtil.dip2px(4));

            //视频的宽高
            String videoWidth = item.getWidth();
            // Both values stay strings here. Double.valueOf runs only after checkValidWH accepts
            // them, because a non-numeric string would make it throw NumberFormatException.
            String videoHeight = item.getHeight();

            //判断宽高是否有效
            if (VideoUtil.checkValidWH(videoWidth, videoHeight)) {
                //VideoUtil解析的时候需要转化成double型的参数值。
                VideoUtil.setMomentImageWH(Double.valueOf(videoWidth), Double.valueOf(videoHeight), new VideoUtil.OnImageSizeCallback() {
                    //重新计算宽高。
                    @Override
                    public void onImageSizeEvent(double imgWidth, double imgHeight) {
                        //重新设置imgWidth imgHeight
                        RelativeLayout.LayoutParams imgParams = (RelativeLayout.LayoutParams) helper.getView(R.id.iv_video_cover).getLayoutParams();
                        // The cast to int truncates, so a computed 180.7 becomes 180 pixels. The
                        // cover view's parent must be a RelativeLayout, or the layout-params cast
                        // above throws.
                        imgParams.width = (int) imgWidth;
                        imgParams.height = (int) imgHeight;
                        helper.getView(R.id.iv_video_cover).setLayoutParams(imgParams);

                        //根据重新解析的宽高。重新调整圆角的图片设置。
                        ShanImageLoader.cornerWith(context, item.getCover(), (ImageView) helper.getView(R.id.iv_video_cover), 24);
                    }
                });
            } else {
                //Glide解析宽高。
                Glide.with(context).asBitmap().load(item.getCover()).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // Used when the bean has no usable size. The bitmap's own pixel size
                        // stands in for the video's width and height.
                        int reWidth = resource.getWidth();
                        int reHeight = resource.getHeight();
                        // The decoded size is cached on the bean before the tag check, so it is
                        // saved even when the row has moved on to another item.
                        item.imageWidth = reWidth;
                        item.imageHeight = reHeight;
                        ShanCommonUtil.HandleBitmap(resource);
                        // If the holder was recycled for a different bean while the bitmap loaded,
                        // the result is dropped instead of resizing someone else's cover.
                        if (helper.itemView.getTag(R.id.iv_video_cover) != item) {
                            return;
                        }

                        // The int sizes widen to double to fit setMomentImageWH, which then calls
                        // back with the display size.
                        VideoUtil.setMomentImageWH(reWidth, reHeight, new VideoUtil.OnImageSizeCallback() {
                            //重新计算宽高。
                            @Override
                            public void onImageSizeEvent(double imgWidth, double imgHeight) {
                                //重新设置imgWidth imgHeight
                                RelativeLayout.LayoutParams imgParams = (RelativeLayout.LayoutParams) helper.getView(R.id.iv_video_cover).getLayoutParams();
                                imgParams.width = (int) imgWidth;
                                imgParams.height = (int) imgHeight;
                                helper.getView(R.id.iv_video_cover).setLayoutParams(imgParams);

                                //根据重新解析的宽高。重新调整圆角的图片设置。
                                ShanImageLoader.cornerWith(context, item.getCover(), (ImageView) helper.getView(R.id.iv_video_cover), 24);

                            }
                        });
                    }
                });
            }
        }
    }
}
