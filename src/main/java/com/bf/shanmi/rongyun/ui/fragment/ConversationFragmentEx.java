/*
 * Private chat screen that reacts to red envelope taps. A tap arrives as an EventBus event, the
 * presenter fetches the envelope details, and the result comes back to handleMessage as what 206.
 * Depending on the status and the sender, it then shows the expired, open or detail dialog.
 * Opening calls the presenter again, which returns as what 207; that path shows the details and
 * sends a status notice to the other party. After either result, the status is stored as the
 * message extra, both in memory and through RongIMClient.
 */
package com.bf.shanmi.rongyun.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bf.shanmi.mvp.presenter.WalletPresenter;
import com.bf.shanmi.rongyun.message.RedPackageStatusMessage;
import com.bf.shanmi.rongyun.model.EventRedPackageClick;
import com.bf.shanmi.rongyun.red_package.dialog.OpenRedPackageDialog;
import com.bf.shanmi.rongyun.red_package.dialog.RedPackageDetailDialog;
import com.bf.shanmi.rongyun.red_package.dialog.RedPackageInvalidDialog;
import com.bf.shanmi.rongyun.red_package.model.RedPackageDetailBean;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.model.UIMessage;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.utils.ArtUtils;

/**
 * 单聊会话页面:点红包先查详情(206),按红包状态弹框;待领取的红包由接收方拆开领取(207)
 */
public class ConversationFragmentEx extends ConversationFragment implements IView {
    /**
     * Created in onCreate and destroyed in onDestroy; results return through handleMessage because
     * this fragment passes itself as the IView.
     */
    private WalletPresenter mPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is built from the app component reached through the activity, which is
        // attached by the time onCreate runs.
        mPresenter = new WalletPresenter(ArtUtils.obtainAppComponentFromContext(getActivity()));
        // Every live conversation fragment registered here receives each click event, which is why
        // onRedPackageClick filters events; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * 点击红包消息:只处理当前显示的这个会话里的红包
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onRedPackageClick(EventRedPackageClick event) {
        UIMessage uiMessage = event.getUiMessage();
        // Drops events when this fragment is not resumed or when the tapped message belongs to
        // another conversation, so only the visible chat starts a request.
        if (!isResumed() || uiMessage == null || !TextUtils.equals(uiMessage.getTargetId(), getTargetId())) {
            return;
        }
        // handleMessage expects the UIMessage back in obj and the details under the key bean in
        // the data.
        mPresenter.getRedPackage(me.jessyan.art.mvp.Message.obtain(this), event.getRedEnvelopesMessage().getPackageNum(), uiMessage);
    }

    @Override
    public void handleMessage(@NonNull me.jessyan.art.mvp.Message message) {
        // Results with no details, or results arriving after the fragment has left its activity,
        // are ignored.
        final RedPackageDetailBean bean = (RedPackageDetailBean) message.getData().getSerializable("bean");
        final UIMessage uiMessage = (UIMessage) message.obj;
        if (bean == null || getActivity() == null) {
            return;
        }
        switch (message.what) {
            case 206:
                // Worked cases: status "2" shows the expired dialog. Status "0" sent by the other
                // user shows the open dialog. Status "0" sent by the current user, or any other
                // status, shows the detail dialog.
                if ("2".equals(bean.getStatus())) {
                    //已失效
                    new RedPackageInvalidDialog(getActivity(), bean).show();
                } else if ("0".equals(bean.getStatus()) && !LoginUserInfoUtil.getLoginUserInfoBean().getUserId().equals(bean.getFromUserId())) {
                    //对方发来的待领取红包:拆开领取
                    OpenRedPackageDialog openRedPackageDialog = new OpenRedPackageDialog(getActivity(), bean);
                    openRedPackageDialog.setOpenRedPackageListener(new OpenRedPackageDialog.OpenRedPackageListener() {
                        @Override
                        public void openRedPackageListener(String id) {
                            // Opening calls the presenter again with the envelope id; its result
                            // returns here as what 207.
                            mPresenter.receiveRedPackage(me.jessyan.art.mvp.Message.obtain(ConversationFragmentEx.this), id, uiMessage);
                        }
                    });
                    openRedPackageDialog.show();
                } else {
                    new RedPackageDetailDialog(getActivity(), bean).show();
                }
                // The status is saved whichever dialog was shown, so the message item matches what
                // the server returned.
                setStatus(uiMessage, bean);
                break;
            case 207:
                new RedPackageDetailDialog(getActivity(), bean).show();
                // The newly received status replaces the old extra before the notice goes out.
                setStatus(uiMessage, bean);
                //告诉发红包的人已领取
                RedPackageStatusMessage redPackageStatusMessage = new RedPackageStatusMessage(uiMessage.getTargetId(), LoginUserInfoUtil.getLoginUserInfoBean().getUserId());
                // The notice goes to the envelope's sender, who is the target of this private
                // conversation.
                RongIM.getInstance().sendMessage(Message.obtain(uiMessage.getTargetId(), Conversation.ConversationType.PRIVATE, redPackageStatusMessage), null, null, null);
                break;
        }
    }

    /**
     * 红包状态存入消息的extra,消息条目按它显示
     */
    private void setStatus(UIMessage uiMessage, RedPackageDetailBean bean) {
        // Writes only when the status has changed, so repeated taps on an unchanged envelope cause
        // no store write; both the in-memory UIMessage and the stored message are updated.
        if (uiMessage != null && !TextUtils.equals(uiMessage.getExtra(), bean.getStatus())) {
            uiMessage.setExtra(bean.getStatus());
            RongIMClient.getInstance().setMessageExtra(uiMessage.getMessageId(), bean.getStatus(), null);
        }
    }

    @Override
    public void showLoading() {
        LoadingDialogUtil.show(getActivity());
    }

    @Override
    public void hideLoading() {
        LoadingDialogUtil.cancel();
    }

    @Override
    public void showMessage(@NonNull String message) {
        ArtUtils.snackbarText(message);
    }

    @Override
    public void onDestroy() {
        // Unregistering first means no click event reaches the fragment while the presenter is
        // being torn down.
        EventBus.getDefault().unregister(this);
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }
}
