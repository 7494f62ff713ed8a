/*
 * Shows the signed-in user's transaction history as a paged, pull-to-refresh list and lets a row
 * be deleted after a long press. A SmartRefreshLayout drives loading: a refresh always asks the
 * presenter for page 1, a load-more asks for the current value of page, and isRefresh records
 * which of the two is in flight. The presenter answers through handleMessage, which passes the
 * batch to ShanCommonUtil.setListData and moves the page counter in its callbacks. A long press
 * stores the row position in mPos and opens a shared DeleteItemDialog, and the later
 * delete_transaction_item event removes the row at that stored position.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.CommenUtils;
import com.bf.shanmi.mvp.model.entity.TransactionDetailBean;
import com.bf.shanmi.mvp.presenter.TransactionDetailPresenter;
import com.bf.shanmi.mvp.ui.dialog.DeleteItemDialog;
import com.bf.shanmi.view.widget.EmptyView;
import com.bf.shanmi.view.widget.NoNetworkView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanImageLoader;
import me.jessyan.armscomponent.commonsdk.utils.ShanToastUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.simple.eventbus.Subscriber;

public class TransactionDetailActivity extends BaseActivity<TransactionDetailPresenter> implements IView {

    /**
     * Both views are assigned by TransactionDetailActivity_ViewBinding and set back to null when
     * it unbinds.
     */
    SmartRefreshLayout smallLayout;
    RecyclerView rcv_transaction_details;
    /**
     * Initial backing list handed to the adapter; handleMessage later reassigns this field to each
     * received batch.
     */
    List<TransactionDetailBean> msgData = new ArrayList<>();
    private BaseQuickAdapter<TransactionDetailBean, BaseViewHolder> baseQuickAdapter;
    /**
     * Page requested by the next load-more, starting at 1; it becomes 2 after a refresh result and
     * grows by one after each load-more result.
     */
    private int page = 1;
    /**
     * Set before every request so handleMessage can tell setListData whether the answer replaces
     * the list or extends it.
     */
    private boolean isRefresh = true;
    /**
     * Created on the first long press and reused for every later one.
     */
    private DeleteItemDialog dialog;
    /**
     * Adapter position of the last long-pressed row, or -1 before any long press; deleteItem
     * removes the row at this index.
     */
    private int mPos = -1;


    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this, 1);
        return R.layout.activity_transaction_detail;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initRecyclerView();
        initListener();
        // Must come after the two init calls, because autoRefresh fires onRefresh, which calls the
        // presenter, and the reply is rendered through baseQuickAdapter.
        smallLayout.autoRefresh();


    }

    private void initRecyclerView() {
        rcv_transaction_details.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Rows use item_transaction_content, and convert fills one row per TransactionDetailBean.
        baseQuickAdapter = new BaseQuickAdapter<TransactionDetailBean, BaseViewHolder>(R.layout.item_transaction_content, msgData) {

            @Override
            protected void convert(BaseViewHolder helper, TransactionDetailBean item) {
                ConstraintLayout rl_view = helper.getView(R.id.rl_view);
                ImageView civ_head = helper.getView(R.id.civ_head);
                TextView tv_message_type = helper.getView(R.id.tv_message_type);
                TextView tv_bohui = helper.getView(R.id.tv_bohui);
                TextView tv_message_time = helper.getView(R.id.tv_message_time);
                TextView tv_wallet_sun_num = helper.getView(R.id.tv_wallet_sun_num);
                TextView tv_wallet_money_num = helper.getView(R.id.tv_wallet_money_num);

                tv_message_type.setText(item.getTitle());
                tv_wallet_sun_num.setVisibility(View.VISIBLE);
                // createTime is parsed with the yyyy-MM-dd HH:mm:ss pattern and then reformatted
                // by CommenUtils.toDate for display.
                tv_message_time.setText(CommenUtils.toDate(CommenUtils.toTimeForStr(item.getCreateTime(), "yyyy-MM-dd HH:mm:ss")));
                if (TextUtils.equals(item.getIsReturn(), "1")) {//是否回币,0否,1是
                    tv_bohui.setVisibility(View.VISIBLE);
                } else {
                    tv_bohui.setVisibility(View.GONE);
                }
                // Any transactionType other than 0 takes the else branch, which shows a minus sign
                // and a different text colour.
                if (item.getTransactionType() == 0) {//收入
                    tv_wallet_sun_num.setText("+" + item.getSun());
                    tv_wallet_sun_num.setTextColor(Color.parseColor("#FF9F00"));
                    // The type code only chooses the row icon, and any code not listed here gets
                    // image_other.
                    switch (item.getType()) {
                        case "14":
                            ShanImageLoader.headWith(TransactionDetailActivity.this, R.mipmap.image_dianhua, civ_head);
                            break;
                        case "18":
                            ShanImageLoader.headWith(TransactionDetailActivity.this, R.mipmap.image_jiangli, civ_head);
                            break;
                        case "11":
                        case "12":
                            ShanImageLoader.headWith(TransactionDetailActivity.this, R.mipmap.image_duanxin, civ_head);
                            break;
                        case "19":
                            ShanImageLoader.headWith(TransactionDetailActivity.this, R.mipmap.image_xuangshang, civ_head);
                            break;
                        case "1":
                        case "2":
                        case "3":
                        case "6":
                            ShanImageLoader.headWith(TransactionDetailActivity.this, R.mipmap.image_jiesuo_shipin, civ_head);
                            break;
                        case "10":
                        case "9":
                        case "8":
                        case "7":
                            ShanImageLoader.headWith(TransactionDetailActivity.this, R.mipmap.image_chongzhi, civ_head);
                            break;
                        case "0":
                            ShanImageLoader.headWith(TransactionDetailActivity.this, R.drawable.icon_transaction_lwlt, civ_head);
                            break;
                        case "28":
                        case "29":
                        case "32":
                            ShanImageLoader.headWith(TransactionDetailActivity.this, R.mipmap.icon_red_mingxi, civ_head);
                            break;
                        case "4":
                            ShanImageLoader.headWith(TransactionDetailActivity.this, R.mipmap.image_tixian, civ_head);
                            break;
                        case "5":
                            ShanImageLoader.headWith(TransactionDetailActivity.this, R.mipmap.start_icon, civ_head);
                            break;

                        default:
                            ShanImageLoader.headWith(TransactionDetailActivity.this, R.mipmap.image_other, civ_head);
                            break;
                    }
                } else {
                    tv_wallet_sun_num.setText("-" + item.getSun());
                    tv_wallet_sun_num.setTextColor(Color.parseColor("#484A53"));
                    // Expense codes map to icons independently of the income switch, so "11" shows
                    // image_duanxin as income but icon_red_mingxi as expense.
                    switch (item.getType()) {
                        case "11":
                        case "12":
                            ShanImageLoader.headWith(TransactionDetailActivity.this, R.mipmap.icon_red_mingxi, civ_head);
                            break;
                        case "7":
                            ShanImageLoader.headWith(TransactionDetailActivity.this, R.mipmap.image_vip, civ_head);
                            break;
                        case "9":
                            ShanImageLoader.headWith(TransactionDetailActivity.this, R.mipmap.image_xuangshang, civ_head);
                            break;
                        case "8":
                            ShanImageLoader.headWith(TransactionDetailActivity.this, R.mipmap.image_dianhua, civ_head);
                            break;
                        case "4":
                            ShanImageLoader.headWith(TransactionDetailActivity.this, R.mipmap.image_tixian, civ_head);
                            break;
                        case "2":
                        case "1":
                            ShanImageLoader.headWith(TransactionDetailActivity.this, R.mipmap.image_jiesuo_shipin, civ_head);
                            break;
                        case "0":
                            ShanImageLoader.headWith(TransactionDetailActivity.this, R.drawable.icon_transaction_lwlt, civ_head);
                            break;
                        case "5":
                            ShanImageLoader.headWith(TransactionDetailActivity.this, R.mipmap.image_duanxin, civ_head);
                            break;
                        default:
                            ShanImageLoader.headWith(TransactionDetailActivity.this, R.mipmap.image_other, civ_head);
                            break;
                    }
                }

                rl_view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // The position is read at press time rather than at bind time, so it still
                        // matches the data after earlier rows have been removed.
                        mPos = helper.getAdapterPosition();
                        if (null == dialog) {
                            dialog = new DeleteItemDialog(TransactionDetailActivity.this);
                        }
                        // The dialog receives the row's primaryId together with this activity's
                        // name as a source tag.
                        dialog.setData(baseQuickAdapter.getData().get(mPos).getPrimaryId(), "TransactionDetailActivity");
                        if (!dialog.isShowing()) {
                            dialog.show();
                        }
                        // Returning false leaves the long press unconsumed by this listener.
                        return false;
                    }
                });
            }
        };

        rcv_transaction_details.setAdapter(baseQuickAdapter);
    }

    private void initListener() {
        smallLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                // Load-more sends the current page value with the user id from LoginUserInfoUtil.
                mPresenter.transactionDetail(Message.obtain(TransactionDetailActivity.this, "msg"),page , LoginUserInfoUtil.getLoginUserInfoBean().getUserId());
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                // A refresh always starts again from page 1, whatever value page currently holds.
                mPresenter.transactionDetail(Message.obtain(TransactionDetailActivity.this, "msg"), 1, LoginUserInfoUtil.getLoginUserInfoBean().getUserId());
            }
        });
    }

    /**
     * Toasts the network error and installs a NoNetworkView as the empty view; its retry action
     * starts an auto refresh only when a network is available.
     */
    public void showNoHTTP() {

        ShanToastUtil.TextToast(R.string.net_not_goode);
        baseQuickAdapter.setEmptyView(new NoNetworkView(this, new NoNetworkView.OnBackClickListener() {

            @Override
            public boolean OnBackClickEvent() {

                if (ShanCommonUtil.isNetworkAvailableAll(TransactionDetailActivity.this)) {
                    smallLayout.autoRefresh();
                } else {
                    ShanToastUtil.TextToast(R.string.net_not_goode);
                }
                return false;
            }
        }));

    }

    @Override
    public TransactionDetailPresenter obtainPresenter() {
        return new TransactionDetailPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
        // Ends whichever of refresh or load-more is running; the null check covers smallLayout
        // being cleared by the view binding's unbind.
        LoadingDialogUtil.cancel();
        if (smallLayout != null) {
            smallLayout.finishRefresh();
            smallLayout.finishLoadMore();
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        Preconditions.checkNotNull(message);
        // Only what 0 carries a result list; every other code is ignored.
        switch (message.what) {
            case 0:
                msgData = (List<TransactionDetailBean>) message.obj;
                // setListData receives the refresh flag, 20, the adapter, the new batch and the
                // layout, and reports back through the three callbacks below.
                ShanCommonUtil.setListData(isRefresh, 20, baseQuickAdapter, msgData, smallLayout, new ShanCommonUtil.OnNextPageListener() {
                    @Override
                    public void onRefreshEvent() {
                        // A refresh loaded page 1, so the next load-more must ask for page 2; for
                        // example, refresh sets page to 2, load-more requests 2, and page then
                        // becomes 3.
                        page = 2;
                    }

                    @Override
                    public void onLoadMoreEvent() {
                        page++;
                    }

                    @Override
                    public void onEmptyEvent() {
                        // Shown when setListData reports that there is nothing to list.
                        baseQuickAdapter.setEmptyView(new EmptyView(TransactionDetailActivity.this, R.drawable.icon_mingx_w, R.string.empty_all_message_like));

                    }
                });

                break;
            default:
                break;
        }
    }

    /**
     * Runs when the event bus posts the delete_transaction_item tag.
     */
    @Subscriber(tag = "delete_transaction_item")
    public void deleteItem(String id) {
        // Removes the row at mPos, the position stored by the last long press.
        baseQuickAdapter.getData().remove(mPos);
        if (baseQuickAdapter.getData().isEmpty()) {
            // Once the last row is gone, the list shows an empty view, which differs from the one
            // installed by onEmptyEvent.
            baseQuickAdapter.setEmptyView(new EmptyView(this, R.drawable.empty_follow, R.string.empty_follow_tip));
        }
        baseQuickAdapter.notifyDataSetChanged();
    }
}
