/*
 * Binds video cards for a two-column grid. The cover loads through Glide into a SimpleTarget, so
 * the image view's height can follow the cover's own aspect ratio. If loading fails, a default
 * image is shown at a fixed 1125:714 ratio. Title, nickname and avatar are filled in only inside
 * those callbacks. The target is kept as a tag on the item view, so the next bind of a recycled
 * view clears the earlier request first.
 */
package com.bf.shanmi.mvp.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.ViewUtil;
import com.bf.shanmi.mvp.model.entity.BaseVideoBean;
import com.bf.shanmi.rongyun.server.utils.CommonUtils;
import com.bf.shanmi.view.MiRingLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.ShanImageLoader;

public class HomePageHotVideoAdapter extends BaseQuickAdapter<BaseVideoBean, BaseViewHolder> {

    private Context context;
    /**
     * Column width in pixels: half of the screen width after 12dp. For example, a 1080px screen at
     * density 3 gives (1080 - 36) / 2 = 522.
     */
    private int imageWidth;
    public HomePageHotVideoAdapter(Context context,List<BaseVideoBean> mList,boolean isA) {
        super(R.layout.item_homepage_search_video, mList);
        this.context = context;
        this.imageWidth = (int) ((CommonUtils.getScreenWidth(context) - ViewUtil.dp2Px(context, 12)) / 2f);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseVideoBean item) {
        if (item != null) {

            ImageView imageView = helper.getView(R.id.iv_video_photo);
            // This is the target stored by an earlier bind of this recycled view, if there was
            // one.
            Object previousTarget = helper.itemView.getTag(R.id.iv_video_photo);
            if (previousTarget instanceof SimpleTarget) {
                // Clearing the old request stops its callback from later resizing this view or
                // filling in the previous item's text.
                Glide.with(context).clear((SimpleTarget<?>) previousTarget);
            }
            // into() returns the target itself, so the tag holds the live request for the next
            // bind to clear.
            helper.itemView.setTag(R.id.iv_video_photo, Glide.with(context).load(item.getCover()).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    if (resource != null) {
                        ViewGroup.LayoutParams params = imageView.getLayoutParams();
                        //父容器宽度固定,所以宽度取值屏幕的一半
                        params.width = imageWidth;
                        //高度笔记宽度取值,宽度* 自身高/自身宽
                        params.height = (int) (imageWidth * resource.getIntrinsicHeight() / resource.getIntrinsicWidth());
                        // All of this is integer math. A 720 x 1280 cover at width 522 gives 522 *
                        // 1280 / 720 = 928.
                        imageView.setLayoutParams(params);

                        imageView.setImageDrawable(resource);
                    }

                    // Text and avatar are set only once the load finishes. Until then the views
                    // hold whatever they last showed.
                    helper.setText(R.id.tv_content, item.getTitle());
                    helper.setText(R.id.tv_username, item.getNickname());

                    MiRingLayout headIv = helper.getView(R.id.item_head_iv);
                    headIv.setHttpImage(item.getAvatar());
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    ViewGroup.LayoutParams params = imageView.getLayoutParams();
                    //父容器宽度固定,所以宽度取值屏幕的一半
                    params.width = imageWidth;
                    //高度按默认图 1125 x 714 的比例取值
                    params.height = (int) (imageWidth * 714 / 1125);

                    // At width 522 the fallback height is 522 * 714 / 1125 = 331, truncated.
                    imageView.setLayoutParams(params);
                    ShanImageLoader.defaultWith(context, R.drawable.muhu_bg, imageView);

                    helper.setText(R.id.tv_content, item.getTitle());
                    helper.setText(R.id.tv_username, item.getNickname());

                    MiRingLayout headIv = helper.getView(R.id.item_head_iv);
                    headIv.setHttpImage(item.getAvatar());
                }
            }));

        }
    }
}
