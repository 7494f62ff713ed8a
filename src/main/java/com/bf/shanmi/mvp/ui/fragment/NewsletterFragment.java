/*
 * Hosts the IM conversation list under five shortcut entries. initView wires every entry to
 * onClick. initData embeds the conversation list in fl_conversation_list and asks for the unread
 * circle-notice count. That count is asked for again when the fragment is unhidden and when either
 * of two event-bus tags is posted, and the presenter's reply arrives in handleMessage as what 220
 * to set the badge.
 */
package com.bf.shanmi.mvp.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.CheckUtils;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.circle.GroupNoticeListActivity;
import com.bf.shanmi.circle.MailListActivity;
import com.bf.shanmi.db.GroupNotifyInfo;
import com.bf.shanmi.mvp.presenter.NewsletterPresenter;
import com.bf.shanmi.mvp.ui.activity.GiftAllMessageActivity;
import com.bf.shanmi.mvp.ui.activity.MessageSystemActivity;

import org.simple.eventbus.Subscriber;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;
import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * 消息 tab of the home screen: entries for system notices, interactions (likes and comments),
 * circle notices (with their unread count) and the address book (friends, follows and circles),
 * above the IM conversation list.
 */
public class NewsletterFragment extends BaseFragment<NewsletterPresenter> implements IView, View.OnClickListener {
    private View mRootView;
    private TextView tv_group_notice_num;
    /**
     * Created in initData and added as a child fragment.
     */
    private ConversationListFragment conversationListFragment;

    public static NewsletterFragment newInstance() {
        NewsletterFragment fragment = new NewsletterFragment();
        return fragment;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching, because the fragment framework attaches the
        // returned view to container.
        mRootView = inflater.inflate(R.layout.fragment_newsletter, container, false);
        tv_group_notice_num = mRootView.findViewById(R.id.tv_group_notice_num);
        mRootView.findViewById(R.id.tv_system_notify).setOnClickListener(this);
        mRootView.findViewById(R.id.tv_interact).setOnClickListener(this);
        mRootView.findViewById(R.id.rl_group_notice).setOnClickListener(this);
        mRootView.findViewById(R.id.tv_mail_list).setOnClickListener(this);
        mRootView.findViewById(R.id.iv_mail_list).setOnClickListener(this);
        return mRootView;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Private and group conversations are listed, neither of them aggregated.
        conversationListFragment = new ConversationListFragment();
        // The URI points at this app's package and gives each conversation type its flag. The
        // system conversation type gets the same "false" value as private and group.
        Uri uri = Uri.parse("rong://" + getAttachActivity().getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")
                .build();
        conversationListFragment.setUri(uri);
        // commitAllowingStateLoss lets the transaction commit even after the state has been saved,
        // and in that case the addition may not survive a restore.
        getChildFragmentManager().beginTransaction()
                .add(R.id.fl_conversation_list, conversationListFragment)
                .commitAllowingStateLoss();
        // The first badge request. Later ones come from onHiddenChanged and the event subscribers.
        queryGroupNotify();
    }

    private void queryGroupNotify() {
        // The unread circle notices arrive as what 220.
        mPresenter.queryGroupNotifyInfo(Message.obtain(this, "msg"));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            queryGroupNotify();
        }
    }

    /**
     * Posted when a circle notice was handled, so the unread count is fetched again.
     */
    @Subscriber(tag = "GroupNoticeList")
    public void refreshGroupNotice(String msg) {
        queryGroupNotify();
    }

    /**
     * Posted by the home screen after it fetched the circle notice count again.
     */
    @Subscriber(tag = "notice_message")
    public void refreshNoticeCount(String msg) {
        queryGroupNotify();
    }

    @Override
    public void onClick(View v) {
        // A click is handled only when CheckUtils.isFastClick() returns true. Otherwise it is
        // ignored.
        if (!CheckUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_system_notify://系统通知
                startActivity(new Intent(getAttachActivity(), MessageSystemActivity.class));
                break;
            case R.id.tv_interact://互动消息（赞、评论）
                startActivity(new Intent(getAttachActivity(), GiftAllMessageActivity.class));
                break;
            case R.id.rl_group_notice://圈子通知
                startActivity(new Intent(getAttachActivity(), GroupNoticeListActivity.class));
                break;
            // The text entry and the icon both open the address book.
            case R.id.tv_mail_list:
            case R.id.iv_mail_list://通讯录
                startActivity(new Intent(getAttachActivity(), MailListActivity.class));
                break;
        }
    }

    @Override
    public NewsletterPresenter obtainPresenter() {
        // The presenter is built from the app component obtained through the host activity.
        return new NewsletterPresenter(ArtUtils.obtainAppComponentFromContext(getAttachActivity()));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {
        // Presenter messages are shown as short toasts.
        ToastUtils.showShort(getAttachActivity(), message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        // Only what 220 is handled, and any other message is ignored.
        switch (message.what) {
            case 220://圈子通知未读数
                GroupNotifyInfo info = (GroupNotifyInfo) message.obj;
                // A null payload or a count of zero hides the badge.
                if (info != null && info.getUnReadNum() > 0) {
                    tv_group_notice_num.setVisibility(View.VISIBLE);
                    // Counts above 99 are capped, so 150 shows "99+" and 42 shows "42".
                    tv_group_notice_num.setText(info.getUnReadNum() > 99 ? "99+" : String.valueOf(info.getUnReadNum()));
                } else {
                    tv_group_notice_num.setVisibility(View.GONE);
                }
                break;
        }
    }
}
