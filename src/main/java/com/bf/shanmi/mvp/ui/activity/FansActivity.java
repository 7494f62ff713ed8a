/*
 * Shows a paged list of the users who follow the account whose id comes in the "linkId" extra,
 * with a follow button on each row. Pull-to-refresh asks the presenter for page 1 at 20 items, and
 * load-more asks for the page held in `page`. The presenter answers through handleMessage, which
 * appends or replaces rows and advances `page` through the list-helper callbacks. A follow toggle
 * comes back as message 1, updates the row, and is posted as a FollowEvent tagged with this class
 * name. The `follow` subscriber applies events from other screens and ignores its own tag, so the
 * follow state of a user stays the same across screens.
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
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.CheckUtils;
import com.bf.shanmi.app.utils.VideoUtil;
import com.bf.shanmi.event.FollowEvent;
import com.bf.shanmi.mvp.model.entity.PersonPageBean;
import com.bf.shanmi.mvp.presenter.FansPresenter;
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

public class FansActivity extends BaseActivity<FansPresenter> implements IView {
 @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.titleBar)
    EasyTitleBar titleBar;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refresh_layout;
    @BindView(R.id.tv_fun_num)
    TextView tv_fun_num;
    @BindView(R.id.iv_del)
    ImageView iv_del;
    @BindView(R.id.edit_search)
    EditText edit_search;
    /**
     * Id of the user whose fans are listed. It is sent with every request and compared with the
     * logged-in user's id to pick the empty-list text.
     */
    private String linkId;
    private BaseQuickAdapter<PersonPageBean, BaseViewHolder> mAdapter;
    /**
     * Next page that load-more will request. It stays 1 until the first refresh result sets it to
     * 2, and each load-more result then adds one.
     */
    private int page = 1;
    /**
     * Set by the listener just before each request and read in handleMessage when the answer
     * arrives. A response is therefore handled as a refresh or a load-more according to the most
     * recent gesture.
     */
    private boolean isRefresh = true;
    /**
     * Taken from arg1 of a non-empty refresh result, and kept when later results are empty or come
     * from load-more.
     */
    private int fansTotal=0;
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this,1);
        return R.layout.activity_fans;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        linkId = getIntent().getStringExtra("linkId");
        initList();
        // Load-more starts off, so the first request is always the page-1 refresh.
        refresh_layout.setEnableLoadMore(false);
        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                // Before any refresh result has arrived, `page` is still 1, so an early load-more
                // sends no request.
                if (page > 1) {
                    // The size "20" must match the page size 20 that handleMessage passes to
                    // setListData, or the helper may misjudge whether more pages remain.
                    getList("" + page, "20", linkId);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                getList("1", "20", linkId);
            }
        });
        // Starts the first load by firing onRefresh after a 100 ms delay.
        refresh_layout.autoRefresh(100);
    }

 @Override
 protected void onResume() {
  super.onResume();
 }

 private void initList() {
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mAdapter = new BaseQuickAdapter<PersonPageBean, BaseViewHolder>(R.layout.item_follow, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, PersonPageBean item) {
                TextView tv_total = helper.getView(R.id.tv_total);
                MiRingLayout head = helper.getView(R.id.item_head_iv);
                head.setHttpImage(item.getAvatar());
                head.setHttpRing(item.getAuthIconUrl());
                TextView item_nick_tv = helper.getView(R.id.item_nick_tv);
                TextView item_mark_tv = helper.getView(R.id.item_remark_tv);
                // Both branches hide the per-row total, so the total appears only in tv_fun_num,
                // which handleMessage sets. indexOf scans the whole list on each bind.
                if (mAdapter.getData().indexOf(item) == 0) {
                    tv_total.setVisibility(View.GONE);
                    tv_total.setText("粉丝总数：" + fansTotal);
                } else {
                    tv_total.setVisibility(View.GONE);
                }
                // A remark name, when set, is shown instead of the nickname.
                if (TextUtils.isEmpty(item.getRemarkName())) {
                    item_mark_tv.setText(item.getNickName());
                } else {
                    item_mark_tv.setText(item.getRemarkName());
                }
                // When the number is zero or negative, only the label is shown, with no digits.
                if (item.getSmNum() <= 0) {
                    item_nick_tv.setText("闪米号:");

                } else {
                    item_nick_tv.setText("闪米号:" + item.getSmNum());
                }

                TextView followTv = helper.getView(R.id.follow_tv);
                // The logged-in user's own row gets no follow button.
                if (item.getUserId().equals(LoginUserInfoUtil.getLoginUserInfoBean().getUserId())) {
                 followTv.setVisibility(View.GONE);
                } else {
                    followTv.setVisibility(View.VISIBLE);
                }
                // Status "1" and "2" are shown as followed, greyed and unselected. Any other
                // value, including null, shows the follow prompt in the selected style.
                if (TextUtils.equals(item.getAttentionStatus(), "1")) {
                    followTv.setText("已关注");
                    followTv.setTextColor(Color.parseColor("#70030123"));
                    followTv.setSelected(false);
                } else if (TextUtils.equals(item.getAttentionStatus(), "2")) {
                    followTv.setText("互相关注");
                    followTv.setTextColor(Color.parseColor("#70030123"));
                    followTv.setSelected(false);
                } else {
                    followTv.setText("+ 关注");
                    followTv.setTextColor(Color.parseColor("#ffffff"));
                    followTv.setSelected(true);
                }
                followTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Sends the position at click time together with the user id. Case 1 of
                        // handleMessage reads both back, and it checks the position again in case
                        // the list has changed since the click.
                        mPresenter.userAttentionUser(Message.obtain(FansActivity.this, "msg"), item.getUserId(), helper.getAdapterPosition());
                    }
                });
                (helper.getView(R.id.item_head_iv)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Nothing happens unless CheckUtils.isFastClick returns true.
                        if (!CheckUtils.isFastClick()) {
                            return;
                        }
                        // Opens MyWorldActivity for the tapped user with type 0 and a cache bean
                        // built from the row.
                        Intent intent = new Intent();
                        intent.putExtra("linkId", item.getUserId());
                        intent.putExtra("type", 0);
                        intent.putExtra("MyWorldCacheBean", VideoUtil.toCacheBean(item));
                        intent.setClass(FansActivity.this, MyWorldActivity.class);
                        startActivity(intent);
                    }
                });
            }
        };
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is turned off so scroll gestures go to the RecyclerView itself instead
        // of being shared with a scrolling parent.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(mAdapter);

    }

    @Override
    public FansPresenter obtainPresenter() {
        return new FansPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {

    }

    /**
     * Shows a toast and sets a no-network empty view. Its retry button refreshes only if a network
     * is available; otherwise it shows the toast again.
     */
    public void showNoHTTP() {
        ShanToastUtil.TextToast(R.string.net_not_goode);
        mAdapter.setEmptyView(new NoNetworkView(this, new NoNetworkView.OnBackClickListener() {
            @Override
            public boolean OnBackClickEvent() {
                if (ShanCommonUtil.isNetworkAvailableAll(FansActivity.this)) {
                    refresh_layout.autoRefresh();
                } else {
                    ShanToastUtil.TextToast(R.string.net_not_goode);
                }
                return false;

            }
        }));

    }

    /**
     * Every list request goes through here, and the result returns to handleMessage as message 0.
     */
    private void getList(String page, String size, String linkId) {
        mPresenter.fansList(Message.obtain(this, "msg"), page, size, linkId);
    }

    @Override
    public void hideLoading() {
        // The view may already be unbound (set to null). Both finish calls are made so that
        // whichever indicator is running stops.
        if (refresh_layout != null) {
            refresh_layout.finishRefresh();
            refresh_layout.finishLoadMore();
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ShanToastUtil.TextToast(message);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(@NonNull Message message) {
        Preconditions.checkNotNull(message);
        switch (message.what) {
            case 0:
                // The cast assumes the presenter puts a List<PersonPageBean> in obj for message 0.
                List<PersonPageBean> beans = (List<PersonPageBean>) message.obj;
                // The total is taken only from a refresh result that is non-empty;
                // otherwise the previous fansTotal stays on screen.
                if (isRefresh&&beans.size()>0){
                    fansTotal=message.arg1;
                }
                tv_fun_num.setText("粉丝总数："+fansTotal);
                // The helper gets the page size 20 and these callbacks. After a refresh, `page`
                // becomes 2, so the next load-more asks for "2"; when that arrives, `page` becomes
                // 3, and so on.
                ShanCommonUtil.setListData(isRefresh, 20, mAdapter, beans, refresh_layout,new ShanCommonUtil.OnNextPageListener(){

                    @Override
                    public void onLoadMoreEvent() {
                        page++;
                    }

                    @Override
                    public void onRefreshEvent() {
                        page=2;
                    }

                    @Override
                    public void onEmptyEvent() {
                        // Viewing your own fans and someone else's fans show different empty
                        // texts. A null linkId never equals the user id, so it gets the second
                        // text.
                        if (LoginUserInfoUtil.getLoginUserInfoBean().getUserId().equals(linkId)) {
                            mAdapter.setEmptyView(new EmptyView(FansActivity.this, R.drawable.empty_fans, R.string.empty_fans_tip));
                        } else {
                            mAdapter.setEmptyView(new EmptyView(FansActivity.this, R.drawable.empty_fans, R.string.empty_fanss_tip));
                        }
                    }
                });
             break;
            case 1:
                int position = message.arg1;
                String userId = message.str;
                // A position from a list that has since shrunk is ignored.
                if (position < mAdapter.getData().size()) {
                    // The fast path is used when the clicked position still holds the same user.
                    // Otherwise the first row with that user id is updated.
                    if (TextUtils.equals(mAdapter.getItem(position).getUserId(), userId)) {
                        // The new flag is derived from the current status by VideoUtil.toFollow
                        // and stored back as a string.
                        int flag = VideoUtil.toFollow(mAdapter.getItem(position).getAttentionStatus());
                        mAdapter.getItem(position).setAttentionStatus("" + flag);
                        mAdapter.notifyItemChanged(position);
                        // The tag is this class name, so `follow` in this activity skips the event
                        // while other screens apply it.
                        EventBus.getDefault().post(new FollowEvent(this.getClass().getName(), userId, mAdapter.getItem(position).getAvatar(), "" + mAdapter.getItem(position).getSmNum(), mAdapter.getItem(position).getNickName(), mAdapter.getItem(position).getRemarkName(), flag));
                    } else {
                        // the list changed since the click, so look the user up by id
                        for (int i = 0; i < mAdapter.getData().size(); i++) {
                            if (TextUtils.equals(mAdapter.getData().get(i).getUserId(), userId)) {
                                int flag = VideoUtil.toFollow(mAdapter.getItem(i).getAttentionStatus());
                                mAdapter.getItem(i).setAttentionStatus("" + flag);
                                mAdapter.notifyItemChanged(i);
                                EventBus.getDefault().post(new FollowEvent(this.getClass().getName(), userId, mAdapter.getItem(i).getAvatar(), "" + mAdapter.getItem(i).getSmNum(), mAdapter.getItem(i).getNickName(), mAdapter.getItem(i).getRemarkName(), flag));
                                break;
                            }
                        }
                    }

                }
                break;
        }
    }

 /**
  * Runs on the main thread because it changes adapter data.
  */
 @Subscriber(mode = ThreadMode.MAIN)
 public void follow(FollowEvent event) {
  // Events this activity posted itself are already applied.
  if (TextUtils.equals(event.getTag(), this.getClass().getName())) {
   return;
  }

  // Every row with a matching user id is updated, not just the first one.
  for (int i = 0; i < mAdapter.getData().size(); i++) {
   if (TextUtils.equals(event.getUserId(), mAdapter.getItem(i).getUserId())) {
    // A row is redrawn only when its status actually differs from the event's flag.
    if (!TextUtils.equals(mAdapter.getItem(i).getAttentionStatus(), "" + event.getFollowFlag())) {
     mAdapter.getData().get(i).setAttentionStatus("" + event.getFollowFlag());
     mAdapter.notifyItemChanged(i);
    }
   }
  }
 }
}
