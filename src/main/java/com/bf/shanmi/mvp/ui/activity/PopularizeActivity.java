/*
 * Shows a promoter campaign screen: it asks the presenter for the signed-in user's invitation
 * data. From the returned bean it fills in the contract end time, amount and invitee count, and
 * sets up the join button, the agreement tick and two reward tiers. A tap on join or on either
 * reward button sets pendingAction before calling getInvitationTask, so that the later success
 * (what 1) or failure (what 2) reply in handleMessage knows which request it answers.
 * invitationMsgBean is shared state: the what 0 reply fills it, the click handler reads it, and a
 * successful join updates it locally.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.LoginUserInfoUtil;
import com.bf.shanmi.mvp.model.entity.InvitationMsgBean;
import com.bf.shanmi.mvp.presenter.PopularizePresenter;
import com.bf.shanmi.mvp.utils.ClickTimeUtils;

import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanToastUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * 推广员
 */
public  class PopularizeActivity extends  BaseActivity<PopularizePresenter> implements IView {

    @BindView(R.id.tv_over_time)
    TextView tv_over_time;
    @BindView(R.id.tv_sun_num)
    TextView tv_sun_num;
    @BindView(R.id.tv_popularize)
    TextView tv_popularize;
    @BindView(R.id.tv_activity_title1)
    TextView tv_activity_title1;
    @BindView(R.id.tv_task_specification)
    TextView tv_task_specification;
    @BindView(R.id.tv_people_num)
    TextView tv_people_num;
    @BindView(R.id.iv_lingqu)
    ImageView iv_lingqu;
    @BindView(R.id.tv_quest_rewards)
    TextView tv_quest_rewards;
    @BindView(R.id.tv_activity_title2)
    TextView tv_activity_title2;
    @BindView(R.id.tv_task_specification2)
    TextView tv_task_specification2;
    @BindView(R.id.tv_people_num2)
    TextView tv_people_num2;
    @BindView(R.id.iv_lingqu2)
    ImageView iv_lingqu2;
    @BindView(R.id.tv_quest_rewards2)
    TextView tv_quest_rewards2;
    @BindView(R.id.cb_sure)
    ImageView cb_sure;
    @BindView(R.id.ll_paike_agree)
    LinearLayout ll_paike_agree;
    @BindView(R.id.iv_join_normal)
    ImageView iv_join_normal;
    @BindView(R.id.ll_center_two)
    RelativeLayout ll_center_two;

