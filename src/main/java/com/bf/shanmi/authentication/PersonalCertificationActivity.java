/*
 * Shows the user's progress on four verification steps (completing the profile, publishing a post,
 * binding a phone and a face check) and opens the screen for whichever step is still pending. Each
 * row's state comes from the presenter's status query. That query runs on every resume and again
 * after fresh user data arrives, and its result reaches handleMessage as what 200 before
 * setViewState redraws the rows. The presenter reports every result through handleMessage by its
 * what code, and profile edits arrive as an EventBus event, so the activity registers in initData
 * and unregisters in onDestroy. Taps on the step rows do nothing until a status result has been
 * stored.
 */
package com.bf.shanmi.authentication;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.CheckUtils;
import com.bf.shanmi.app.utils.ImmersionBarUtils;
import com.bf.shanmi.app.utils.PersonInfoSpUtils;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.event.TopicDetailQuestionFromEvents;
import com.bf.shanmi.mvp.model.IndustryBean;
import com.bf.shanmi.mvp.model.entity.NewPersonalDataEntity;
import com.bf.shanmi.mvp.model.entity.QueryAuthenticationStatusBean;
import com.bf.shanmi.mvp.model.entity.RegisterBody;
import com.bf.shanmi.mvp.model.entity.UploadBean;
import com.bf.shanmi.mvp.ui.activity.BindPhoneActivity;
import com.bf.shanmi.mvp.ui.activity.NewPublishTrendsActivity;
import com.bf.shanmi.mvp.ui.activity.OpenVipActivity;
import com.bf.shanmi.mvp.ui.activity.TopicPerfectInfoActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.Serializable;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.bean.LoginMessage;
import me.jessyan.armscomponent.commonsdk.utils.LoadingBackDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 个人认证界面
 */
