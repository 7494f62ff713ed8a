/*
 * Shows the user's contact list in a RecyclerView inside a SmartRefreshLayout and loads it page by
 * page, 20 rows per request, through presenter.friends. handleMessage treats what 0 as the list
 * reply, and the current page decides whether that reply replaces constractData or is added to its
 * end. Pull-to-refresh, returning to the screen through onRestart, and a FollowEvent each reset
 * page to 1 and reload, while load-more raises page by one. Each row opens that user's personal
 * page from the avatar or starts a private chat from the chat icon. The chat path writes the
 * receiver into ShanConstants static fields, and onDestroy clears some of them.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bf.shanmi.R;
import com.bf.shanmi.event.FollowEvent;
import com.bf.shanmi.mvp.model.entity.FrendListBean;
import com.bf.shanmi.mvp.presenter.ConstractListPresenter;
import com.bf.shanmi.mvp.ui.widget.EmptyView;
import com.bf.shanmi.view.CircleImageView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.constant.ShanConstants;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class ConstractListActivity extends BaseActivity<ConstractListPresenter> implements IView {
    @BindView(R.id.rcv_friends)
    RecyclerView rcvFriends;
    @BindView(R.id.small_layout)
    SmartRefreshLayout small_layout;

    /**
     * The adapter holds constractData itself, so handleMessage changes that list in place and then
     * calls notifyDataSetChanged instead of handing the adapter a new list.
     */
    private BaseQuickAdapter<FrendListBean, BaseViewHolder> baseQuickAdapter;
    /**
     * Page numbers start at 1 and are sent as strings; page 1 replaces the rows and any higher
     * page adds to them.
     */
    private int page = 1;
    private List<FrendListBean> constractData = new ArrayList<>();

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this, 1);

        return R.layout.activity_constract_list;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initRecyclerView();
        initListener();
        // First load: the request goes out as page "1" and size "20".
        mPresenter.friends(Message.obtain(this, "msg"), page + "", "20");

    }

    //初始化RecyclerView
    private void initRecyclerView() {
        rcvFriends.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        baseQuickAdapter = new BaseQuickAdapter<FrendListBean, BaseViewHolder>(R.layout.item_contract_list, constractData) {
            @Override
            protected void convert(BaseViewHolder helper, FrendListBean item) {
                int layoutPosition = helper.getLayoutPosition();

                CircleImageView civ_head = helper.getView(R.id.civ_head);
                TextView tv_nick = helper.getView(R.id.tv_nick);
                TextView tv_num = helper.getView(R.id.tv_num);
                TextView tv_bottom = helper.getView(R.id.tv_bottom);
                ImageView iv_see_her = helper.getView(R.id.iv_see_her);

                Glide.with(ConstractListActivity.this)
                        .load(item.getAvatar())
                        .into(civ_head);
                tv_nick.setText(item.getUserName());
                tv_num.setText("ID:" + item.getSmNum());
                // With a video count of 12 and a fan count of 30, the text reads "12作品  |  30粉丝".
                tv_bottom.setText(item.getVideoNum() + "作品  |  " + item.getFansNum() + "粉丝");
                // Before the chat opens, the receiver's user id and avatar and the IS_ONE_SELF
                // flag go into ShanConstants static fields for other screens to read; onDestroy
                // clears the id and the flag but not the avatar.
                iv_see_her.setOnClickListener(v -> {
                    Log.i(">>>>>>>>>>>>>>>>>>>>>", "onClick: userid:" + item.getImId());
                    ShanConstants.CONVERSATION_RECEIVER_ID = item.getUserId();
                    ShanConstants.CONVERSATION_RECEIVER_AVATAR = item.getAvatar();
                    ShanConstants.IS_ONE_SELF = "1";
                    // Puts this contact's name, with a space added at the end, and avatar into
                    // RongIM's user info cache under the IM id, then sets RongIM to attach user
                    // info to the messages it sends.
                    RongIM.refreshUserInfoCache(new UserInfo(item.getImId(), item.getUserName() + " ", Uri.parse(item.getAvatar())));
                    RongIM.getInstance().setMessageAttachedUserInfo(true);
                    RongIM.getInstance().startPrivateChat(ConstractListActivity.this, item.getImId(), item.getUserName());
                });
                civ_head.setOnClickListener(v -> {
                    Intent intent = new Intent(ConstractListActivity.this, PersonalPageActivity.class);
                    // The personal page is keyed by getUserId(), while the chat uses getImId(),
                    // which is a separate field of the same item.
                    intent.putExtra("linkId", item.getUserId());
                    startActivity(intent);
                });
            }
        };

        rcvFriends.setAdapter(baseQuickAdapter);

    }

    private void initListener() {
        //下拉刷新，上拉加载
        small_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Going back to page 1 makes handleMessage clear the old rows instead of adding
                // duplicates.
                page = 1;
                mPresenter.friends(Message.obtain(ConstractListActivity.this, "msg"), page + "", "20");
            }
        });
        small_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Raised before the request, so after the first load page goes from 1 to 2 and
                // that reply is added after the existing rows.
                page++;
                mPresenter.friends(Message.obtain(ConstractListActivity.this, "msg"), page + "", "20");
            }
        });
    }

    @Nullable
    @Override
    public ConstractListPresenter obtainPresenter() {
        return new ConstractListPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // Ends both the load-more and refresh indicators, whichever one started the request.
        small_layout.finishLoadMore();
        small_layout.finishRefresh();
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        Preconditions.checkNotNull(message);
        switch (message.what) {
            //联系人列表
            case 0:
                // A null obj returns before any change, so the rows stay as they were; page also
                // stays at its new value.
                if (message.obj == null) return;
                List<FrendListBean> list = (List<FrendListBean>) message.obj;
                // An empty first page clears the rows and shows the empty placeholder; an empty
                // later page falls to the else branch, adds nothing, and the rows stay.
                if ((list == null || list.isEmpty()) && page == 1) {
                    constractData.clear();
                    baseQuickAdapter.notifyDataSetChanged();
                    baseQuickAdapter.setEmptyView(new EmptyView(this, R.drawable.empty_load_constract, R.string.empty_constractlist));
                } else {
                    // Old rows are dropped only for page 1, so a refresh replaces the list while
                    // load-more adds to it.
                    if (page == 1) {
                        constractData.clear();
                    }
                    constractData.addAll(list);
                    baseQuickAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads from the first page whenever the user returns to this screen.
        page = 1;
        mPresenter.friends(Message.obtain(this, "msg"), page + "", "20");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //清空会话id
        ShanConstants.CONVERSATION_RECEIVER_ID = "";
        ShanConstants.IS_ONE_SELF = "";
    }

    @OnClick({R.id.ll_add_friend})
    public void onViewClicked(View view) {
        // ll_add_friend is the only view bound to this method, so the binding never reaches the
        // default branch.
        switch (view.getId()) {
            case R.id.ll_add_friend:
                startActivity(new Intent(this, AddressBookActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Runs on the main thread and reloads from page 1, so a change in who is followed shows up in
     * the list.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void follow(FollowEvent followEvent) {
        page = 1;
        mPresenter.friends(Message.obtain(this, "msg"), page + "", "20");
    }
}
