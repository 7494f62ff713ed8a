/*
 * Shows the review history of pretty-number applications passed in the "dataList" intent extra as
 * a vertical list, and fetches a customer-service number through the presenter. initData copies
 * the entries into mList, inserting an extra pending row after each entry whose state is not 0,
 * and then initRecyclerView binds an adapter that draws each row by its state. The presenter's
 * reply arrives in handleMessage as what 1 and fills serviceBean, which the customer-service
 * button reads. A rejected row at the top opens PrettynumChoiceActivity, and the
 * "PrettynumChoiceOk" event posted from there closes this screen.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.model.entity.GiftBagDetailsBean;
import com.bf.shanmi.mvp.model.entity.ServiceBean;
import com.bf.shanmi.mvp.presenter.PrettynumAuditPresenter;
import com.bf.shanmi.mvp.ui.dialog.CommomDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.simple.eventbus.Subscriber;

public class PrettynumAuditActivity extends BaseActivity<PrettynumAuditPresenter> implements IView {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.iv_customer_service)
    ImageView iv_customer_service;
    /**
     * Backing list handed to mAdapter by reference; it is filled before the adapter is built, so
     * no notify call follows the fill.
     */
    private List<GiftBagDetailsBean.SmNumApplyListBean> mList = new ArrayList<>();
    private BaseQuickAdapter<GiftBagDetailsBean.SmNumApplyListBean, BaseViewHolder> mAdapter;
    /**
     * Stays null until the presenter delivers message what 1; the customer-service tap does
     * nothing while it is null.
     */
    private ServiceBean serviceBean;
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // Cancels the loading dialog that initData shows before requesting the common data.
        LoadingDialogUtil.cancel();
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        Preconditions.checkNotNull(message);
        // Only what 1 is handled here; other codes fall through and change nothing.
        switch (message.what) {
            case 1:
                serviceBean = (ServiceBean) message.obj;
                break;
        }
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this,1);
        return R.layout.activity_prettynum_audit;
    }

    /**
     * PrettynumChoiceActivity posts this tag after a successful application, so the review screen
     * closes along with the choice screen.
     */
    @Subscriber(tag = "PrettynumChoiceOk")
    public void sub(String str){
        finish();
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        titleTv.setText("靓号详情");
        LoadingDialogUtil.show(this);
        // The reply comes back asynchronously through handleMessage, so serviceBean can still be
        // null after initData returns.
        mPresenter.commonData(Message.obtain(this,"msg"),"0");
        // The cast is unchecked; a missing extra gives null, which the check below turns into an
        // empty list.
        List<GiftBagDetailsBean.SmNumApplyListBean> list = (List<GiftBagDetailsBean.SmNumApplyListBean>) getIntent().getSerializableExtra("dataList");
        // Clearing first keeps a repeated initData from adding the rows twice.
        mList.clear();
        if (list != null && list.size() > 0) {
            // Each source entry is copied as is; a decided entry (state not 0) is followed by a
            // new row with state 0, the same newNum, and the entry's updateTime as its createTime.
            // Example: [A state 2, B state 0] becomes [A, A' state 0, B], so A' renders as
            // pending.
            for (int i = 0; i < list.size(); i++) {
                GiftBagDetailsBean.SmNumApplyListBean bean = new GiftBagDetailsBean.SmNumApplyListBean();
                mList.add(list.get(i));
                if (list.get(i).getState() != 0) {
                    bean.setNewNum(list.get(i).getNewNum());
                    bean.setCreateTime(list.get(i).getUpdateTime());
                    bean.setState(0);
                    mList.add(bean);
                }
            }
        }

        // Must run after mList is filled, because the adapter is built directly on mList.
        initRecyclerView();
    }

    private void initRecyclerView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(mLayoutManager);
        mAdapter = new BaseQuickAdapter<GiftBagDetailsBean.SmNumApplyListBean, BaseViewHolder>(R.layout.item_prettynum_audit, mList) {
            @Override
            protected void convert(BaseViewHolder holder, GiftBagDetailsBean.SmNumApplyListBean item) {
                LinearLayout newSelectLl = holder.getView(R.id.new_select_ll);
                View sideBoundaryView = holder.getView(R.id.side_boundary_view);
                TextView tvPrettynum = holder.getView(R.id.tv_prettynum);

                // State 0 shows newNum in tv_prettynum, while states 1 and 2 show the reason there
                // instead and put the number into the title text.
                switch (item.getState()){
                    case 0:
                        holder.setText(R.id.state_tv,"审核中");
                        newSelectLl.setVisibility(View.GONE);
                        holder.setText(R.id.tv_title1,"你当前选择的靓号，审核通过后即刻拥有");
                        tvPrettynum.setText(item.getNewNum());
                        break;
                    case 1:
                        holder.setText(R.id.state_tv,"审核通过");
                        newSelectLl.setVisibility(View.GONE);
                        holder.setText(R.id.tv_title1,"恭喜您获得靓号："+item.getNewNum());
                        tvPrettynum.setText(item.getReason());
                        break;
                    case 2:
                        holder.setText(R.id.state_tv,"审核未通过");
                        holder.setText(R.id.tv_title1,"你当前选择的靓号"+item.getNewNum());
                        tvPrettynum.setText(item.getReason());
                        // The re-select entry appears only when a rejected row is the first row;
                        // any later rejected row hides it.
                        if (holder.getAdapterPosition() == 0) {
                            newSelectLl.setVisibility(View.VISIBLE);
                        } else {
                            newSelectLl.setVisibility(View.GONE);
                        }
                        break;
                }
                holder.setText(R.id.time_tv, item.getCreateTime());

                // Hides the connector line on the last row. mList is the adapter's data, so size()
                // - 1 is the last adapter position.
                if (holder.getAdapterPosition() == mList.size() - 1) {
                    sideBoundaryView.setVisibility(View.INVISIBLE);
                } else {
                    sideBoundaryView.setVisibility(View.VISIBLE);
                }

                // Set again on each bind so the click carries the current item's id and oldNum. It
                // is reachable only where newSelectLl is visible, that is a state 2 row at
                // position 0.
                newSelectLl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(PrettynumAuditActivity.this, PrettynumChoiceActivity.class);
                        intent.putExtra("giftid", item.getId());
                        intent.putExtra("oldNum", item.getOldNum());
                        startActivityForResult(intent, 0);
                    }
                });
            }
        };
        recycler_view.setAdapter(mAdapter);

    }

    @Nullable
    @Override
    public PrettynumAuditPresenter obtainPresenter() {
        return new PrettynumAuditPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @OnClick({R.id.back_img, R.id.iv_customer_service})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.iv_customer_service:
                // Ignores the tap until the presenter has delivered the service number.
                if (serviceBean == null) {
                    break;
                }
                new CommomDialog(this, true, "客服电话：" + serviceBean.getData(), new CommomDialog.OnCloseListener() {

                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            // ACTION_DIAL opens the dialer with the number filled in rather than
                            // placing the call.
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + serviceBean.getData()));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                        // The dialog closes on either button, whether or not the dialer was
                        // opened.
                        dialog.dismiss();
                    }
                }).show();
                break;
        }
    }
}
