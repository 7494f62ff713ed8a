/*
 * Binds a user's video entries into list rows with cover, title, tag and a lock or play icon, and
 * adds review status and a delete button for rows owned by the logged-in user. Row buttons call a
 * lazily created NormalVideoListPresenter and pass a Message whose target is this adapter, so
 * presenter results come back into handleMessage. There, code 3 removes the deleted row and posts
 * the remaining count on the EventBus under "discountTotal". Code 203 adds a sunshine amount to
 * one row's total, and 20004 opens a recharge prompt.
 */
package com.bf.shanmi.mvp.ui.adapter;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.event.ShopEvents;
import com.bf.shanmi.mvp.model.entity.BaseVideoBean;
import com.bf.shanmi.mvp.presenter.NormalVideoListPresenter;
import com.bf.shanmi.mvp.ui.activity.RechargeDetailActivity;
import com.bf.shanmi.mvp.ui.dialog.EasyCommonDialog;
import com.bf.shanmi.view.widget.EmptyView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.DecimalFormat;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanImageLoader;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.simple.eventbus.EventBus;

public class MyShopPageDiscountAdapter extends BaseQuickAdapter<BaseVideoBean, BaseViewHolder> implements IView {
    /**
     * Created on first use by getPresenter and then shared by the delete and sunshine requests of
     * every row.
     */
    NormalVideoListPresenter mPresenter;

    public MyShopPageDiscountAdapter(int layoutResId, List<BaseVideoBean> data) {
        super(layoutResId, data);
    }

