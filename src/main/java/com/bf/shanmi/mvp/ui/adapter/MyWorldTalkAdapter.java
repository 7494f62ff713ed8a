/*
 * Binds the user's topic entries into a timeline list, grouping rows under year, day and month
 * labels and, for the logged-in owner, showing review status and a delete button. Labels come from
 * comparing each row's create_time with the previous entry in getData(), so the grouping follows
 * list order. Delete confirmation goes through a lazily created NormalVideoListPresenter with this
 * adapter as the Message target, and handleMessage then removes the row on code 3. On code 201 it
 * opens a TalkAnswerDetailDialog for the returned detail.
 */
package com.bf.shanmi.mvp.ui.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.DateUtil;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.app.utils.VideoUtil;
import com.bf.shanmi.mvp.model.entity.TalkAnswerDetailBean;
import com.bf.shanmi.mvp.model.entity.TalkListBean;
import com.bf.shanmi.mvp.presenter.NormalVideoListPresenter;
import com.bf.shanmi.mvp.ui.dialog.EasyCommonDialog;
import com.bf.shanmi.mvp.ui.dialog.TalkAnswerDetailDialog;
import com.bf.shanmi.view.widget.EmptyView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanImageLoader;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

public class MyWorldTalkAdapter extends BaseQuickAdapter<TalkListBean, BaseViewHolder> implements IView {
    /**
     * Holds only the most recently opened delete dialog, which dismissDialog closes.
     */
    private Dialog dialog;
    /**
     * Passed with mContext into TalkAnswerDetailDialog when a topic detail arrives.
     */
    private Activity mActivity;
    private TalkListBean talkListBean;

    public MyWorldTalkAdapter(int layoutResId, List<TalkListBean> data, Activity mActivitys) {
        super(layoutResId, data);
        mActivity = mActivitys;
    }


    /**
     * Built on first use by getPresenter and then reused for every delete request.
     */
    NormalVideoListPresenter mPresenter;

