/*
 * Shows a balance passed in the launching intent and a paged list of wallet records below it,
 * fetched through BalanceRecordPresenter. initData sets up the list and listeners, shows the
 * loading dialog and asks for the first page; pull-to-refresh asks for page 1 and load-more for
 * the page after the current one. Each reply comes back to handleMessage, which either replaces or
 * extends msgData and updates page. hideLoading ends the dialog and both refresh indicators,
 * whichever request was running.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.model.entity.PaikeWalletRecordBean;
import com.bf.shanmi.mvp.presenter.BalanceRecordPresenter;
import com.bf.shanmi.view.CircleImageView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

//余额记录界面
public class BalanceRecordActivity extends BaseActivity<BalanceRecordPresenter> implements IView {

    @BindView(R.id.tv_balance_record)
    TextView tv_balance_record;
    @BindView(R.id.small_layout)
    SmartRefreshLayout smallLayout;
    @BindView(R.id.rcv_balance_details)
    RecyclerView rcv_balance_details;
    /**
     * The adapter is built on this same list, so handleMessage changes rows by mutating it and
     * then notifying the adapter, never by swapping in a new list.
     */
    List<PaikeWalletRecordBean> msgData = new ArrayList<>();
    /**
     * 1-based number of the last page shown: handleMessage sets it from the page each reply
     * answers, and load-more requests the page after it.
     */
    private int page = 1;
    private BaseQuickAdapter<PaikeWalletRecordBean, BaseViewHolder> baseQuickAdapter;


    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this,2);
        return R.layout.activity_balance_record;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initRecyclerView();
        initListener();
        // Shows the text passed under the extra "balance"; if the extra is absent, the view gets
        // null and shows nothing.
        tv_balance_record.setText(getIntent().getStringExtra("balance"));
        LoadingDialogUtil.show(this);
        // This first request leaves arg1 unset, and handleMessage raises any arg1 below 1 to 1, so
        // the first reply clears and fills the list as a refresh does.
        mPresenter.getPaikeWalletRecord(Message.obtain(this, "msg"), page + "");
    }

    private void initRecyclerView() {
        rcv_balance_details.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        // Each row is filled in convert from one record: the type code picks the label and icon,
        // and useType picks the sign shown before the amount.
        baseQuickAdapter = new BaseQuickAdapter<PaikeWalletRecordBean, BaseViewHolder>(R.layout.item_balance_record, msgData) {
            @Override
            protected void convert(BaseViewHolder helper, PaikeWalletRecordBean paikeWalletRecordBean) {
                CircleImageView civ_head = helper.getView(R.id.civ_head);
                TextView tv_message_type = helper.getView(R.id.tv_message_type);
                TextView tv_message_time = helper.getView(R.id.tv_message_time);
                TextView tv_wallet_sun_num = helper.getView(R.id.tv_wallet_sun_num);
                // The label and icon come from the type code; a code with no case here clears
                // both.
                switch (paikeWalletRecordBean.getType()){
                    case  "1":
                        tv_message_type.setText("礼物聊天");
                        Glide.with(BalanceRecordActivity.this).load(R.drawable.icon_transaction_lwlt).into(civ_head);
                        break;
                    case  "2":
                        tv_message_type.setText("视频探索");
                        Glide.with(BalanceRecordActivity.this).load(R.drawable.icon_transaction_js).into(civ_head);
                        break;
                    case  "3":
                        tv_message_type.setText("视频评论");
                        Glide.with(BalanceRecordActivity.this).load(R.drawable.icon_transaction_pl).into(civ_head);
                        break;
                    case  "4":
                        tv_message_type.setText("发布米赏");
                        Glide.with(BalanceRecordActivity.this).load(R.drawable.icon_transaction_xs).into(civ_head);
                        break;
                    case  "5":
                        tv_message_type.setText("应赏");
                        Glide.with(BalanceRecordActivity.this).load(R.drawable.icon_transaction_ys).into(civ_head);
                        break;
                    case  "6":
                        tv_message_type.setText("发布米赏退回");
                        Glide.with(BalanceRecordActivity.this).load(R.drawable.icon_transaction_xs).into(civ_head);
                        break;
                    case  "7":
                        tv_message_type.setText("礼物聊天退回");
                        Glide.with(BalanceRecordActivity.this).load(R.drawable.icon_transaction_lwlt).into(civ_head);
                        break;
                    case  "8":
                        tv_message_type.setText("充值");
                        Glide.with(BalanceRecordActivity.this).load(R.drawable.icon_transaction_cz).into(civ_head);
                        break;
                    case  "9":
                        tv_message_type.setText("提现");
                        Glide.with(BalanceRecordActivity.this).load(R.drawable.icon_transaction_tx).into(civ_head);
                        break;
                    case  "10":
                        tv_message_type.setText("提现失败退回");
                        Glide.with(BalanceRecordActivity.this).load(R.drawable.icon_transaction_tx).into(civ_head);
                        break;
                    case  "11":
                        tv_message_type.setText("购买礼包");
                        Glide.with(BalanceRecordActivity.this).load(R.drawable.icon_transaction_lw).into(civ_head);
                        break;
                    case  "13":
                        tv_message_type.setText("推广补贴");
                        Glide.with(BalanceRecordActivity.this).load(R.mipmap.start_icon).into(civ_head);
                        break;
                    default:
                        tv_message_type.setText("");
                        // Clearing matters because rows are recycled: without it, a row with an
                        // unknown type would keep the icon of the record it showed before.
                        Glide.with(BalanceRecordActivity.this).clear(civ_head);
                        break;
                }
                tv_message_time.setText(paikeWalletRecordBean.getCreateTime());
                // getUseType must be non-null here, or equals throws. Example: amount "20" with
                // useType "0" shows "+20"; with "1", or any value other than "0", it shows "-20".
                if (paikeWalletRecordBean.getUseType().equals("0")){
                    tv_wallet_sun_num.setText("+"+paikeWalletRecordBean.getAmount());
                }else{
                    tv_wallet_sun_num.setText("-"+paikeWalletRecordBean.getAmount());
                }//添加 “+”  或 “-” .0收入 1支出

            }
        };
        rcv_balance_details.setAdapter(baseQuickAdapter);
    }

    private void initListener() {
        smallLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A reply for page 1 makes handleMessage clear the list before adding the reply,
                // so a refresh replaces the list rather than appending to it.
                Message msg = Message.obtain(BalanceRecordActivity.this, "msg");
                msg.arg1 = 1;
                mPresenter.getPaikeWalletRecord(msg, msg.arg1 + "");
            }
        });
        smallLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Requests the next page, tagging the message with it; the reply is appended
                // because that page is not 1.
                Message msg = Message.obtain(BalanceRecordActivity.this, "msg");
                // With page at 2 this sends arg1 3 and the string "3" to the presenter; page
                // itself only moves when the reply arrives.
                msg.arg1 = page + 1;
                mPresenter.getPaikeWalletRecord(msg, msg.arg1 + "");
            }
        });
    }

    @Override
    public void showLoading() {}

    @Override
    public void hideLoading() {
        // Ending the dialog and both indicators in one call covers the first load, a refresh and a
        // load-more alike, since nothing records which one was running.
        LoadingDialogUtil.cancel();
        smallLayout.finishRefresh();
        smallLayout.finishLoadMore();
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        Preconditions.checkNotNull(message);
        // Only a reply with what 0 and a non-null obj changes anything; any other message leaves
        // msgData, page and the adapter as they were. obj is cast without a check, so it must hold
        // PaikeWalletRecordBean items.
        if (message.what == 0 && message.obj != null) {
             List<PaikeWalletRecordBean> recordBeansList = (List<PaikeWalletRecordBean>) message.obj;
            // Example: arg1 0 or 1 gives replyPage 1, so the list is cleared before adding; arg1 3
            // keeps the list and appends. page takes replyPage even when the reply is empty, so an
            // empty page-3 reply makes the next load-more ask for page 4.
            int replyPage = Math.max(message.arg1, 1);
            if (replyPage == 1)
                msgData.clear();
            page = replyPage;
            msgData.addAll(recordBeansList);
            baseQuickAdapter.notifyDataSetChanged();
        }
    }


    @OnClick({R.id.back_img})
    public void onViewClicked(View view) {
        // Only the back button is bound to this method, and it closes the screen.
        if (view.getId() == R.id.back_img) {
            finish();
        }
    }

    @Override
    public BalanceRecordPresenter obtainPresenter() {
        return new BalanceRecordPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }
}