    /**
     * Builds the presenter from the app component reached through mContext the first time a row
     * action needs it; later calls return the same instance.
     */
    private NormalVideoListPresenter getPresenter() {

        if (mPresenter == null) {
            mPresenter = new NormalVideoListPresenter(ArtUtils.obtainAppComponentFromContext(mContext));
        }
        return mPresenter;
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseVideoBean item) {
        ImageView ivHead = helper.getView(R.id.iv_head);
        TextView tvVideoTitle = helper.getView(R.id.tv_video_title);
        TextView arrtitude = helper.getView(R.id.tv_audit_status);
        ImageView tvDelete = helper.getView(R.id.tv_delete);
        ImageView ivPlayStatus = helper.getView(R.id.iv_play_status);
        TextView tvSunProgress = helper.getView(R.id.tv_sun_progress);
        TextView tvTag = helper.getView(R.id.tv_tag);
        TextView tvAddSunShine = helper.getView(R.id.tv_add_sunshie);
        // The tag label appears only when tagName is non-empty, otherwise it is removed from
        // layout with GONE.
        if (!TextUtils.isEmpty(item.getTagName())) {
            tvTag.setVisibility(View.VISIBLE);
            tvTag.setText(item.getTagName());
        } else {
            tvTag.setVisibility(View.GONE);
        }
        tvVideoTitle.setText(item.getTitle());
        // Rows whose userId matches the logged-in user get the lock icon from lockStatus, the
        // delete button and the review-status handling; other users' rows take the else branch.
        if (TextUtils.equals(item.getUserId(), LoginUserInfoUtil.getLoginUserInfoBean().getUserId())) {  //是自己
            if ("1".equals(item.getLockStatus())) {  //lockStatus 0 1(加密)
                ivPlayStatus.setImageResource(R.drawable.icon_lock_white_small);
            } else {
                ivPlayStatus.setImageResource(R.drawable.icon_play_white_small);
            }
            tvDelete.setVisibility(View.VISIBLE);
            // totalSun picks the progress text: a positive value gives received/total through
            // toNumber, e.g. receiveNum "300" and totalSun "30000" give "300/3w". Zero, negative
            // or unparsable totals, including a NumberFormatException thrown inside toNumber, fall
            // back to the "设置阳光" text.
            try {
                double sunValue = Double.valueOf(item.getTotalSun());
                if (sunValue > 0) {
                    tvAddSunShine.setVisibility(View.GONE);
                    tvSunProgress.setVisibility(View.GONE);
                    tvSunProgress.setText(toNumber(item.getReceiveNum()) + "/" + toNumber(item.getTotalSun()));
                } else {
                    tvAddSunShine.setVisibility(View.GONE);
                    tvSunProgress.setVisibility(View.GONE);
                    tvSunProgress.setText("设置阳光");
                }
            } catch (Exception e) {
                tvAddSunShine.setVisibility(View.GONE);
                tvSunProgress.setVisibility(View.GONE);
                tvSunProgress.setText("设置阳光");
            }
            // Status "0" shows a red label and keeps the cover, or a placeholder when there is
            // none; "1" hides the label. "2" swaps in the placeholder and hides delete with
            // INVISIBLE, so the row keeps its space.
            switch (item.getCheckStatus()) {
                case "0":  //未通过
                    arrtitude.setVisibility(View.VISIBLE);
                    arrtitude.setText("审核未通过");
                    arrtitude.setTextColor(Color.parseColor("#FF0A0A"));
                    tvSunProgress.setVisibility(View.GONE);
                    tvAddSunShine.setVisibility(View.GONE);
                    if (TextUtils.isEmpty(item.getCover())) {
                        ivHead.setImageResource(R.mipmap.image_bg_video_shenhe);
                    } else {
                        ShanImageLoader.cornerWith(mContext, item.getCover(), ivHead, ShanCommonUtil.dip2px(4));
                    }

                    break;
                case "1":  //审核通过
                    arrtitude.setVisibility(View.GONE);
                    arrtitude.setText("");
                    if ("0".equals(
                            item.getReleaseStatus()) && !"1".equals(item.getLockStatus())) {
                        tvSunProgress.setVisibility(View.GONE);
                    } else {
                        tvSunProgress.setVisibility(View.GONE);
                    }
                    arrtitude.setTextColor(Color.parseColor("#49D000"));
                    ShanImageLoader.cornerWith(mContext, item.getCover(), ivHead, ShanCommonUtil.dip2px(4));

                    break;
                case "2":      //审核中
                    arrtitude.setVisibility(View.VISIBLE);
                    arrtitude.setText("审核中");
                    arrtitude.setTextColor(Color.parseColor("#49D000"));
                    tvSunProgress.setVisibility(View.GONE);
                    ivHead.setImageResource(R.mipmap.image_bg_video_shenhe);
                    tvDelete.setVisibility(View.INVISIBLE);

                    break;
            }
        } else {
            // For other users the lock icon depends on whether a playUrl was supplied, not on
            // lockStatus, and the owner-only controls are hidden.
            if (TextUtils.isEmpty(item.getPlayUrl())) {
                ivPlayStatus.setImageResource(R.drawable.icon_lock_white_small);
            } else {
                ivPlayStatus.setImageResource(R.drawable.icon_play_white_small);
            }
            ShanImageLoader.cornerWith(mContext, item.getCover(), ivHead, ShanCommonUtil.dip2px(4));
            arrtitude.setVisibility(View.GONE);
            arrtitude.setText("");
            tvDelete.setVisibility(View.INVISIBLE);
            tvSunProgress.setVisibility(View.GONE);
            tvAddSunShine.setVisibility(View.GONE);
        }

        // Listeners are set again at every bind so they capture the item currently shown in this
        // holder.
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or non-numeric totalSun counts as no sunshine set. A positive value adds
                // the warning that remaining sunshine is not refunded.
                if (!TextUtils.isEmpty(item.getTotalSun()) && isPositiveNumber(item.getTotalSun())) {//已设置阳光值
                    EasyCommonDialog.getInstance(mContext)
                            .title("是否删除此视频？")
                            .setMessage("删除后不可恢复，剩余阳光值不退回", Color.parseColor("#A3A3A3"))
                            .positiveTextColor(Color.parseColor("#FF9F00")).touchCancel(false).setPositiveButton("确认", new EasyCommonDialog.OnPositiveClickListener() {
                        @Override
                        public boolean onPositiveEvent(Dialog dialog, View v) {
                            // helper.getAdapterPosition() is read when confirm is pressed, not at
                            // bind time, so rows removed in the meantime are accounted for; a
                            // detached holder gives -1, which the range check in handleMessage
                            // ignores.
                            getPresenter().deleteShanpai(Message.obtain(MyShopPageDiscountAdapter.this, "msg"), item.getId(), helper.getAdapterPosition());
                            return false;
                        }
                    }).setNegativeButton("取消", new EasyCommonDialog.OnNegativeClickListener() {
                        @Override
                        public boolean onNegativeEvent(Dialog dialog, View v) {
                            return false;
                        }
                    }).create().show();
                } else {
                    // Same delete request as above; only the dialog text differs, leaving out the
                    // note about unreturned sunshine.
                    EasyCommonDialog.getInstance(mContext)
                            .title("是否删除此视频？")
                            .setMessage("删除后不可恢复", Color.parseColor("#A3A3A3"))
                            .positiveTextColor(Color.parseColor("#FF9F00")).touchCancel(false).setPositiveButton("确认", new EasyCommonDialog.OnPositiveClickListener() {
                        @Override
                        public boolean onPositiveEvent(Dialog dialog, View v) {
                            getPresenter().deleteShanpai(Message.obtain(MyShopPageDiscountAdapter.this, "msg"), item.getId(), helper.getAdapterPosition());
                            return false;
                        }
                    }).setNegativeButton("取消", new EasyCommonDialog.OnNegativeClickListener() {
                        @Override
                        public boolean onNegativeEvent(Dialog dialog, View v) {
                            return false;
                        }
                    }).create().show();
                }

            }
        });
        tvSunProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests wallet data only when no positive integer total is set: zero, negative,
                // missing or non-integer strings all lead to the same presenter call, the latter
                // through the catch.
                try {
                    int sunValue = Integer.valueOf(item.getTotalSun());
                    if (sunValue <= 0) {
                        getPresenter().getWalletSunshaneData(Message.obtain(MyShopPageDiscountAdapter.this, ""), item.getId(), helper.getAdapterPosition());
                    }
                } catch (Exception e) {
                    getPresenter().getWalletSunshaneData(Message.obtain(MyShopPageDiscountAdapter.this, ""), item.getId(), helper.getAdapterPosition());
                }


            }
        });
        tvAddSunShine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The add-sunshine button requests wallet data unconditionally for this row.
                getPresenter().getWalletSunshaneData(Message.obtain(MyShopPageDiscountAdapter.this, ""), item.getId(), helper.getAdapterPosition());
            }
        });
    }

    /**
     * Formats a count for display. Empty input or the literal "null" gives "0". Values of 10000 or
     * more are divided by 10000, rounded by DecimalFormat's default half-even mode and suffixed
     * "w", so 30000 gives "3w" and 125000 gives "12w". Smaller values are rounded to whole
     * numbers, and non-numeric input throws NumberFormatException.
     */
    private String toNumber(String val) {
        if (TextUtils.isEmpty(val) || "null".equals(val)) {
            return "0";
        }
        double number = Double.valueOf(val);
        if (number >= 10000) {
            return new DecimalFormat("#0").format(number / 10000) + "w";
        }
        return new DecimalFormat("#0").format(number).toString();
    }

    /**
     * Any parse failure, including a null string, counts as not positive, so the delete dialog
     * then omits the sunshine warning.
     */
    private boolean isPositiveNumber(String val) {
        try {
            return Double.valueOf(val) > 0;
        } catch (Exception e) {
            return false;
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
        // A null message throws here before any snackbar is shown.
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(Message message) {
        Preconditions.checkNotNull(message);
        // message.what carries the presenter's result code, and codes not listed fall through to
        // default without effect.
        switch (message.what) {
            case 3:
                int sPosition = message.arg1;
                // Positions outside the current list, such as a -1 from a detached holder, are
                // ignored.
                if (sPosition >= 0 && sPosition < getData().size()) {
                    getData().remove(sPosition);
                    notifyItemRemoved(sPosition);
                    // Rebinds the row that moved into the removed slot after the removal animation
                    // is scheduled.
                    notifyItemRangeChanged(sPosition, 1);
                    if (getData().size() < 1) {
                        //空视图
                        setEmptyView(new EmptyView(mContext, R.drawable.empty_normal_videolist, R.string.empty_normal_videolist));
                    }
                    // Subscribers to "discountTotal" receive the remaining row count together with
                    // the logged-in user's id.
                    EventBus.getDefault().post(new ShopEvents(getData().size(), LoginUserInfoUtil.getLoginUserInfoBean().getUserId()), "discountTotal");
                }
                break;
            case 203:  //设置阳光值成功
                // arg1 is the row position and arg2 the sunshine added. For example, a total of
                // "10.00" plus 5 is stored as "15.00". If the stored total does not parse, the
                // exception is swallowed and the row stays unchanged.
                int position = message.arg1;
                int sunValue = message.arg2;
                if (getData().get(position) != null) {
                    try {
                        double totalSun = Double.valueOf(getData().get(position).getTotalSun());
                        double sum = totalSun + sunValue;
                        DecimalFormat df = new DecimalFormat("0.00");
                        getData().get(position).setTotalSun(df.format(sum));
                        notifyItemChanged(position);
                    } catch (Exception ex) {
                    }


                }
                break;
            case 20004:
                showGoPayDialog();
                break;
            default:
                break;
        }

    }

    /**
     * Confirm opens RechargeDetailActivity from mContext; cancel takes no further action.
     */
    public void showGoPayDialog() {
        EasyCommonDialog.getInstance(mContext)
                .title("温馨提示")
                .setMessage("可用余额不足，请充值后再次尝试！", Color.parseColor("#A3A3A3"))
                .touchCancel(false)
                .positiveTextColor(0xFFFF9F00).setPositiveButton("去充值", new EasyCommonDialog.OnPositiveClickListener() {
            @Override
            public boolean onPositiveEvent(Dialog dialog, View v) {
                Intent intent3 = new Intent(mContext, RechargeDetailActivity.class);
                mContext.startActivity(intent3);

                return false;
            }
        }).setNegativeButton("取消", new EasyCommonDialog.OnNegativeClickListener() {
            @Override
            public boolean onNegativeEvent(Dialog dialog, View v) {
                return false;
            }
        }).create().show();
    }

}
