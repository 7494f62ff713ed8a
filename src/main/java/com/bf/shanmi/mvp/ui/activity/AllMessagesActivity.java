package com.bf.shanmi.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.CheckUtils;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.mvp.model.entity.AllMessagesReadBean;
import com.bf.shanmi.mvp.model.entity.GetChatListBean;
import com.bf.shanmi.mvp.presenter.AllMessagesPresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import io.rong.imkit.RongIM;
import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanImageLoader;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * 消息（旧版）：系统通知、好友、赞、评论四个入口及未读数，下方为可折叠的礼物聊天与私信列表。
 * Results: 0 unread counts (AllMessagesReadBean), 1 first page of chats, 2 next page of chats.
 */
public class AllMessagesActivity extends BaseActivity<AllMessagesPresenter> implements IView {

    @BindView(R.id.notification_rl)
    RelativeLayout notification_rl;
    @BindView(R.id.notification_number_tv)
    TextView notification_number_tv;
    @BindView(R.id.friend_rl)
    RelativeLayout friend_rl;
    @BindView(R.id.like_rl)
    RelativeLayout like_rl;
    @BindView(R.id.like_number_tv)
    TextView like_number_tv;
    @BindView(R.id.comment_rl)
    RelativeLayout comment_rl;
    @BindView(R.id.comment_number_tv)
    TextView comment_number_tv;
    @BindView(R.id.tv_gift_chat)
    TextView tv_gift_chat;
    @BindView(R.id.iv_gift_chat_top)
    ImageView iv_gift_chat_top;
    @BindView(R.id.iv_gift_chat_bott)
    ImageView iv_gift_chat_bott;
    @BindView(R.id.rl_private_letter)
    RelativeLayout rl_private_letter;
    @BindView(R.id.tv_private_letter)
    TextView tv_private_letter;
    @BindView(R.id.iv_private_letter_top)
    ImageView iv_private_letter_top;
    @BindView(R.id.iv_private_letter_bott)
    ImageView iv_private_letter_bott;
    @BindView(R.id.rcv_gift_list)
    RecyclerView rcv_gift_list;
    @BindView(R.id.rcv_oneself_list)
    RecyclerView rcv_oneself_list;
    @BindView(R.id.small_layout)
    SmartRefreshLayout smallLayout;
    @BindView(R.id.friend_dot_tv)
    TextView friend_dot_tv;

