/*
 * Shows the user's privacy and message switches, loads their current values through
 * SettingPresenter and sends one changed setting per tap. initData requests the settings, and the
 * reply reaches handleMessage as a NewSettingBean. setDataView then turns the bean's string flags
 * into the boolean fields and each ImageView's selected state. A tap in OnClick builds the value
 * to send from the current boolean, but that boolean and its switch only flip when handleMessage
 * later receives the setting's code. The black list row opens BlackListActivity instead of sending
 * anything.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.model.entity.NewSettingBean;
import com.bf.shanmi.mvp.presenter.SettingPresenter;

import butterknife.BindView;
import butterknife.OnClick;
import io.rong.imlib.model.Conversation;

import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

/**
 *describe 隐私设置
 */
public class PrivatcySettingActivity extends BaseActivity<SettingPresenter> implements IView {

    /**
     * The bound ImageViews act as on/off switches through their selected state. For the moment,
     * rank, download, self, private message and call switches, selected is the inverse of the
     * matching boolean field; fans_talk_switch shows isOpenPush directly.
     */
    @BindView(R.id.moment_hide_switch)
    ImageView moment_hide_switch;
    @BindView(R.id.rank_hide_switch)
    ImageView rank_hide_switch;
    @BindView(R.id.download_switch)
    ImageView download_switch;
    @BindView(R.id.yourself_hide_switch)
    ImageView yourself_hide_switch;
    @BindView(R.id.private_message_switch)
    ImageView private_message_switch;
    @BindView(R.id.system_message_switch)
    ImageView system_message_switch;
    @BindView(R.id.fans_talk_switch)
    ImageView fans_talk_switch;
    @BindView(R.id.call_switch)
    ImageView call_switch;

    // 是否隐藏排行，false不隐藏（默认）,true隐藏
    private boolean rankHide = false;
    // 动态是否隐藏，false不隐藏（默认）,true隐藏
    private boolean momentHide = false;
    // 是否不允许下载，false允许（默认）,true不允许
    private boolean notAllowDownLoad = false;
    // 是否隐藏自己
    private boolean hideStatus = false;
    //是否开启粉丝说话通知
    private boolean isOpenPush = false;
    //对方来信是否消息通知
    private boolean privateMessageNotify = false;
    //系统消息是否消息通知
    private boolean systemMessageNotify = false;
    //是否关闭私信功能
    private boolean canSmsHide = false;
    //是否关闭视频通话拨打权限
    private boolean canConnectHide = false;
    Conversation.ConversationNotificationStatus notificationStatus;
    /**
     * Holds the most recent settings bean delivered with code 5 in handleMessage.
     */
    private NewSettingBean newSettingBean;

