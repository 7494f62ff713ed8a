/*
 * Binds each video item in a grid: the cover with rounded corners, the title and a formatted
 * praise count. Items whose userId matches the logged-in user also get a lock icon when lockStatus
 * is "1", and an audit label for checkStatus "0" or "2".
 */
package com.bf.shanmi.mvp.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.VideoUtil;
import com.bf.shanmi.mvp.model.entity.BaseVideoBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanImageLoader;

/**
 * 个人主页"作品"网格：封面、标题、点赞数；自己的作品另显示加密图标与审核状态
 */
public class NewMyWorldVideoAdapter extends BaseQuickAdapter<BaseVideoBean, BaseViewHolder> {
    private Context context;

    public NewMyWorldVideoAdapter(Context context, int layoutResId, @Nullable List<BaseVideoBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseVideoBean item) {
        ImageView ivCover = helper.getView(R.id.iv_cover);
        ImageView ivPlayStatus = helper.getView(R.id.iv_play_status);
        TextView tvAuditStatus = helper.getView(R.id.tv_audit_status);
        // The cover is drawn with corners of 4dp converted to pixels.
        ShanImageLoader.cornerWith(context, item.getCover(), ivCover, ShanCommonUtil.dip2px(4));
        helper.setText(R.id.tv_video_title, item.getTitle());
        helper.setText(R.id.tv_praise_num, VideoUtil.toWatchCount(item.getPraiseNum()));
        // Ownership is decided by comparing the item's userId with the logged-in user's id.
        // TextUtils.equals treats two nulls as equal.
        boolean isMine = TextUtils.equals(item.getUserId(), LoginUserInfoUtil.getLoginUserInfoBean().getUserId());
        if (isMine && "1".equals(item.getLockStatus())) {  //lockStatus 0 1(加密)
            ivPlayStatus.setImageResource(R.drawable.icon_lock_white_small);
        } else {
            ivPlayStatus.setImageResource(R.drawable.icon_play_white_small);
        }
        // Only the owner sees the audit state of works that are not approved yet.
        if (isMine && "0".equals(item.getCheckStatus())) {
            // CheckStatus "0" shows a red label and "2" an orange one. Every other case sets the
            // label to GONE, so a recycled holder never keeps an old label.
            tvAuditStatus.setVisibility(View.VISIBLE);
            tvAuditStatus.setText("审核未通过");
            tvAuditStatus.setTextColor(Color.parseColor("#FF0A0A"));
        } else if (isMine && "2".equals(item.getCheckStatus())) {
            tvAuditStatus.setVisibility(View.VISIBLE);
            tvAuditStatus.setText("审核中");
            tvAuditStatus.setTextColor(Color.parseColor("#FF9F00"));
        } else {
            tvAuditStatus.setVisibility(View.GONE);
        }
    }
}
