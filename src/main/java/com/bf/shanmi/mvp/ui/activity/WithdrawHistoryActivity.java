/*
 * Shows the user's withdrawal records as a paged list with pull-to-refresh and load-more. initData
 * builds the adapter, registers the listener and triggers a refresh, which asks the presenter for
 * page 1. The presenter's reply comes back through handleMessage. setListData then applies it
 * using the isRefresh flag, a page size of 20 and callbacks that move the page counter.
 * hideLoading ends whichever refresh or load-more animation is running.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.model.entity.WithdrawHistoryBean;
import com.bf.shanmi.mvp.presenter.WithdrawHistoryPresenter;
import com.bf.shanmi.view.widget.EmptyView;
import com.bf.shanmi.view.widget.NoNetworkView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanImageLoader;
import me.jessyan.armscomponent.commonsdk.utils.ShanToastUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

/**
 * 功能：提现记录
 *
 */
public class WithdrawHistoryActivity extends BaseActivity<WithdrawHistoryPresenter> implements IView {
  SmartRefreshLayout smallLayout;
  RecyclerView rcv_transaction_details;
  /**
   * Passed to the adapter at creation, then reassigned to each reply's list in handleMessage
   * before being handed to setListData.
   */
  List<WithdrawHistoryBean> msgData = new ArrayList<>();
  private BaseQuickAdapter<WithdrawHistoryBean, BaseViewHolder> baseQuickAdapter;
  /**
   * Next page for load-more. Refresh replies set it to 2, and each load-more reply adds one, so it
   * moves only when a reply arrives.
   */
  private int page = 1;
  /**
   * Set by the listener before each request and read when the reply arrives, so the reply is
   * handled as a refresh or as a load-more.
   */
  private boolean isRefresh = true;
  private int mPos = -1;

  @Override public int initView(@Nullable Bundle savedInstanceState) {
    ShanCommonUtil.setStatusBarMode(this, 1);
    return R.layout.activity_withdraw_history;
  }

  @Override public void initData(@Nullable Bundle savedInstanceState) {
    initRecyclerView();
    initListener();
    // Triggers onRefresh, so the first load follows the same path as a pull-to-refresh.
    smallLayout.autoRefresh();
  }

  private void initRecyclerView() {
    rcv_transaction_details.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    baseQuickAdapter = new BaseQuickAdapter<WithdrawHistoryBean, BaseViewHolder>(R.layout.item_transaction_content, msgData) {
      @Override protected void convert(BaseViewHolder helper, WithdrawHistoryBean item) {
        ImageView civ_head = helper.getView(R.id.civ_head);
        TextView tv_message_type = helper.getView(R.id.tv_message_type);
        TextView tv_message_time = helper.getView(R.id.tv_message_time);
        TextView tv_wallet_sun_num = helper.getView(R.id.tv_wallet_sun_num);

        ShanImageLoader.headWith(WithdrawHistoryActivity.this, R.mipmap.image_tixian, civ_head);
        // The money string becomes a double shown with two decimals, so "12.5" becomes "12.50".
        // Text that is not a number, or null, throws.
        java.text.DecimalFormat df = new java.text.DecimalFormat("#0.00");
        String s = df.format(Double.parseDouble(item.getMoney()));
        // Produces text like the message, then "-12.50元".
        tv_message_type.setText(item.getMessage() + "-" + s + "元");
        tv_wallet_sun_num.setVisibility(View.VISIBLE);
        // The creation time is treated as milliseconds since the epoch and shown in the device's
        // default time zone.
        tv_message_time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Long.valueOf(item.getCreate_time())));
        tv_wallet_sun_num.setText("-" + item.getSun());
      }
    };
    rcv_transaction_details.setAdapter(baseQuickAdapter);
  }

  private void initListener() {
    smallLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      // Asks for the current page. If the request fails, page is not advanced and the next
      // load-more asks for the same page again.
      @Override public void onLoadMore(RefreshLayout refreshlayout) {
        isRefresh = false;
        mPresenter.getWishPushHistory(Message.obtain(WithdrawHistoryActivity.this, "msg"), page);
      }

      // A refresh always asks for page 1, whatever page the list had reached.
      @Override public void onRefresh(RefreshLayout refreshlayout) {
        isRefresh = true;
        mPresenter.getWishPushHistory(Message.obtain(WithdrawHistoryActivity.this, "msg"), 1);
      }
    });
  }

  /**
   * Shows a no-network empty view. Its retry only refreshes again when a network is available;
   * otherwise it repeats the toast.
   */
  public void showNoHTTP() {
    ShanToastUtil.TextToast(R.string.net_not_goode);
    baseQuickAdapter.setEmptyView(new NoNetworkView(this, new NoNetworkView.OnBackClickListener() {
      @Override public boolean OnBackClickEvent() {
        if (ShanCommonUtil.isNetworkAvailableAll(WithdrawHistoryActivity.this)) {
          smallLayout.autoRefresh();
        } else {
          ShanToastUtil.TextToast(R.string.net_not_goode);
        }
        return false;
      }
    }));
  }

  @Override public WithdrawHistoryPresenter obtainPresenter() {
    return new WithdrawHistoryPresenter(ArtUtils.obtainAppComponentFromContext(this));
  }

  @Override public void showLoading() {
  }

  /**
   * Finishes both refresh and load-more, whichever started the request. The null check skips this
   * if the layout is no longer bound.
   */
  @Override public void hideLoading() {
    LoadingDialogUtil.cancel();
    if (smallLayout != null) {
      smallLayout.finishRefresh();
      smallLayout.finishLoadMore();
    }
  }

  @Override public void showMessage(@NonNull String message) {
    Preconditions.checkNotNull(message);
    ArtUtils.snackbarText(message);
  }

  @Override public void handleMessage(@NonNull Message message) {
    Preconditions.checkNotNull(message);
    // Only what 0, a withdrawal list reply, is handled. Other codes are ignored.
    switch (message.what) {
      case 0:
        // Unchecked cast: obj must be a List of WithdrawHistoryBean or a ClassCastException
        // follows.
        msgData = (List<WithdrawHistoryBean>) message.obj;
        // 20 is the page size passed to setListData. The callbacks keep page in step with what was
        // loaded.
        ShanCommonUtil.setListData(isRefresh, 20, baseQuickAdapter, msgData, smallLayout, new ShanCommonUtil.OnNextPageListener() {
          @Override public void onLoadMoreEvent() {
            page++;
          }

          @Override public void onRefreshEvent() {
            // A refresh has loaded page 1, so the next load-more asks for page 2.
            page = 2;
          }

          @Override public void onEmptyEvent() {
            baseQuickAdapter.setEmptyView(new EmptyView(WithdrawHistoryActivity.this, R.drawable.icon_mingx_w, R.string.empty_all_message_like));
          }
        });
        break;
    }
  }
}
