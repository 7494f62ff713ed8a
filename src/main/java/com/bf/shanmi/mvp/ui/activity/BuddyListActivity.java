/*
 * Shows a paged, searchable list of people for the logged-in user's id, fetched through the
 * presenter's followList, and opens MyWorldActivity when a row is tapped. Every request carries
 * the shared page, limit and condition fields. Pull-to-refresh, the keyboard search action, the
 * search button and emptying the box all reset page to 1, while load-more increments it. Results
 * arrive in handleMessage with what 2000, which clears mList on page 1, appends rows, steps page
 * back when a later page is empty, and switches between the list and the empty-state view.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bf.shanmi.R;
import com.bf.shanmi.app.manager.recycler.BaseRecyclerAdapter;
import com.bf.shanmi.app.manager.recycler.BaseRecyclerHolder;
import com.bf.shanmi.app.manager.recycler.BaseRecyclerSpace;
import com.bf.shanmi.app.utils.APPInfoUtil;
import com.bf.shanmi.app.utils.CheckUtils;
import com.bf.shanmi.app.utils.ImmersionBarUtils;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.app.utils.VideoUtil;
import com.bf.shanmi.mvp.model.entity.PersonPageBean;
import com.bf.shanmi.mvp.presenter.BuddyListPresenter;
import com.bf.shanmi.view.widget_new.CommonStationView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.LoadingBackDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanImageLoader;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class BuddyListActivity extends BaseActivity<BuddyListPresenter> implements IView {

    /**
     * These view fields are package-visible so BuddyListActivity_ViewBinding can assign them; its
     * unbind sets them back to null.
     */
    ImageView ivBack;
    SmartRefreshLayout smartRefreshLayout;
    CommonStationView commonStationView;
    RecyclerView recyclerView;
    EditText et_search;
    ImageView iv_clear;
    TextView tv_search;

    private BaseRecyclerAdapter<PersonPageBean> adapter;
    /**
     * Passed to the adapter when it is built and changed in place by handleMessage rather than
     * replaced.
     */
    private List<PersonPageBean> mList = new ArrayList<>();
    /**
     * A 1-based page number: refresh and searches reset it to 1, load-more increments it, and
     * handleMessage decrements it when a later page comes back empty.
     */
    private int page = 1;
    /**
     * Page size sent with every request.
     */
    private int limit = 20;
    /**
     * Set only by a non-blank search and reset to empty when the box is cleared, so later
     * refreshes and load-more requests reuse the last search.
     */
    private String condition = "";

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        ImmersionBarUtils.setStatusBarMode(this, 1);
        return R.layout.new_activity_buddy_list;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Tapping the empty-state view calls autoRefresh, which runs the onRefresh listener below.
        commonStationView.setIvNull(R.drawable.myworld_work_empty);
        commonStationView.setTvNull("暂无数据");
        commonStationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smartRefreshLayout.autoRefresh();
            }
        });

        //列表
        adapter = new BaseRecyclerAdapter<PersonPageBean>(this, recyclerView, R.layout.new_item_buddy_list, mList) {
            @Override
            public void convert(BaseRecyclerHolder holder, PersonPageBean item, int position, boolean isScrolling) {
                ConstraintLayout rootLayout = holder.getView(R.id.rootLayout);
                ImageView ivHead = holder.getView(R.id.ivHead);
                TextView tvName = holder.getView(R.id.tvName);
                TextView tvState = holder.getView(R.id.tvState);
                TextView tvRemark = holder.getView(R.id.tvRemark);

                //加载头像
                ShanImageLoader.headWith(BuddyListActivity.this, item.getAvatar(), ivHead);

                tvName.setText(item.getNickName());
                tvRemark.setText("闪米号：" + item.getSmNum());
                // Status "1" shows 关注 and "2" shows 好友; other values set no text here.
                if (TextUtils.equals(item.getAttentionStatus(), "1")) {
                    tvState.setText("关注");
                } else if (TextUtils.equals(item.getAttentionStatus(), "2")) {
                    tvState.setText("好友");
                }

                //点击条目 跳转到 个人主页
                rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tap is ignored whenever CheckUtils.isFastClick returns false.
                        if (!CheckUtils.isFastClick()) return;
                        Intent intent = new Intent();
                        // MyWorldActivity receives the row's user id as linkId, type 0, and a
                        // cache bean built from the row by VideoUtil.toCacheBean.
                        intent.putExtra("linkId",item.getUserId());
                        intent.putExtra("type",0);
                        intent.putExtra("MyWorldCacheBean",VideoUtil.toCacheBean(item));
                        intent.setClass(BuddyListActivity.this,MyWorldActivity.class);
                        startActivity(intent);
                    }
                });
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(BaseRecyclerSpace.itemDecoration(0, 0, 1, 0));
        recyclerView.setAdapter(adapter);

        //下拉刷新
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //刷新
                if (mList == null) {
                    mList = new ArrayList<>();
                }
                // Refresh restarts at page 1 but keeps the current condition, so pulling down
                // during a search reloads that search's results.
                page = 1;
                mPresenter.followList(Message.obtain(BuddyListActivity.this, "msg"),
                        page, limit, LoginUserInfoUtil.getLoginUserInfoBean().getUserId(), condition);
            }
        });
        //上拉加载
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //加载更多
                page++;
                mPresenter.followList(Message.obtain(BuddyListActivity.this, "msg"),
                        page, limit, LoginUserInfoUtil.getLoginUserInfoBean().getUserId(), condition);
            }
        });
        smartRefreshLayout.setEnableRefresh(true);
        // Load-more stays off until handleMessage receives a result, so scrolling cannot request
        // page 2 before page 1 has loaded.
        smartRefreshLayout.setEnableLoadMore(false);
        // autoRefresh fires the refresh listener above, which sends the first request.
        smartRefreshLayout.autoRefresh();//自动刷新

        //返回
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuddyListActivity.this.finish();
            }
        });

        //搜索（回车点击事件）
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled, and returning true consumes it,
                // even when the box is blank and only a toast is shown.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (TextUtils.isEmpty(et_search.getText().toString().trim())) {
                        Toast.makeText(BuddyListActivity.this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                    // The trimmed text becomes the shared condition; for example, "  abc "
                    // searches for "abc", and later load-more pages keep using it.
                    condition = et_search.getText().toString().trim();
                    page = 1;
                    mPresenter.followList(Message.obtain(BuddyListActivity.this, "msg"),
                            page, limit, LoginUserInfoUtil.getLoginUserInfoBean().getUserId(), condition);
                    APPInfoUtil.hideKeyboard(et_search);
                    return true;
                }
                // Other editor actions are not consumed.
                return false;
            }
        });

        //监听输入框
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text only shows the clear button; searching waits for the search
                // action or the search button.
                if (s != null && s.length() > 0) {
                    iv_clear.setVisibility(View.VISIBLE);
                } else {
                    // When the box becomes empty, by deleting the text or through iv_clear, the
                    // filter is dropped and page 1 is requested with an empty condition.
                    iv_clear.setVisibility(View.GONE);
                    page = 1;
                    condition = "";
                    mPresenter.followList(Message.obtain(BuddyListActivity.this, "msg"),
                            page, limit, LoginUserInfoUtil.getLoginUserInfoBean().getUserId(), condition);
                }
            }
        });

        //搜索框清除
        iv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text triggers afterTextChanged above, which sends the reload, so
                // this listener makes no request itself.
                ShanCommonUtil.hideSoftInput(BuddyListActivity.this, et_search);
                condition = "";
                et_search.setText(condition);
            }
        });

        //搜索
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same blank check and request as the keyboard search action, but without hiding
                // the keyboard.
                if (TextUtils.isEmpty(et_search.getText().toString().trim())) {
                    Toast.makeText(BuddyListActivity.this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                condition = et_search.getText().toString().trim();
                page = 1;
                mPresenter.followList(Message.obtain(BuddyListActivity.this, "msg"),
                        page, limit, LoginUserInfoUtil.getLoginUserInfoBean().getUserId(), condition);
            }
        });
    }

    @Override
    public BuddyListPresenter obtainPresenter() {
        return new BuddyListPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // Closes both loading dialogs and ends both the refresh and load-more animations; the null
        // check covers calls after the views are unbound.
        LoadingDialogUtil.cancel();
        LoadingBackDialogUtil.cancel();
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        ToastUtils.showLong(this, message);
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        // Only what 2000 is handled, with msg.obj cast to the returned page of PersonPageBean
        // rows; other messages are ignored.
        if (msg.what == 2000) {
            List<PersonPageBean> list = (List<PersonPageBean>) msg.obj;
            // On page 1, clearing before the append means a refresh or new search shows only the
            // new rows.
            if (page == 1) {
                mList.clear();
            }
            if (list != null && list.size() > 0) {
                mList.addAll(list);
                adapter.notifyDataSetChanged();
            } else {
                // For a null or empty page, if page 3 returns nothing, page drops back to 2, so
                // the next load-more asks for page 3 again; page 1 is never decremented.
                if (page > 1) {
                    page--;
                }
            }

            // The choice depends on the whole accumulated list, so an empty later page keeps
            // showing the rows already loaded.
            if (mList.size() > 0) {
                showList(true);
            } else {
                showList(false);
            }

            smartRefreshLayout.setEnableRefresh(true);
            // Load-more is first enabled here, once a result has arrived.
            smartRefreshLayout.setEnableLoadMore(true);
        }
    }

    @Override
    protected void onDestroy() {
        ImmersionBarUtils.destroy(this);
        super.onDestroy();
    }

    /**
     * Passing true shows the list and hides the empty-state view, and false does the reverse; each
     * view is null-checked because unbind clears these fields.
     */
    private void showList(boolean is) {
        if (is) {
            if (commonStationView != null)
                commonStationView.setVisibility(View.GONE);
            if (recyclerView != null)
                recyclerView.setVisibility(View.VISIBLE);
        } else {
            if (commonStationView != null)
                commonStationView.setVisibility(View.VISIBLE);
            if (recyclerView != null)
                recyclerView.setVisibility(View.GONE);
        }
    }
}
