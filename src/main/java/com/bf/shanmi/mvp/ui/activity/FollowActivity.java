/*
 * Shows a paged, searchable list of followed users for the user id passed in the launching intent,
 * and keeps follow state and remark names in step with app-wide events. Pull-to-refresh,
 * load-more, keyboard search and clearing the search box all end in FollowPresenter.followList,
 * using the shared page, condition and linkId fields. The presenter answers through handleMessage:
 * what 0 fills the list, and what 1 rebroadcasts a follow change as a FollowEvent. Each row's
 * follow button calls userAttentionUser, and follow() applies incoming FollowEvents to both
 * adapters.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.CheckUtils;
import com.bf.shanmi.app.utils.VideoUtil;
import com.bf.shanmi.db.FollowList;
import com.bf.shanmi.event.FollowEvent;
import com.bf.shanmi.mvp.model.entity.FollowEventBean;
import com.bf.shanmi.mvp.model.entity.PersonPageBean;
import com.bf.shanmi.mvp.presenter.FollowPresenter;
import com.bf.shanmi.view.MiRingLayout;
import com.bf.shanmi.view.widget.EmptyView;
import com.bf.shanmi.view.widget.NoNetworkView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.next.easytitlebar.view.EasyTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.event.RemarkEvent;
import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanToastUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class FollowActivity extends BaseActivity<FollowPresenter> implements IView {
    /**
     * Views filled by FollowActivity_ViewBinding; they are null before binding runs and after
     * unbind.
     */
    RecyclerView mRecyclerView;
    EasyTitleBar titleBar;
    SmartRefreshLayout refresh_layout;
    RecyclerView local_rv;
    EditText search_et;
    LinearLayout search_ll;
    TextView cancel_tv;

    private BaseQuickAdapter<PersonPageBean, BaseViewHolder> mAdapter;
    /**
     * Next page to request on load-more. It is 1 until the first page arrives, becomes 2 after
     * each refresh, and rises by one after each appended page.
     */
    private int page = 1;
    /**
     * Tells handleMessage whether an incoming page replaces the list (true) or is appended to it
     * (false).
     */
    private boolean isRefresh = true;
    /**
     * Search text sent with every list request; it is the empty string when no search is active.
     */
    private String condition = "";
    /**
     * Second list, of FollowList rows, shown in local_rv with the same row layout; follow() keeps
     * its follow status in step with mAdapter.
     */
    private BaseQuickAdapter<FollowList, BaseViewHolder> localFollowAdapter;
    /**
     * User id read from the launching intent and sent as the linkId of every list request.
     */
    private String linkId;

    /**
     * Returns the layout id for BaseActivity to inflate, after setting the status bar mode.
     */
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this, 1);
        return R.layout.activity_follow;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        linkId = getIntent().getStringExtra("linkId");
        // The adapters are created first because the refresh started next delivers its results
        // into mAdapter.
        initList();
        // The refresh fires after a 100 ms delay, by which time the listener set below is
        // registered, so the first page loads through onRefresh.
        refresh_layout.autoRefresh(100);
        refresh_layout.setEnableLoadMore(false);
        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isRefresh = false;
                // page stays 1 until a refresh has delivered data, so a load-more before then
                // sends nothing. After a refresh page is 2, so a load-more asks for page 2 with 20
                // rows.
                if (page > 1) {
                    mPresenter.followList(Message.obtain(FollowActivity.this, "msg"),
                            page + "", "20", linkId, condition);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always asks for page 1; the page field is only reset to 2 when the
                // result arrives in handleMessage.
                isRefresh = true;
                mPresenter.followList(Message.obtain(FollowActivity.this, "msg"),
                        1 + "", "20", linkId, condition);
            }
        });


        // 监听软键盘的搜索
        search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Blank or whitespace-only input shows a prompt and consumes the action
                    // without changing the current search.
                    if (TextUtils.isEmpty(search_et.getText().toString().trim())) {
                        Toast.makeText(FollowActivity.this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                    condition = search_et.getText().toString().trim();
                    // Resetting page and isRefresh makes the search result replace the list,
                    // starting from page 1.
                    page = 1;
                    isRefresh = true;
                    doSearchFollow();
                    return true;
                }
                // Returning false for other IME actions leaves them to the default handling.
                return false;
            }
        });

        search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && s.length() > 0) {
                    cancel_tv.setVisibility(View.VISIBLE);
                } else {
                    // Emptying the box, by typing or through cancel_tv, drops the filter and
                    // reloads page 1 of the full list.
                    cancel_tv.setVisibility(View.GONE);
                    page = 1;
                    isRefresh = true;
                    condition = "";
                    doSearchFollow();
                }
            }
        });

        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShanCommonUtil.hideSoftInput(FollowActivity.this, search_et);
                condition = "";
                // Setting empty text triggers afterTextChanged above, which performs the reload;
                // this handler requests no data itself.
                search_et.setText(condition);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ShanCommonUtil.hideSoftInput(this, search_et);
    }

    private void doSearchFollow() {
        // Unlike onRefresh, this path sends nothing while the presenter or linkId is null.
        if (mPresenter != null && linkId != null) {
            mPresenter.followList(Message.obtain(FollowActivity.this, "msg"),
                    page + "", "20", linkId, condition);
        }
    }


    private void initList() {
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mAdapter = new BaseQuickAdapter<PersonPageBean, BaseViewHolder>(R.layout.item_follow, new ArrayList()) {
            @Override
            protected void convert(BaseViewHolder helper, PersonPageBean item1) {
                MiRingLayout iv = helper.getView(R.id.item_head_iv);
                TextView nick = helper.getView(R.id.item_nick_tv);
                TextView remark = helper.getView(R.id.item_remark_tv);
                TextView follow_tv = helper.getView(R.id.follow_tv);

                iv.setHttpImage(item1.getAvatar());
                iv.setHttpRing(item1.getAuthIconUrl());

                // The follow button is hidden on the row whose user id matches the logged-in user.
                if (item1.getUserId().equals(LoginUserInfoUtil.getLoginUserInfoBean().getUserId())) {
                    follow_tv.setVisibility(View.GONE);
                } else {
                    follow_tv.setVisibility(View.VISIBLE);
                }

                // A non-empty remark name is shown in place of the nickname.
                String remarkStr = TextUtils.isEmpty(item1.getRemarkName()) ? item1.getNickName() : item1.getRemarkName();
                remark.setText(remarkStr);

                // A number of zero or below shows the label with nothing after it.
                if (item1.getSmNum() <= 0) {
                    nick.setText("闪米号:");
                } else {
                    nick.setText("闪米号:" + item1.getSmNum());
                }
                // 0未关注 1已关注 2互相关注
                if (TextUtils.equals(item1.getAttentionStatus(), "1")) {
                    follow_tv.setText("已关注");
                    follow_tv.setTextColor(Color.parseColor("#70030123"));
                    follow_tv.setSelected(false);
                } else if (TextUtils.equals(item1.getAttentionStatus(), "2")) {
                    follow_tv.setText("互相关注");
                    follow_tv.setTextColor(Color.parseColor("#70030123"));
                    follow_tv.setSelected(false);
                } else {
                    follow_tv.setText("+ 关注");
                    follow_tv.setTextColor(Color.parseColor("#ffffff"));
                    follow_tv.setSelected(true);
                    // For users not followed, this overrides the line above: the nickname is shown
                    // even when a remark name exists.
                    remark.setText(item1.getNickName());
                }
                follow_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row's adapter position goes with the request; for what 1,
                        // handleMessage reads message.arg1 into index.
                        mPresenter.userAttentionUser(Message.obtain(FollowActivity.this, "msg"), item1.getUserId(),
                                item1.getAvatar(), item1.getSmNum() + "", item1.getNickName(),
                                item1.getRemarkName(), item1.getAttentionStatus(), helper.getAdapterPosition());
                    }
                });

                helper.getView(R.id.item_head_iv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The profile opens only when CheckUtils.isFastClick returns true;
                        // otherwise the tap is ignored.
                        if (!CheckUtils.isFastClick()) {
                            return;
                        }
                        Intent intent = new Intent();
                        intent.putExtra("linkId", item1.getUserId());
                        intent.putExtra("type", 0);
                        // The intent carries the row's user id as linkId, type 0, and a cache bean
                        // built from the row.
                        intent.putExtra("MyWorldCacheBean", VideoUtil.toCacheBean(item1));
                        intent.setClass(FollowActivity.this, MyWorldActivity.class);
                        startActivity(intent);
                    }
                });
            }
        };

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);

        // Renders rows the same way as mAdapter with these differences: smNum here is text, the
        // label prefix differs, no text colour is set, and the profile intent carries no cache
        // bean.
        localFollowAdapter = new BaseQuickAdapter<FollowList, BaseViewHolder>(R.layout.item_follow, new ArrayList()) {
            @Override
            protected void convert(BaseViewHolder helper, FollowList item1) {
                MiRingLayout iv = helper.getView(R.id.item_head_iv);
                TextView nick = helper.getView(R.id.item_nick_tv);
                TextView remark = helper.getView(R.id.item_remark_tv);
                TextView follow_tv = helper.getView(R.id.follow_tv);

                iv.setHttpImage(item1.getAvatar());
                iv.setHttpRing(item1.getAuthIconUrl());

                if (item1.getUserId().equals(LoginUserInfoUtil.getLoginUserInfoBean().getUserId())) {
                    follow_tv.setVisibility(View.GONE);
                } else {
                    follow_tv.setVisibility(View.VISIBLE);
                }

                String remarkStr = TextUtils.isEmpty(item1.getRemarkName()) ? item1.getNickName() : item1.getRemarkName();
                remark.setText(remarkStr);

                // An empty number string shows the label alone.
                if (TextUtils.isEmpty(item1.getSmNum())) {
                    nick.setText("ID:");
                } else {
                    nick.setText("ID:" + item1.getSmNum());
                }
                // 0未关注 1已关注 2互相关注
                if (TextUtils.equals(item1.getAttentionStatus(), "1")) {
                    follow_tv.setText("已关注");
                    follow_tv.setSelected(false);
                } else if (TextUtils.equals(item1.getAttentionStatus(), "2")) {
                    follow_tv.setText("互相关注");
                    follow_tv.setSelected(false);
                } else {
                    follow_tv.setText("+ 关注");
                    follow_tv.setSelected(true);
                    remark.setText(item1.getNickName());
                }
                follow_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.userAttentionUser(Message.obtain(FollowActivity.this, "msg"), item1.getUserId(),
                                item1.getAvatar(), item1.getSmNum() + "", item1.getNickName(),
                                item1.getRemarkName(), item1.getAttentionStatus(), helper.getAdapterPosition());
                    }
                });

                helper.getView(R.id.item_head_iv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!CheckUtils.isFastClick()) {
                            return;
                        }
                        Intent intent = new Intent();
                        intent.putExtra("linkId", item1.getUserId());
                        intent.putExtra("type", 0);
                        intent.setClass(FollowActivity.this, MyWorldActivity.class);
                        startActivity(intent);
                    }
                });
            }
        };

        local_rv.setLayoutManager(new LinearLayoutManager(this));
        local_rv.setAdapter(localFollowAdapter);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // Ends both the refresh and the load-more indicators, whichever is running; skipped when
        // refresh_layout is null.
        if (refresh_layout != null) {
            refresh_layout.finishRefresh();
            refresh_layout.finishLoadMore();
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    /**
     * Shows a toast and replaces mAdapter's empty view with a retry view. Retry starts a refresh
     * only when a network is available; otherwise it shows the toast again.
     */
    public void showNoHTTP() {
        ShanToastUtil.TextToast(R.string.net_not_goode);
        mAdapter.setEmptyView(new NoNetworkView(this, new NoNetworkView.OnBackClickListener() {
            @Override
            public boolean OnBackClickEvent() {
                if (ShanCommonUtil.isNetworkAvailableAll(FollowActivity.this)) {
                    refresh_layout.autoRefresh();
                } else {
                    ShanToastUtil.TextToast(R.string.net_not_goode);
                }
                return false;
            }
        }));
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        Preconditions.checkNotNull(message);
        switch (message.what) {
            case 0:
                // what 0 carries one page of rows.
                List list = (List) message.obj;

                // setListData uses isRefresh to choose between replacing and appending, with 20 as
                // the page size, matching the "20" sent in every request. Its callbacks move page
                // so that it names the next page to fetch.
                ShanCommonUtil.setListData(isRefresh, 20, mAdapter, list, refresh_layout, new ShanCommonUtil.OnNextPageListener() {
                    @Override
                    public void onLoadMoreEvent() {
                        page++;
                    }

                    @Override
                    public void onRefreshEvent() {
                        // the first page is loaded, the next load fetches page 2
                        page = 2;
                    }

                    @Override
                    public void onEmptyEvent() {
                        mAdapter.setEmptyView(new EmptyView(FollowActivity.this, R.drawable.follow_empty, R.string.empty_follow_tip));
                    }
                });
                break;
            case 1:
                // what 1 reports a finished follow toggle. message.str holds the previous status,
                // converted by VideoUtil.toFollow, and obj holds the user details.
                int index = message.arg1;
                int oldFollow = VideoUtil.toFollow(message.str);
                FollowEventBean followEventBean = new FollowEventBean();
                followEventBean = (FollowEventBean) message.obj;
                // Tag "-1" differs from this class's name, so this activity's own follow() also
                // receives the event and updates its rows.
                EventBus.getDefault().post(new FollowEvent("-1", followEventBean.getUserId(),
                        followEventBean.getUserImage(), followEventBean.getUsersmNum() + "", followEventBean.getUsernickName(), followEventBean.getUserremarkName(), "" + oldFollow));

                break;
        }
    }

    @Override
    public FollowPresenter obtainPresenter() {
        return new FollowPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void follow(FollowEvent event) {
        // Events tagged with this class's name are skipped.
        if (TextUtils.equals(event.getTag(), getClass().getName())) {
            return;
        }
        // Every matching row in both lists is checked, not just the first, and only rows whose
        // stored status differs are rewritten and redrawn. For example, stored "1" with flag 2
        // becomes "2".
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            if (TextUtils.equals(event.getUserId(), mAdapter.getItem(i).getUserId()) && !TextUtils.equals(mAdapter.getItem(i).getAttentionStatus(), event.getFollowFlag() + "")) {
                mAdapter.getData().get(i).setAttentionStatus(event.getFollowFlag() + "");
                mAdapter.notifyItemChanged(i);
            }
        }
        for (int i = 0; i < localFollowAdapter.getData().size(); i++) {
            if (TextUtils.equals(event.getUserId(), localFollowAdapter.getItem(i).getUserId()) && !TextUtils.equals(localFollowAdapter.getItem(i).getAttentionStatus(), event.getFollowFlag() + "")) {
                localFollowAdapter.getData().get(i).setAttentionStatus(event.getFollowFlag() + "");
                localFollowAdapter.notifyItemChanged(i);
            }
        }
    }

    /**
     * Applies a changed remark name to the first mAdapter row with the event's user id, then
     * stops; local_rv rows are not searched.
     */
    @Subscriber
    public void updateRemark(RemarkEvent event) {
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            if (TextUtils.equals(event.getUserId(), mAdapter.getData().get(i).getUserId())) {
                mAdapter.getData().get(i).setRemarkName(event.getRemark());
                mAdapter.notifyItemChanged(i);
                break;
            }
        }
    }
}