    /**
     * Toggled by taps on ll_paike_agree; while it is false, a join tap is refused with a toast. It
     * is never set from server data, so the screen starts unticked.
     */
    private boolean isSel = false; //是否同意协议
    /**
     * Keeps the last request's value after its reply arrives; it is read only in handleMessage
     * cases 1 and 2, so it must be set before each getInvitationTask call.
     */
    private int pendingAction = -1; // -1: none, 1,参与推广 2，领取活动二档奖励,3,领取活动一档奖励
    /**
     * Latest reply from getInvitationMsg; null until the first what 0 message arrives, and read by
     * the join and agreement branches of onclick.
     */
    private InvitationMsgBean invitationMsgBean;
    @Override
    public int initView(Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this, 2);
        return R.layout.activity_popularize;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Starts the first data load for the logged-in user; the result comes back to
        // handleMessage as a what 0 message.
        mPresenter.getInvitationMsg(Message.obtain(this,"msg"),
                LoginUserInfoUtil.getLoginUserInfoBean().getUserId());
        // The join button, both claim buttons and the agreement row are made inert here;
        // handleMessage turns back on only those the returned state allows.
        iv_join_normal.setClickable(false);
        iv_lingqu.setClickable(false);
        iv_lingqu2.setClickable(false);
        cb_sure.setClickable(false);
        ll_paike_agree.setClickable(false);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        LoadingDialogUtil.cancel();
    }

    @Override
    public void showMessage(String message) {
        ArtUtils.snackbarText(message);
    }

    @Override
    public PopularizePresenter obtainPresenter() {
        return new PopularizePresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                invitationMsgBean = (InvitationMsgBean)msg.obj;
                tv_over_time.setText(invitationMsgBean.getContractEndTime());
                tv_sun_num.setText(invitationMsgBean.getContractMoney());
                tv_popularize.setText(invitationMsgBean.getInvitationUserNum());
                // getState "0" means not yet joined: only the join button and agreement row are
                // live, and both claim buttons stay greyed. Any other value locks the joined look
                // and evaluates the two tiers.
                if (invitationMsgBean.getGetState().equals("0")){
                    iv_join_normal.setClickable(true);
                    iv_lingqu.setBackgroundResource(R.mipmap.btn_lingqu_normal);
                    iv_lingqu2.setBackgroundResource(R.mipmap.btn_lingqu_normal);
                    iv_lingqu.setClickable(false);
                    iv_lingqu2.setClickable(false);
                    ll_paike_agree.setClickable(true);
                    cb_sure.setClickable(false);
                    cb_sure.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ico_selected_no));
                }else {
                    ll_paike_agree.setClickable(false);
                    cb_sure.setClickable(false);
                    cb_sure.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ico_selected));
                    iv_join_normal.setClickable(false);
                    iv_join_normal.setBackgroundResource(R.mipmap.btn_join_normal_over);
                    // Tier one: state "0" means not claimed, and the invitee count string is
                    // parsed and compared with 50. For example, "37" shows "37/50" with a disabled
                    // button, while "50" or "64" shows "50/50" and enables the claim. State "1"
                    // means claimed: pressed image, not clickable.
                    if (invitationMsgBean.getStateLevelOne().equals("0")) {
                        if (Integer.valueOf(invitationMsgBean.getInvitationUserNum()) < 50) {
                            tv_people_num.setText(invitationMsgBean.getInvitationUserNum() + "/50");
                            iv_lingqu.setBackgroundResource(R.mipmap.btn_lingqu_normal);
                            iv_lingqu.setClickable(false);
                        } else {
                            tv_people_num.setText("50/50");
                            iv_lingqu.setBackgroundResource(R.mipmap.btn_lingqu);
                            iv_lingqu.setClickable(true);
                        }
                    } else if (invitationMsgBean.getStateLevelOne().equals("1")) {
                        tv_people_num.setText("50/50");
                        iv_lingqu.setBackgroundResource(R.mipmap.btn_press);
                        iv_lingqu.setClickable(false);
                    }

                    // Tier two follows the same rule with a threshold of 100; once it is claimed,
                    // tier one's count is also shown as full, "50/50".
                    if (invitationMsgBean.getStateLevelTwo().equals("0")) {
                        if (Integer.valueOf(invitationMsgBean.getInvitationUserNum()) < 100) {
                            tv_people_num2.setText(invitationMsgBean.getInvitationUserNum() + "/100");
                            iv_lingqu2.setBackgroundResource(R.mipmap.btn_lingqu_normal);
                            iv_lingqu2.setClickable(false);
                        } else {
                            tv_people_num2.setText("100/100");
                            iv_lingqu2.setBackgroundResource(R.mipmap.btn_lingqu);
                            iv_lingqu2.setClickable(true);
                        }
                    } else if (invitationMsgBean.getStateLevelTwo().equals("1")) {
                        tv_people_num.setText("50/50");
                        tv_people_num2.setText("100/100");
                        iv_lingqu2.setBackgroundResource(R.mipmap.btn_press);
                        iv_lingqu2.setClickable(false);
                    }
                }
                // 状态为 2 时展示第二档活动，否则隐藏
                if (TextUtils.equals("2", invitationMsgBean.getStatus())){
                    ll_center_two.setVisibility(View.VISIBLE);
                }else {
                    ll_center_two.setVisibility(View.GONE);
                }
                break;
            case 1:
                // Success is interpreted by pendingAction. A join only updates the bean and views
                // locally, while either reward claim shows the loading dialog and refetches, so a
                // new what 0 message redraws the tiers.
                switch (pendingAction){
                    case 1://推广任务  参加成功
                        // Marks the cached bean as joined so that later taps on join or the
                        // agreement row return early.
                        invitationMsgBean.setGetState("1");
                        ShanToastUtil.TextToast(this,"参与成功");
                        ll_paike_agree.setClickable(false);
                        cb_sure.setClickable(false);
                        cb_sure.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ico_selected));
                        iv_join_normal.setClickable(false);
                        iv_join_normal.setBackgroundResource(R.mipmap.btn_join_normal_over);
                        break;
                    case 2://领取活动二档奖励 成功
                        ShanToastUtil.TextToast(this,"领取成功");
                        LoadingDialogUtil.show(this);
                        mPresenter.getInvitationMsg(Message.obtain(this,"msg"),
                                LoginUserInfoUtil.getLoginUserInfoBean().getUserId());
                        break;
                    case 3://领取活动一档奖励 成功
                        ShanToastUtil.TextToast(this,"领取成功");
                        LoadingDialogUtil.show(this);
                        mPresenter.getInvitationMsg(Message.obtain(this,"msg"),
                                LoginUserInfoUtil.getLoginUserInfoBean().getUserId());
                        break;
                    default:
                        break;
                }
                break;
            case 2: // 任务  失败
                // Every pending action shows the presenter's error string the same way; while
                // pendingAction is still -1, a failure shows nothing.
                switch (pendingAction){
                    case 1:
                        ShanToastUtil.TextToast(this,(String) msg.obj);
                        break;
                    case 2:
                        ShanToastUtil.TextToast(this,(String) msg.obj);
                        break;
                    case 3:
                        ShanToastUtil.TextToast(this,(String) msg.obj);
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    @OnClick({R.id.iv_join_normal, R.id.iv_lingqu,R.id.iv_lingqu2,R.id.ll_paike_agree,R.id.tv_paike_agree,R.id.back_img})
    public void onclick(View v){
        switch (v.getId()){
            case R.id.back_img:
                if (!ClickTimeUtils.isFastClick()) {
                    finish();
                }
                break;
            case R.id.iv_join_normal: //参与点击   需要判断是否同意协议
                // Already joined means nothing to do; otherwise the agreement must be ticked. The
                // join request passes "0", while the tier claims pass "50" and "100".
                if (invitationMsgBean.getGetState().equals("1")){
                    return;
                }
                if (!isSel){
                    ShanToastUtil.TextToast(this,"请同意相关协议！");
                    return;
                }
                LoadingDialogUtil.show(this);
                pendingAction = 1;
                mPresenter.getInvitationTask(Message.obtain(this,"msg"),
                        LoginUserInfoUtil.getLoginUserInfoBean().getUserId(),"0");
                break;
            case R.id.ll_paike_agree: //协议点击
                // After joining, the agreement can no longer be toggled. Each toggle flips isSel
                // and switches the tick image and the join button's image and clickability
                // together, so join is live only while ticked.
                if (invitationMsgBean.getGetState().equals("1")){
                    return;
                }
                if (!ClickTimeUtils.isFastClick()) {
                    if (isSel) {
                        isSel = false;
                        cb_sure.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ico_selected_no));
                        iv_join_normal.setBackgroundResource(R.mipmap.btn_join_unnormal);
                        iv_join_normal.setClickable(false);
                    } else {
                        isSel = true;
                        cb_sure.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ico_selected));
                        iv_join_normal.setBackgroundResource(R.mipmap.btn_join_normal);
                        iv_join_normal.setClickable(true);
                    }
                }
                break;
            case R.id.iv_lingqu2://领取活动二档奖励
                // Tier claims set pendingAction so the reply is routed; these branches rely on
                // handleMessage having made the button clickable only when the tier is reachable.
                LoadingDialogUtil.show(this);
                pendingAction = 2;
                mPresenter.getInvitationTask(Message.obtain(this,"msg"),
                        LoginUserInfoUtil.getLoginUserInfoBean().getUserId(),"100");
                break;
            case R.id.iv_lingqu: //领取活动一档奖励
                LoadingDialogUtil.show(this);
                Log.i("ArtHttpLogArtHttpLog", "onclick: 点击了活动一按钮");
                pendingAction = 3;
                mPresenter.getInvitationTask(Message.obtain(this,"msg"),
                        LoginUserInfoUtil.getLoginUserInfoBean().getUserId(),"50");
                break;
            case R.id.tv_paike_agree:
                // Opens the agreement screen.
                if (!ClickTimeUtils.isFastClick()) {
                    startActivity(new Intent(this,AgreementActivity.class));
                }
                break;
            default:
                break;
        }
    }
}