    private BaseQuickAdapter<GetChatListBean, BaseViewHolder> chatAdapter;
    private int page = 1;
    private static final int PAGE_SIZE = 20;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this, 1);
        return R.layout.activity_all_messages;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        chatAdapter = new BaseQuickAdapter<GetChatListBean, BaseViewHolder>(R.layout.item_all_messages_chat) {
            @Override
            protected void convert(BaseViewHolder helper, GetChatListBean item) {
                ShanImageLoader.headWith(AllMessagesActivity.this, item.getAvatar(), (ImageView) helper.getView(R.id.iv_head));
                helper.setText(R.id.tv_name, item.getName());
                helper.setText(R.id.tv_content, item.getLastChatContent());
                helper.setText(R.id.tv_time, item.getShowRightTime());
                boolean hasUnread = !TextUtils.isEmpty(item.getUnread()) && !"0".equals(item.getUnread());
                helper.setGone(R.id.tv_unread, hasUnread);
                helper.setText(R.id.tv_unread, item.getUnread());
            }
        };
        chatAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GetChatListBean bean = chatAdapter.getItem(position);
                if (bean == null) {
                    return;
                }
                // The other side of the chat is whichever of the two users is not me.
                String myId = LoginUserInfoUtil.getLoginUserInfoBean().getUserId();
                String targetId = TextUtils.equals(myId, bean.getChatUserId1()) ? bean.getChatUserId2() : bean.getChatUserId1();
                RongIM.getInstance().startPrivateChat(AllMessagesActivity.this, targetId, bean.getName());
            }
        });
        rcv_oneself_list.setLayoutManager(new LinearLayoutManager(this));
        rcv_oneself_list.setNestedScrollingEnabled(false);
        rcv_oneself_list.setAdapter(chatAdapter);
        rcv_gift_list.setLayoutManager(new LinearLayoutManager(this));
        rcv_gift_list.setNestedScrollingEnabled(false);

        smallLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                loadData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                mPresenter.getChatList(Message.obtain(AllMessagesActivity.this, "msg"), LoginUserInfoUtil.getLoginUserInfoBean().getUserId(), page);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        page = 1;
        loadData();
    }

    private void loadData() {
        String userId = LoginUserInfoUtil.getLoginUserInfoBean().getUserId();
        mPresenter.messagePage(Message.obtain(this, "msg"), userId);
        mPresenter.getChatList(Message.obtain(this, "msg"), userId, page);
    }

    @OnClick({R.id.notification_rl, R.id.friend_rl, R.id.like_rl, R.id.comment_rl, R.id.rl_private_letter, R.id.rl_gift_chat})
    public void onClick(View view) {
        if (!CheckUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.notification_rl://系统通知
                startActivity(new Intent(this, MessageSystemActivity.class));
                break;
            case R.id.friend_rl://好友
                startActivity(new Intent(this, MyFrandActivity.class));
                break;
            case R.id.like_rl://赞
                startActivity(new Intent(this, MessageLikeActivity.class));
                break;
            case R.id.comment_rl://评论
                startActivity(new Intent(this, MessageCommentActivity.class));
                break;
            case R.id.rl_gift_chat://展开/收起礼物聊天
                toggle(rcv_gift_list, iv_gift_chat_top, iv_gift_chat_bott);
                break;
            case R.id.rl_private_letter://展开/收起私信
                toggle(rcv_oneself_list, iv_private_letter_top, iv_private_letter_bott);
                break;
        }
    }

    private void toggle(RecyclerView list, ImageView ivTop, ImageView ivBottom) {
        boolean expand = list.getVisibility() != View.VISIBLE;
        list.setVisibility(expand ? View.VISIBLE : View.GONE);
        ivTop.setVisibility(expand ? View.GONE : View.VISIBLE);
        ivBottom.setVisibility(expand ? View.VISIBLE : View.GONE);
    }

    private void showCount(TextView textView, int count) {
        textView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        textView.setText(count > 99 ? "99+" : String.valueOf(count));
    }

    @Override
    public AllMessagesPresenter obtainPresenter() {
        return new AllMessagesPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showMessage(String message) {
        smallLayout.finishRefresh();
        smallLayout.finishLoadMore();
        ToastUtils.showShort(this, message);
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0://未读数
                AllMessagesReadBean readBean = (AllMessagesReadBean) message.obj;
                if (readBean != null) {
                    showCount(notification_number_tv, readBean.getNoticeCount());
                    showCount(like_number_tv, readBean.getPraiseCount());
                    showCount(comment_number_tv, readBean.getCommentCount());
                    boolean hasNewFriends = !TextUtils.isEmpty(readBean.getFriendsNum()) && !"0".equals(readBean.getFriendsNum());
                    friend_dot_tv.setVisibility(hasNewFriends ? View.VISIBLE : View.GONE);
                    friend_dot_tv.setText(readBean.getFriendsNum());
                    tv_gift_chat.setText(readBean.isGiftChatPoint() ? "礼物聊天 ●" : "礼物聊天");
                    tv_private_letter.setText(readBean.isChatPoint() ? "私信 ●" : "私信");
                }
                break;
            case 1://私信第一页
            case 2://私信下一页
                List<GetChatListBean> list = (List<GetChatListBean>) message.obj;
                ShanCommonUtil.setListData(message.what == 1, PAGE_SIZE, chatAdapter, list, smallLayout, null);
                break;
        }
    }
}
