/*
 * Binds LocalMedia items for the store verification photo list, using the same row layout as the
 * certificate picker. An item with an empty compressed path becomes the add-photo tile without a
 * delete icon. Any other item loads its compressed file with 6 dp rounded corners and shows the
 * delete icon. Taps on either view go to OnItemClickStore with the row's position at tap time, and
 * are dropped while no listener is set.
 */
package com.bf.shanmi.mvp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.ViewUtil;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.ShanImageLoader;

/**
 * @Description 商家认证 添加图片
 */
public class SubmitStoreAttestationAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {

    private Context context;

    public SubmitStoreAttestationAdapter(Context context, List<LocalMedia> data) {
        super(R.layout.item_submit_certificates_photo, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalMedia item) {
        if (item != null) {
            // An empty compressed path is what marks the add-photo tile; that path is never loaded
            // as an image.
            if (item.getCompressPath().equals("")) {
                Glide.with(context)
                        .load(R.mipmap.ico_add_photo)
                        .into((ImageView) helper.itemView.findViewById(R.id.iv_photo));
                // Hidden so the add tile offers no delete action; the else branch turns it back on
                // for recycled rows.
                helper.setVisible(R.id.iv_del, false);
            } else {
                ShanImageLoader.cornerWith(context, item.getCompressPath(), (ImageView) helper.itemView.findViewById(R.id.iv_photo), (int) ViewUtil.dp2Px(context, 6));
                helper.setVisible(R.id.iv_del, true);
            }

            helper.getView(R.id.iv_photo).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClick != null) {
                        // getAdapterPosition is evaluated at click time, so the index matches the
                        // current data even after items have shifted.
                        mOnItemClick.onClickPhotoStore(helper.getAdapterPosition());
                    }
                }
            });
            helper.getView(R.id.iv_del).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClick != null) {
                        mOnItemClick.onClickDelPhotoStore(helper.getAdapterPosition());
                    }
                }
            });
        }
    }

    public interface OnItemClickStore {
        void onClickPhotoStore(int position);
        void onClickDelPhotoStore(int position);
    }

    /**
     * Only one listener is held; a later call replaces the earlier one.
     */
    public void setOnItemClick(OnItemClickStore onItemClick){
        this.mOnItemClick = onItemClick;
    }

    private OnItemClickStore mOnItemClick;
}
