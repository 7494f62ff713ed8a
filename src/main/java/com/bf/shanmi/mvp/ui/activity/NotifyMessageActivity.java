/*
 * Shows the user's notification messages in a paged list that can be filtered by message type. The
 * first page loads in initData. Each tab selection sets the type filter and starts a
 * pull-to-refresh, and the refresh and load-more listeners request pages through the presenter.
 * Results come back to handleMessage, which keeps the shared msgData list and the page counter in
 * step with what is on screen. hideLoading closes the loading dialog and ends whichever refresh or
 * load-more indicator is running.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.model.entity.MsgNotifyBean;
import com.bf.shanmi.mvp.presenter.NotifyMessagePresenter;
import com.bf.shanmi.mvp.ui.widget.EmptyView;
import com.bf.shanmi.view.CircleImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

public class NotifyMessageActivity extends BaseActivity<NotifyMessagePresenter> implements IView {
    @BindView(R.id.rcv_message)
    RecyclerView rcvMessage;
    @BindView(R.id.small_layout)
    SmartRefreshLayout smallLayout;

    @BindView(R.id.tab_layout)
    TabLayout tab_layout;
    /**
     * Renders msgData directly, so handleMessage must change that list first and then call
     * notifyDataSetChanged for rows to update.
     */
    private BaseQuickAdapter<MsgNotifyBean, BaseViewHolder> baseQuickAdapter;
    /**
     * Backing list shared with the adapter; item clicks read from it by adapter position.
     */
    List<MsgNotifyBean> msgData = new ArrayList<>();
    /**
     * Last page whose data has been applied to msgData. While it is 1, the next response replaces
     * the list instead of appending.
     */
    private int page = 1;
    /**
     * The page the latest request asked for. It becomes page only once that page's data arrives.
     */
    private int loadPage = 1;
    /**
     * Sent as "-1" until a tab is chosen. Tabs then set it to 0–5.
     */
    private int type = -1;
    /**
     * Page size, sent as a string like the other request parameters.
     */
    private String rows = "20";

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this, 1);
        return R.layout.activity_notify_message;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initRecyclerView();
        initListener();
        LoadingDialogUtil.show(this);
        // The response reaches handleMessage, and the dialog shown just above is closed in
        // hideLoading.
        mPresenter.platMsg(Message.obtain(this, "msg"), page + "", rows, type + "");
    }



    private void initRecyclerView() {
        rcvMessage.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        baseQuickAdapter = new BaseQuickAdapter<MsgNotifyBean, BaseViewHolder>(R.layout.item_message_content, msgData) {
            @Override
            protected void convert(BaseViewHolder helper, MsgNotifyBean item) {
                CircleImageView civ_head = helper.getView(R.id.civ_head);
                TextView tv_message_type = helper.getView(R.id.tv_message_type);
                TextView tv_message_content = helper.getView(R.id.tv_message_content);
                TextView tv_message_time = helper.getView(R.id.tv_message_time);
                // Each type from 0 to 7 gets its own fixed label. Any other value leaves the label
                // text unset by this code.
                switch (item.getType()) {
                    case 0:
                        tv_message_type.setText("平台通知消息");
                        break;
                    case 1:
                        tv_message_type.setText("闪拍视频未通过");
                        break;
                    case 2:
                        tv_message_type.setText("米赏视频未通过");
                        break;
                    case 3:
                        tv_message_type.setText("应赏视频未通过");
                        break;
                    case 4:
                        tv_message_type.setText("提现");
                        break;
                    case 5:
                        tv_message_type.setText("礼物聊天退回");
                        break;
                    case 6:
                        tv_message_type.setText("视频评论驳回");
                        break;
                    case 7:
                        tv_message_type.setText("红包领取");
                        break;
                }
                // The row shows only the title. The full content is passed to the detail screen on
                // click.
                tv_message_content.setText(item.getTitle());
                tv_message_time.setText(item.getCreateTime());
            }
        };
        rcvMessage.setAdapter(baseQuickAdapter);
    }

    private void initListener() {
        tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // type is set before autoRefresh so the refresh request it triggers already
                // carries the new filter. The refresh listener also resets page and loadPage.
                page = 1;
                // Tab positions 0 to 5 map to the type with the same number.
                switch (tab.getPosition()) {
                    case 0:
                        type = 0;
                        smallLayout.autoRefresh();
                        break;
                    case 1:
                        //闪拍视频
                        type = 1;
                        smallLayout.autoRefresh();
                        break;
                    case 2:
                        //米赏视频
                        type = 2;
                        smallLayout.autoRefresh();
                        break;
                    case 3:
                        //应赏视频
                        type = 3;
                        smallLayout.autoRefresh();
                        break;
                    case 4:
                        //提现
                        type = 4;
                        smallLayout.autoRefresh();
                        break;
                    case 5:
                        //礼物聊天退回
                        type = 5;
                        smallLayout.autoRefresh();
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                Intent intent = new Intent(NotifyMessageActivity.this, MessageDetailsActivity.class);
                intent.putExtra("content", msgData.get(i).getContent());
                intent.putExtra("title", msgData.get(i).getTitle());
                startActivity(intent);
            }
        });
        // Refresh always asks for page 1. handleMessage then sees page == 1 and replaces the list
        // rather than appending to it.
        smallLayout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            loadPage = 1;
            mPresenter.platMsg(Message.obtain(this, "msg"), page + "", rows, type + "");
        });
        smallLayout.setOnLoadMoreListener(refreshLayout -> {
            // The next page is requested, and handleMessage advances page to it when data
            // arrives and reads page to choose between replacing and appending.
            loadPage = page + 1;
            mPresenter.platMsg(Message.obtain(this, "msg"), loadPage + "", rows, type + "");
        });
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        LoadingDialogUtil.cancel();
        // Both indicators are ended whichever one started the request.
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
        // Only what == 0 carries list data. Any other value is ignored.
        switch (message.what) {
            case 0:
                // A null result leaves page unchanged, so a failed load-more asks for the same
                // page again. For example, with page 1 and loadPage 2, the next load-more sets
                // loadPage to 1 + 1 = 2.
                if (message.obj == null) {
                    break;
                }
                // Example: page 1 shows 20 rows and load-more sets loadPage to 2. When the data
                // arrives, page becomes 2 and 20 more rows are appended, giving 40.
                page = loadPage;
                List<MsgNotifyBean> data = (List<MsgNotifyBean>) message.obj;
                // On page 1 an empty result clears the list, so the previous tab's rows go, and
                // installs the empty view.
                if ((data == null || data.isEmpty()) && page == 1) {
                    msgData.clear();
                    baseQuickAdapter.notifyDataSetChanged();
                    EmptyView emptyView = new EmptyView(this, R.drawable.empty_follow, R.string.empty_follow_tip);
                    baseQuickAdapter.setEmptyView(emptyView);
                    return;
                }
                // A non-empty page 1 replaces the list. Any later page appends to it, and an empty
                // later page appends nothing but still advances page.
                if (page == 1) {
                    msgData.clear();
                }
                msgData.addAll(data);
                baseQuickAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public NotifyMessagePresenter obtainPresenter() {
        return new NotifyMessagePresenter(ArtUtils.obtainAppComponentFromContext(this));
    }
}
