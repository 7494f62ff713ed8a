/*
 * Binds LocalMedia items for a photo-picking list. An item whose compressed path is empty becomes
 * the add-photo tile with its delete icon hidden; any other item shows its compressed image with
 * rounded corners and a visible delete icon. Taps on the photo and on the delete icon go to the
 * OnItemClick set through setOnItemClick, along with the row's position. While no listener is set,
 * taps do nothing.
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
 * 选择图片
 */
public class SubmitCertificatesAttestationAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {
    private Context context;

    public SubmitCertificatesAttestationAdapter(Context context, List<LocalMedia> data) {
        super(R.layout.item_submit_certificates_photo, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalMedia item) {
        // A null item is skipped: no image, visibility or click listener is set for it.
        if (item != null) {

            if (item.getCompressPath().equals("")) {
                Glide.with(context)
                        .load(R.mipmap.ico_add_photo)
                        .into((ImageView) helper.itemView.findViewById(R.id.iv_photo));
                helper.setVisible(R.id.iv_del, false);
            } else {
                // The corner radius is 6 dp, converted to pixels for this context's display.
                ShanImageLoader.cornerWith(context, item.getCompressPath(), (ImageView) helper.itemView.findViewById(R.id.iv_photo), (int) ViewUtil.dp2Px(context, 6));
                // The delete icon must be shown again here because rows are recycled and may
                // earlier have held the add tile.
                helper.setVisible(R.id.iv_del, true);
            }

            helper.getView(R.id.iv_photo).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClick != null) {
                        // The position is read when the tap happens, not when the row was bound,
                        // so it follows later inserts and removals.
                        mOnItemClick.onClickPhoto(helper.getAdapterPosition());
                    }
                }
            });
            helper.getView(R.id.iv_del).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClick != null) {
                        mOnItemClick.onClickDelPhoto(helper.getAdapterPosition());
                    }
                }
            });
        }
    }

    public interface OnItemClick {
        void onClickPhoto(int position);
        void onClickDelPhoto(int position);
    }

    public void setOnItemClick(OnItemClick onItemClick){
        this.mOnItemClick = onItemClick;
    }

    private OnItemClick mOnItemClick;
}
