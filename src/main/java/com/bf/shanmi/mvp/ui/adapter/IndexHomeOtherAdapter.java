/*
 * Binds video cards for a staggered feed. The cover's height comes from the item's own width and
 * height strings, so the view is sized before the image arrives. The layout id is supplied by the
 * caller, and the data list is supplied after construction. The tag id is stored at construction.
 */
package com.bf.shanmi.mvp.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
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

public class IndexHomeOtherAdapter extends BaseQuickAdapter<BaseVideoBean, BaseViewHolder> {

    private Context context;
    private String tagId;
    private int imageWidth;


    public IndexHomeOtherAdapter(Context context, int layoutResId, String tagId) {
        super(layoutResId);
        this.context = context;
        this.tagId = tagId;
        // Column width in pixels: half of the screen width after 27dp. For example, a 1080px
        // screen at density 3 gives (1080 - 81) / 2 = 499.
        this.imageWidth = (int) ((CommonUtils.getScreenWidth(context) - ViewUtil.dp2Px(context, 27)) / 2f);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseVideoBean item) {
        if (item != null) {
            ImageView imageView = helper.getView(R.id.iv_video_photo);
            final ViewGroup.LayoutParams params = imageView.getLayoutParams();
            //父容器宽度固定,所以宽度取值屏幕的一半
            params.width = imageWidth;
            // Both strings must be non-empty to use the item's ratio. A non-numeric value makes
            // parseInt throw NumberFormatException, and a width of "0" throws ArithmeticException.
            if (!TextUtils.isEmpty(item.getHeight()) && !TextUtils.isEmpty(item.getWidth())) {
                //高度笔记宽度取值,宽度* 自身高/自身宽
                params.height = (int) (imageWidth * Integer.parseInt(item.getHeight()) / Integer.parseInt(item.getWidth()));
                // mContext is the base adapter's own context field, not the one passed to the
                // constructor.
                Glide.with(mContext).load(item.getCover()).into(imageView);
            } else {
                // Without sizes the height wraps the loaded drawable.
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                Glide.with(mContext).load(item.getCover()).into(imageView);
            }
            // The params are applied after either branch, so the recycled view always gets this
            // item's size.
            imageView.setLayoutParams(params);

            helper.setText(R.id.tv_content, item.getTitle());
            helper.setText(R.id.tv_username, item.getNickname());

            MiRingLayout headIv = helper.getView(R.id.item_head_iv);
            headIv.setHttpImage(item.getAvatar());

        }
    }
}