public class PersonalCertificationActivity extends BaseActivity<PersonalCertificationPresenter> implements IView, View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rt_personal)
    RelativeLayout rtPersonal;
    @BindView(R.id.rt_send_work)
    RelativeLayout rtSendWork;
    @BindView(R.id.rt_bind_phone)
    RelativeLayout rtBindPhone;
    @BindView(R.id.rl_detection)
    RelativeLayout rlDetection;
    @BindView(R.id.tv_personal_go)
    TextView tvPersonalGo;
    @BindView(R.id.tv_personal_state)
    TextView tvPersonalState;
    @BindView(R.id.tv_personal_test_go)
    TextView tvPersonalTestGo;
    @BindView(R.id.tv_personal_test_state)
    TextView tvPersonalTestState;
    @BindView(R.id.tv_bind_phone_go)
    TextView tvBindPhoneGo;
    @BindView(R.id.tv_bind_phone_state)
    TextView tvBindPhoneState;
    @BindView(R.id.tv_send_work_go)
    TextView tvSendWorkGo;
    @BindView(R.id.tv_send_work_state)
    TextView tvSendWorkState;
    /**
     * Latest user data from the what 0 result. The detection click reads its membership flag, so
     * that row stays inert until user data has loaded.
     */
    private NewPersonalDataEntity personalDataEntity;
    /**
     * Industry options from the what 10001 result, handed to the profile screen as a Serializable
     * extra. It stays null if the industry query has not succeeded.
     */
    private List<IndustryBean.IndustryItemBean> optionList;

    @Override
    public int initView(Bundle savedInstanceState) {
        ImmersionBarUtils.setStatusBarMode(PersonalCertificationActivity.this, 0);
        return R.layout.activity_personal_certification;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Needed for perfectInfo to receive events; the matching unregister is in onDestroy.
        EventBus.getDefault().register(PersonalCertificationActivity.this);
        // Industry options are fetched once per creation, while user data and status are fetched
        // in onResume instead.
        getIndustry();
        addListener();
    }

    @Override
    public PersonalCertificationPresenter obtainPresenter() {
        return new PersonalCertificationPresenter(ArtUtils.obtainAppComponentFromContext(PersonalCertificationActivity.this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When a login record exists, getData runs here and again when the user data arrives in
        // case 0, so the status is queried twice per resume. Results of screens opened from
        // onClick therefore show up on return.
        if (LoginUserInfoUtil.getLoginUserInfoBean() != null) {
            getUserInfo(LoginUserInfoUtil.getLoginUserInfoBean());
        }
        getData();
    }

    @Override
    public void showLoading() {
        LoadingDialogUtil.show(PersonalCertificationActivity.this);
    }

    @Override
    public void hideLoading() {
        LoadingDialogUtil.cancel();
        LoadingBackDialogUtil.cancel();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showLong(PersonalCertificationActivity.this, message);
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0: {
                // Caches the user data for the detection click and persists it through
                // PersonInfoSpUtils before re-querying the status.
                personalDataEntity = (NewPersonalDataEntity) message.obj;
                if (personalDataEntity != null) {
                    PersonInfoSpUtils.setPersonInfo(personalDataEntity);
                }
                getData();
                break;
            }
            // The profile save succeeded. Only the non-empty avatar, nickname and sex from newBean
            // are copied into the stored login record, so empty fields keep their old values. Then
            // the RongIM user cache is refreshed with the stored name and avatar, and user data is
            // reloaded.
            case 1: {
                ToastUtils.showLong(PersonalCertificationActivity.this, "修改成功");
                if (newBean != null) {
                    LoginMessage loginMessage = LoginUserInfoUtil.getLoginUserInfoBean();
                    if (!TextUtils.isEmpty(newBean.getAvatar())) {
                        loginMessage.setAvatar(newBean.getAvatar());
                    }
                    if (!TextUtils.isEmpty(newBean.getNickName())) {
                        loginMessage.setNickname(newBean.getNickName());
                    }
                    if (!TextUtils.isEmpty(newBean.getSex())) {
                        loginMessage.setSex(newBean.getSex());
                    }
                    LoginUserInfoUtil.setLoginUserInfoBean(loginMessage);
                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(LoginUserInfoUtil.getLoginUserInfoBean().getUserId(),
                            LoginUserInfoUtil.getLoginUserInfoBean().getName(), Uri.parse(LoginUserInfoUtil.getLoginUserInfoBean().getAvatar())));
                    getUserInfo(LoginUserInfoUtil.getLoginUserInfoBean());
                }
                break;
            }
            // The avatar upload finished, so the returned path replaces newBean's avatar and the
            // profile is saved. Example: an event with a non-empty path goes through upload, then
            // case 2, then userAddFormation, then case 1.
            case 2: {
                UploadBean uploadBean = (UploadBean) message.obj;
                if (newBean != null) {
                    newBean.setAvatar(uploadBean.getPathFileName());
                    mPresenter.userAddFormation(Message.obtain(this, "msg"), newBean);
                }
                break;
            }
            // A successful status query is stored for onClick and drawn by setViewState.
            case 200: {
                mQueryAuthenticationStatusBean = (QueryAuthenticationStatusBean) message.obj;
                if (mQueryAuthenticationStatusBean != null) {
                    setViewState(mQueryAuthenticationStatusBean);
                }
                break;
            }
            // 201 reports a failed status query, and the rows keep whatever state they last
            // showed.
            case 201: {
                break;
            }
            case 10001: {
                optionList = ((IndustryBean) message.obj).getBizCateVoList();
                break;
            }
            default:
        }

    }


    private void addListener() {
        ivBack.setOnClickListener(this);
        rtPersonal.setOnClickListener(this);
        rtSendWork.setOnClickListener(this);
        rtBindPhone.setOnClickListener(this);
        rlDetection.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back: {
                finish();
                break;
            }
            case R.id.rt_personal: {
                // A false result from CheckUtils.isFastClick ends the handler before any
                // navigation; the same guard precedes every row below.
                if (!CheckUtils.isFastClick()) {
                    return;
                }
                if (mQueryAuthenticationStatusBean != null) {
                    // Only status 0 opens the profile screen, the same value setViewState shows
                    // with a go button. 'from' names this caller, and optionList supplies the
                    // industry choices.
                    if (mQueryAuthenticationStatusBean.getMessStatus() == 0) {
                        Intent intent = new Intent(PersonalCertificationActivity.this, TopicPerfectInfoActivity.class);
                        intent.putExtra("from", "certification");
                        intent.putExtra("optionList", (Serializable) optionList);
                        startActivity(intent);
                    }
                }
                break;
            }
            case R.id.rt_send_work: {
                if (!CheckUtils.isFastClick()) {
                    return;
                }
                if (mQueryAuthenticationStatusBean != null) {
                    // The publish screen opens only while the dynamic status is 0.
                    if (mQueryAuthenticationStatusBean.getDynamicStatus() == 0) {
                        startActivity(new Intent(PersonalCertificationActivity.this, NewPublishTrendsActivity.class));
                    }
                }
                break;
            }
            case R.id.rt_bind_phone: {
                if (!CheckUtils.isFastClick()) {
                    return;
                }
                if (mQueryAuthenticationStatusBean != null) {
                    // The bind-phone screen receives an empty RegisterBody and a 'from' marker
                    // naming this entry point.
                    if (mQueryAuthenticationStatusBean.getPhoneStatus() == 0) {
                        Intent intent = new Intent(PersonalCertificationActivity.this, BindPhoneActivity.class);
                        intent.putExtra("registerBody", new RegisterBody());
                        intent.putExtra("from", "开通电话");
                        startActivity(intent);
                    }
                }
                break;
            }
            case R.id.rl_detection: {
                if (!CheckUtils.isFastClick()) {
                    return;
                }
                if (mQueryAuthenticationStatusBean != null) {
                    // The face check requires status 0 and loaded user data. Members (isMember
                    // "1") go straight to detection. Others open the VIP screen with request code
                    // 10001, and onActivityResult starts detection if that screen reports success.
                    if (mQueryAuthenticationStatusBean.getFaceComparison() == 0 && personalDataEntity != null) {
                        if ("1".equals(personalDataEntity.getIsMember())) {
                            startActivity(new Intent(PersonalCertificationActivity.this, StartDetectionActivity.class));
                        } else {
                            startActivityForResult(new Intent(PersonalCertificationActivity.this, OpenVipActivity.class), 10001);
                        }
                    }
                }
                break;
            }
            default:
        }
    }

    /**
     * 获取数据
     */
    private void getData() {
        // The result arrives as what 200 on success or 201 on a transport failure.
        if (mPresenter != null) {
            mPresenter.queryVerifyResult(Message.obtain(PersonalCertificationActivity.this, "msg"));
        }
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo(LoginMessage loginMessage) {

        // The request is skipped when either the presenter or the login record is null; on success
        // the data arrives as what 0.
        if (mPresenter != null) {
            if (loginMessage != null) {
                mPresenter.getUserInfo(Message.obtain(PersonalCertificationActivity.this, "msg"), loginMessage.getUserId());
            }
        }
    }

    /**
     * 获取行业标签
     */
    private void getIndustry() {
        // On success the industry data arrives as what 10001.
        mPresenter.getIndustry(Message.obtain(PersonalCertificationActivity.this, "msg"));
    }


    /**
     * Last status from a successful query. It stays null until the first what 200, and every
     * onClick branch except back checks it.
     */
    private QueryAuthenticationStatusBean mQueryAuthenticationStatusBean;

    /**
     * Maps each status to row text and go-button visibility: 0 shows the go button and any other
     * value hides it. The profile row also treats 2 as under review and other nonzero values as
     * complete. Example: messStatus 2 shows the review text with the button hidden.
     */
    private void setViewState(QueryAuthenticationStatusBean mQueryAuthenticationStatusBean) {
        if (mQueryAuthenticationStatusBean.getDynamicStatus() == 0) {
            tvSendWorkState.setText("请发布一个动态作品");
            tvSendWorkGo.setText("去发布");
            tvSendWorkGo.setBackgroundResource(R.drawable.bg_under_review_certification);
            tvSendWorkGo.setVisibility(View.VISIBLE);
        } else {
            tvSendWorkState.setText("已完成");
            tvSendWorkGo.setVisibility(View.GONE);
        }
        if (mQueryAuthenticationStatusBean.getPhoneStatus() == 0) {
            tvBindPhoneState.setText("未绑定");
            tvBindPhoneGo.setText("去绑定");
            tvBindPhoneGo.setBackgroundResource(R.drawable.bg_under_review_certification);
            tvBindPhoneGo.setVisibility(View.VISIBLE);
        } else {
            tvBindPhoneState.setText("已绑定");
            tvBindPhoneGo.setVisibility(View.GONE);
        }
        if (mQueryAuthenticationStatusBean.getMessStatus() == 0) {
            tvPersonalState.setText("未完善");
            tvPersonalGo.setText("去完善");
            tvPersonalGo.setBackgroundResource(R.drawable.bg_under_review_certification);
            tvPersonalGo.setVisibility(View.VISIBLE);
        } else if (mQueryAuthenticationStatusBean.getMessStatus() == 2) {
            tvPersonalState.setText("审核中");
            tvPersonalGo.setVisibility(View.GONE);
        } else {
            tvPersonalState.setText("已完善");
            tvPersonalGo.setVisibility(View.GONE);
        }

        if (mQueryAuthenticationStatusBean.getFaceComparison() == 0) {
            tvPersonalTestState.setText("等待认证中…");
            tvPersonalTestGo.setText("去检测");
            tvPersonalTestGo.setBackgroundResource(R.drawable.bg_under_review_certification);
            tvPersonalTestGo.setVisibility(View.VISIBLE);
        } else {
            tvPersonalTestState.setText("检测通过");
            tvPersonalTestGo.setVisibility(View.GONE);
        }
    }

    /**
     * Profile data from the last perfectInfo event. Cases 1 and 2 of handleMessage read it, so it
     * must be set before the save or upload result arrives.
     */
    private NewPersonalDataEntity newBean;

    /**
     * Receives edited profile data from the bus. An empty path saves the profile directly, with
     * the result as what 1. A path names a new avatar image, which is uploaded first as what 2 and
     * saved afterwards with the returned path.
     */
    @Subscriber
    public void perfectInfo(TopicDetailQuestionFromEvents mQuestionFromEvents) {
        if (mQuestionFromEvents != null && mPresenter != null) {
            newBean = mQuestionFromEvents.getBean();
            if (TextUtils.isEmpty(mQuestionFromEvents.getPath())) {
                mPresenter.userAddFormation(Message.obtain(this, "msg"), newBean);
            } else {
                mPresenter.userAddFormationToHead(Message.obtain(this, "msg"), mQuestionFromEvents.getPath());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the VIP screen's result, request 10001 from the detection click. Detection
        // starts only when the result carries isSuccess true, and the default true is never used
        // because hasExtra is checked first.
        if (data != null && resultCode == RESULT_OK && requestCode == 10001) {
            if (data.hasExtra("isSuccess") && data.getBooleanExtra("isSuccess", true)) {
                startActivity(new Intent(PersonalCertificationActivity.this, StartDetectionActivity.class));
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Status bar state is released before super.onDestroy, and the bus unregister afterwards
        // ends event delivery to this instance.
        ImmersionBarUtils.destroy(PersonalCertificationActivity.this);
        super.onDestroy();
        EventBus.getDefault().unregister(PersonalCertificationActivity.this);
    }
}