    /**
     * Returns the layout id the base activity uses as its content view.
     */
    @Override
    public int initView( Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this , 1);
        return R.layout.activity_privatcy;
    }

    @Override
    public void initData( Bundle savedInstanceState) {
        // Requests the current settings. Until the code 5 reply runs setDataView, every flag stays
        // at its false default, so an early tap builds its value from that default; the moment
        // switch, for example, would send "0".
        mPresenter.property(Message.obtain(this , "msg"));


    }

    /**
     * Each setting tap calls setProperty with eight string slots, filling only that setting's slot
     * and leaving the rest null. Nothing is toggled here; the field and switch change only in
     * handleMessage.
     */
    @OnClick({R.id.moment_hide_switch, R.id.rank_hide_switch, R.id.download_switch
            , R.id.yourself_hide_switch, R.id.private_message_switch, R.id.system_message_switch, R.id.fans_talk_switch
            , R.id.call_switch, R.id.blck_list_cl})
    public void OnClick(View view) {
        switch(view.getId()) {
            case R.id.moment_hide_switch:
                // Moment visibility goes in the first slot. The bean encodes hidden as "0", so the
                // value sent is the opposite of the current state: momentHide true sends "1".
                mPresenter.setProperty(Message.obtain(this , "msg" ) ,
                        momentHide ? "1" : "0" , null , null , null , null , null , null, null);
                break;
            case R.id.rank_hide_switch:
                mPresenter.setProperty(Message.obtain(this , "msg" ) ,
                        null , rankHide ? "1" : "0", null , null , null , null , null, null);
                break;
            case R.id.download_switch:
                // Download uses the reverse encoding, with "0" meaning allowed. A currently
                // allowed state (notAllowDownLoad false) therefore sends "1" in the third slot.
                mPresenter.setProperty(Message.obtain(this , "msg" ) ,
                        null , null , !notAllowDownLoad ? "1" : "0" , null , null , null , null, null);
                break;
            case R.id.yourself_hide_switch:
                // Self hiding goes in the sixth slot; the fourth and fifth slots are never filled
                // on this screen.
                mPresenter.setProperty(Message.obtain(this , "msg" ) ,
                        null , null , null , null , null , hideStatus ? "1" : "0" , null , null);
                break;
            case R.id.private_message_switch:
                // Private messages go in the seventh slot. canSmsHide false, which comes from a
                // bean value of "0", sends "1".
                mPresenter.setProperty(Message.obtain(this , "msg" ) ,
                        null , null , null , null , null , null , canSmsHide? "0" : "1" , null);
                break;

            case R.id.fans_talk_switch:
                // Unlike the other switches, this always sends "0" through a separate presenter
                // call, whatever isOpenPush holds.
                mPresenter.setPushProperty(Message.obtain(this , "msg" ) , "0");
                break;
            case R.id.call_switch:
                // Calls go in the eighth slot, with the same encoding as private messages.
                mPresenter.setProperty(Message.obtain(this , "msg" ) ,
                        null , null , null , null , null , null , null , canConnectHide? "0" : "1");
                break;
            case R.id.blck_list_cl:
                Intent intent = new Intent(PrivatcySettingActivity.this ,BlackListActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    @Override
    public void showLoading() {
        LoadingDialogUtil.show(this);
    }

    @Override
    public void hideLoading() {
        LoadingDialogUtil.cancel();

    }

    @Override
    public void showMessage( String message) {
        // A null message fails here before reaching the snackbar.
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage( Message message) {
        Preconditions.checkNotNull(message);
        // Codes 0, 1, 2, 8, 21 and 22 each flip one boolean and redraw its switch as the inverse.
        // Code 101 flips isOpenPush and shows it directly, and code 5 carries a full
        // NewSettingBean in obj. Any other code is ignored.
        switch(message.what) {
            case 0:
                // The reply carries no value for this case, so the new state is simply the old
                // field flipped.
                momentHide = !momentHide;
                moment_hide_switch.setSelected(!momentHide);

                break;
            case 1:

                rankHide = !rankHide;
                rank_hide_switch.setSelected(!rankHide);

                break;
            case 2:
                notAllowDownLoad = !notAllowDownLoad;
                download_switch.setSelected(!notAllowDownLoad);

                break;
            case 5:
                // The cast expects code 5 to carry a NewSettingBean; setDataView then overwrites
                // every flag at once.
                newSettingBean = (NewSettingBean)message.obj;
                setDataView(newSettingBean);

                break;

            case 8:
                hideStatus = !hideStatus;
                yourself_hide_switch.setSelected(!hideStatus);

                break;
            case 22:
                canConnectHide = !canConnectHide;
                call_switch.setSelected(!canConnectHide);

                break;
            case 21:
                canSmsHide = !canSmsHide;
                private_message_switch.setSelected(!canSmsHide);

                break;
            case 101:
                isOpenPush = !isOpenPush;
                // Here selected matches the flag itself, not its inverse.
                fans_talk_switch.setSelected(isOpenPush);

                break;

        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public SettingPresenter obtainPresenter() {
        // Builds the presenter from the application component reached through this context.
        return new SettingPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    /**
     * Maps each string status onto its boolean and switch. TextUtils.equals treats null as unequal
     * to "0", so a null dynamic status gives momentHide false and a selected switch. A null
     * download status, by contrast, gives notAllowDownLoad true and an unselected switch.
     */
    private void setDataView(NewSettingBean newSettingBean) {
        // Example: a dynamic status of "0" gives momentHide true and an unselected switch, while
        // "1" gives false and a selected switch.
        momentHide = TextUtils.equals(newSettingBean.getDynamicStatus() , "0");
        moment_hide_switch.setSelected(!momentHide);
        rankHide = TextUtils.equals(newSettingBean.getTopStatus() , "0");
        rank_hide_switch.setSelected(!rankHide);
        newSettingBean.getDownLoadStatus();
        // Download reads "0" as allowed, the reverse of the moment, rank and self flags.
        if (TextUtils.equals(newSettingBean.getDownLoadStatus() , "0")) {
            notAllowDownLoad = false;

        } else {
            notAllowDownLoad = true;
        }
        download_switch.setSelected(!notAllowDownLoad);
        hideStatus = TextUtils.equals(newSettingBean.getHideStatus() , "0");
        yourself_hide_switch.setSelected(!hideStatus);
        // For the push, message and call flags, any value other than "0", null included, sets the
        // boolean true. For example, canSms "0" leaves canSmsHide false and the private message
        // switch selected.
        isOpenPush = !TextUtils.equals(newSettingBean.getIsOpenPush() , "0");
        fans_talk_switch.setSelected(isOpenPush);
        canSmsHide = !TextUtils.equals(newSettingBean.getCanSms() , "0");
        private_message_switch.setSelected(!canSmsHide);
        canConnectHide = !TextUtils.equals(newSettingBean.getCanConnect() , "0");
        call_switch.setSelected(!canConnectHide);
    }
}