    private NormalVideoListPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new NormalVideoListPresenter(ArtUtils.obtainAppComponentFromContext(mContext));
        }
        return mPresenter;
    }

    @Override
    protected void convert(BaseViewHolder helper, TalkListBean item) {

        TextView tvYear = helper.getView(R.id.tv_year);
        TextView tvDay = helper.getView(R.id.tv_day);
        TextView tvMonth = helper.getView(R.id.tv_month);
        ImageView ivHead = helper.getView(R.id.iv_talk_header);
        TextView tvVideoTitle = helper.getView(R.id.tv_talk_title);
        TextView arrtitude = helper.getView(R.id.tv_audit_status);
        ImageView tvDelete = helper.getView(R.id.tv_delete);
        TextView tvPeopleComment = helper.getView(R.id.tv_people_comment);
        ImageView ivMyworkPlay = helper.getView(R.id.iv_mywork_play);
        // The play overlay appears only for fileType "video".
        if ("video".equals(item.getFileType())) {
            ivMyworkPlay.setVisibility(View.VISIBLE);
        } else {
            ivMyworkPlay.setVisibility(View.GONE);
        }
        // The first row always shows its day and month and never a year label.
        if (helper.getAdapterPosition() == 0) {
            tvYear.setVisibility(View.GONE);
            tvDay.setVisibility(View.VISIBLE);
            tvMonth.setVisibility(View.VISIBLE);
            tvDay.setText(DateUtil.getDayBylong(item.getCreate_time()));
            tvMonth.setText(DateUtil.getMonthByLong(item.getCreate_time()) + "月");
        } else {
            // The year label becomes visible only when this row's year differs from the previous
            // row's. Both branches set its text, so a recycled view carries the right year. If the
            // lookup throws, the label is hidden.
            try {
                String oldDate = DateUtil.getYearBylong(getData().get(helper.getAdapterPosition() - 1).getCreate_time());
                String currDate = DateUtil.getYearBylong(item.getCreate_time());
                if (currDate.equals(oldDate)) {
                    tvYear.setVisibility(View.GONE);
                    tvYear.setText(DateUtil.getYearBylong(item.getCreate_time()) + "年");
                } else {
                    tvYear.setVisibility(View.VISIBLE);
                    tvYear.setText(DateUtil.getYearBylong(item.getCreate_time()) + "年");
                }
            } catch (Exception e) {
                tvYear.setVisibility(View.GONE);

            }
            // Rows created on the same day as the previous row hide day and month with INVISIBLE,
            // keeping the date column's width so titles stay aligned. With three rows where the
            // first two share a day, only rows one and three show a date.
            if (VideoUtil.isSameDay(item.getCreate_time(), getData().get(helper.getAdapterPosition() - 1).getCreate_time())) {
                tvDay.setVisibility(View.INVISIBLE);
                tvMonth.setVisibility(View.INVISIBLE);
            } else {
                tvDay.setVisibility(View.VISIBLE);
                tvMonth.setVisibility(View.VISIBLE);
                tvDay.setText(DateUtil.getDayBylong(item.getCreate_time()));
                tvMonth.setText(DateUtil.getMonthByLong(item.getCreate_time()) + "月");
            }
        }
        // The title is shown wrapped in "#" marks.
        tvVideoTitle.setText("#" + item.getTitle()+"#");
        // Only rows whose user_id matches the logged-in user get status labels and a possible
        // delete button; others take the last else branch.
        if (TextUtils.equals(item.getUser_id(), LoginUserInfoUtil.getLoginUserInfoBean().getUserId())) {  //是自己
            // A missing or empty pass_status is treated like pending review.
            if (!TextUtils.isEmpty(item.getPass_status())) {
                switch (item.getPass_status()) {
                    case "0":  //未通过
                        arrtitude.setVisibility(View.VISIBLE);
                        arrtitude.setText("审核未通过");
                        arrtitude.setTextColor(Color.parseColor("#FF0A0A"));
                        if (TextUtils.isEmpty(item.getCover())) {
                            ivHead.setImageResource(R.mipmap.image_bg_video_shenhe);
                        } else {
                            ShanImageLoader.cornerWith(mContext, item.getCover(), ivHead, ShanCommonUtil.dip2px(4));
                        }
                        tvDelete.setVisibility(View.VISIBLE);

                        break;
                    // Approved rows hide delete. For video_type "8" or "9" the label follows
                    // status "1", "2" or "3" with its own text and colour, and any other status or
                    // type hides the label.
                    case "1":  //审核通过

                        ShanImageLoader.cornerWith(mContext, item.getCover(), ivHead, ShanCommonUtil.dip2px(4));
                        tvDelete.setVisibility(View.GONE);
                        if ("9".equals(item.getVideo_type())
                                || "8".equals(item.getVideo_type())) {
                            arrtitude.setVisibility(View.VISIBLE);
                            if ("1".equals(item.getStatus())) {
                                arrtitude.setVisibility(View.VISIBLE);
                                arrtitude.setText("进行中");
                                arrtitude.setTextColor(Color.parseColor("#FF9F00"));
                            } else if ("2".equals(item.getStatus())) {
                                arrtitude.setVisibility(View.VISIBLE);
                                arrtitude.setText("已结束");
                                arrtitude.setTextColor(Color.parseColor("#FFFFFF"));
                            } else if ("3".equals(item.getStatus())) {
                                arrtitude.setVisibility(View.VISIBLE);
                                arrtitude.setText("已下架");
                                arrtitude.setTextColor(Color.parseColor("#ACACAC"));
                            } else {
                                arrtitude.setVisibility(View.GONE);
                            }
                        } else {
                            arrtitude.setVisibility(View.GONE);
                        }


                        break;
                    // "2" and any unrecognised status share the pending display: placeholder cover
                    // and no delete button.
                    case "2":      //审核中
                    default:
                        arrtitude.setVisibility(View.VISIBLE);
                        arrtitude.setText("审核中");
                        arrtitude.setTextColor(Color.parseColor("#49D000"));
                        ivHead.setImageResource(R.mipmap.image_bg_video_shenhe);
                        tvDelete.setVisibility(View.GONE);

                        break;
                }
            } else {
                arrtitude.setVisibility(View.VISIBLE);
                arrtitude.setText("审核中");
                ivHead.setImageResource(R.mipmap.image_bg_video_shenhe);
                arrtitude.setTextColor(Color.parseColor("#49D000"));
                tvDelete.setVisibility(View.GONE);
            }

        } else {

            // Other users' rows show only the cover, with no status label or delete button.
            arrtitude.setVisibility(View.GONE);
            arrtitude.setText("");
            tvDelete.setVisibility(View.GONE);
            ShanImageLoader.cornerWith(mContext, item.getCover(), ivHead, ShanCommonUtil.dip2px(4));
        }
        // Zero or negative counts both display as "0人参与".
        if (item.getCommentNum() > 0) {
            tvPeopleComment.setText(item.getCommentNum() + "人参与");
        } else {
            tvPeopleComment.setText("0人参与");
        }

        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is stored in the field so that dismissDialog can close it later.
                dialog = EasyCommonDialog.getInstance(mContext)
                        .setMessage("确定要删除此视频吗？").touchCancel(false).setPositiveButton("确认", new EasyCommonDialog.OnPositiveClickListener() {
                    @Override
                    public boolean onPositiveEvent(Dialog dialog, View v) {
                        // helper.getAdapterPosition() is read at confirm time, so rows removed
                        // meanwhile are accounted for; -1 from a detached holder is dropped by the
                        // range check in handleMessage.
                        getPresenter().deleteShanpai(Message.obtain(MyWorldTalkAdapter.this, "msg"), item.getId(), helper.getAdapterPosition());
                        return false;
                    }
                }).setNegativeButton("取消", new EasyCommonDialog.OnNegativeClickListener() {
                    @Override
                    public boolean onNegativeEvent(Dialog dialog, View v) {
                        return false;
                    }
                }).create();
                dialog.show();
            }
        });
    }

    /**
     * Does nothing if no delete dialog has been opened yet.
     */
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }


    @Override
    public void showLoading() {
        LoadingDialogUtil.show(mContext);
    }

    @Override
    public void hideLoading() {
        LoadingDialogUtil.cancel();
    }

    @Override
    public void showMessage(String message) {
        Preconditions.checkNotNull(message);
        // A null message throws before the long toast is shown.
        ToastUtils.showLong(mContext, message);
    }

    @Override
    public void handleMessage(Message message) {
        Preconditions.checkNotNull(message);
        switch (message.what) {
            case 3:
                int sPosition = message.arg1;
                // Out-of-range positions, including -1, are ignored, and an emptied list shows the
                // empty view.
                if (sPosition >= 0 && sPosition < getData().size()) {
                    getData().remove(sPosition);
                    notifyItemRemoved(sPosition);
                    notifyItemRangeChanged(sPosition, 1);
                    if (getData().size() < 1) {
                        //空视图
                        setEmptyView(new EmptyView(mContext, R.drawable.empty_normal_videolist, R.string.empty_normal_videolist));
                    }
                }
                break;
            case 201://话题详情
                // The detail dialog opens only when the returned bean is non-null and has at least
                // one answer; otherwise a snackbar reports the item as missing. Other message
                // codes are ignored.
                TalkAnswerDetailBean talkAnswerDetailBean = (TalkAnswerDetailBean) message.obj;
                if (talkAnswerDetailBean != null && talkAnswerDetailBean.getAnswerVOList().size() > 0) {
                    // Receives the host Activity and the talkListBean field along with the
                    // returned detail.
                    TalkAnswerDetailDialog dialog = new TalkAnswerDetailDialog(mContext, mActivity, talkAnswerDetailBean, talkListBean);
                    dialog.show();
                } else {
                    ArtUtils.snackbarText("该项不存在！");
                }

                break;
        }
    }
}
