/*
 * Shows the user's personal and business certification status on two cards and sends taps to the
 * matching submission, status or membership screen. Each onResume asks the presenter for business
 * approval info and the personal verification result, and the replies come back through
 * handleMessage, keyed by message.what. The personal reply (100) is stored and then triggers a
 * membership request; that reply (16) updates the cached login user's member flag and sets the
 * personal label, so the label needs both replies in that order. The business reply (200, or 201)
 * sets status, which later picks the business card's target screen.
 */
package com.bf.shanmi.authentication;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.CheckUtils;
import com.bf.shanmi.app.utils.ImmersionBarUtils;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.mvp.model.entity.QueryAuthenticationStatusBean;
import com.bf.shanmi.mvp.presenter.ShanMiAuthencationPresenter;
import com.bf.shanmi.mvp.ui.activity.OpenVipActivity;
import com.bf.shanmi.mvp.ui.activity.SubmitAttestationActivity;
import com.bf.shanmi.mvp.ui.activity.SubmitStateActivity;

import me.jessyan.armscomponent.commonsdk.bean.LoginMessage;
import me.jessyan.armscomponent.commonsdk.bean.MerchantCertificationBean;
import me.jessyan.armscomponent.commonsdk.utils.LoadingBackDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class ShanMiAuthenticationActivity extends BaseActivity<ShanMiAuthencationPresenter> implements IView, View.OnClickListener {

    ImageView ivBack;
    CardView cardViewPersonal;
    CardView cardViewBusiness;
    CardView cardViewMechanism;
    TextView tvBusinessStatus;
    TextView tvPersonalState;

    private MerchantCertificationBean mMerchantCertificationBean;
    /**
     * Business certification status: -1 until a 200 reply arrives, or after a 201 reply; otherwise
     * the server value, of which 0 to 3 get a label. It picks both the business label and the
     * screen the business card opens.
     */
    private int status = -1;
    /**
     * Personal verification reply, null until message 100 arrives. While it is null, tapping the
     * personal card only shows a not-open toast.
     */
    private QueryAuthenticationStatusBean mQueryAuthenticationStatusBean;
    /**
     * Membership flag from message 16. onClick treats 1 as member and any other value as
     * non-member.
     */
    private int vipStatus = 0;

    @Override
    public int initView(Bundle savedInstanceState) {
        ImmersionBarUtils.setStatusBarMode(this, 0);
        return R.layout.activity_shanmi_authentication;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        addListener();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume, so the statuses reflect whatever was submitted on the screens
        // opened from here.
        getData();
    }

    @Override
    public ShanMiAuthencationPresenter obtainPresenter() {
        return new ShanMiAuthencationPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {
        LoadingDialogUtil.show(this);
    }

    @Override
    public void hideLoading() {
        LoadingDialogUtil.cancel();
        LoadingBackDialogUtil.cancel();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showLong(this, message);
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 200:
                // status changes only when the bean is non-null. A value outside 0 to 3 updates
                // status but leaves the label as it was.
                mMerchantCertificationBean = (MerchantCertificationBean) message.obj;
                if (mMerchantCertificationBean != null) {
                    status = mMerchantCertificationBean.getStatus();
                    if (status == 0) {
                        tvBusinessStatus.setBackgroundResource(R.drawable.bg_go_certification);
                        tvBusinessStatus.setText("去认证");
                        tvBusinessStatus.setTextColor(getResources().getColor(R.color.white));
                    } else if (status == 1) {
                        tvBusinessStatus.setBackgroundResource(R.drawable.bg_under_review_certification);
                        tvBusinessStatus.setText("审核中");
                        tvBusinessStatus.setTextColor(getResources().getColor(R.color.search_yellow));
                    } else if (status == 2) {
                        tvBusinessStatus.setBackgroundResource(R.drawable.bg_audit_failed_certification);
                        tvBusinessStatus.setText("审核失败");
                        tvBusinessStatus.setTextColor(getResources().getColor(R.color.text_FF6868));
                    } else if (status == 3) {
                        tvBusinessStatus.setBackgroundResource(R.drawable.bg_go_certification_w);
                        tvBusinessStatus.setText("已完成");
                        tvBusinessStatus.setTextColor(getResources().getColor(R.color.search_yellow));
                    }
                }
                break;
            case 201:
                // Resets to the not-started state, so the business card opens the submission form
                // again.
                status = -1;
                tvBusinessStatus.setBackgroundResource(R.drawable.bg_go_certification);
                tvBusinessStatus.setText("去认证");
                tvBusinessStatus.setTextColor(getResources().getColor(R.color.white));
                break;
            case 100:
                mQueryAuthenticationStatusBean = (QueryAuthenticationStatusBean) message.obj;
                // Membership is requested only after the personal result is stored, because case
                // 16 reads mQueryAuthenticationStatusBean.
                mPresenter.getMemberStatus(Message.obtain(this, "msg"));
                break;
            case 16:
                vipStatus = message.arg1;
                updateMember(vipStatus);
                // authStatus 0 always gives the filled "去认证" style with white text. A non-zero
                // authStatus gives the outlined style, reading "已完成" only for members; for
                // example, vipStatus 0 with authStatus 2 shows "去认证" on the outlined background.
                if (vipStatus == 0) {
                    if (mQueryAuthenticationStatusBean.getAuthStatus() == 0) {
                        tvPersonalState.setText("去认证");
                        tvPersonalState.setBackgroundResource(R.drawable.bg_go_certification);
                        tvPersonalState.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        tvPersonalState.setText("去认证");
                        tvPersonalState.setBackgroundResource(R.drawable.bg_go_certification_w);
                        tvPersonalState.setTextColor(getResources().getColor(R.color.search_yellow));
                    }
                } else {
                    if (mQueryAuthenticationStatusBean.getAuthStatus() == 0) {
                        tvPersonalState.setText("去认证");
                        tvPersonalState.setBackgroundResource(R.drawable.bg_go_certification);
                        tvPersonalState.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        tvPersonalState.setText("已完成");
                        tvPersonalState.setBackgroundResource(R.drawable.bg_go_certification_w);
                        tvPersonalState.setTextColor(getResources().getColor(R.color.search_yellow));
                    }
                }
                break;
        }
    }

    private void updateMember(int member) {
        // Writes the fresh member value into the stored login info, so later reads see it; skipped
        // when no login info is stored.
        LoginMessage bean = LoginUserInfoUtil.getLoginUserInfoBean();
        if (bean != null) {
            bean.setMember(member);
            LoginUserInfoUtil.setLoginUserInfoBean(bean);
        }
    }

    private void addListener() {
        ivBack.setOnClickListener(this);
        cardViewPersonal.setOnClickListener(this);
        cardViewBusiness.setOnClickListener(this);
        cardViewMechanism.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.card_view_personal:
                // The tap proceeds only when CheckUtils.isFastClick() returns true.
                if (!CheckUtils.isFastClick()) {
                    return;
                }
                if (mQueryAuthenticationStatusBean != null) {
                    // Members with authStatus 0 go to the personal form; a member who is already
                    // verified gets no action.
                    if (vipStatus == 1) {
                        if (mQueryAuthenticationStatusBean.getAuthStatus() == 0) {
                            startActivity(new Intent(this, PersonalCertificationActivity.class));
                        }
                    } else {
                        // Non-members with authStatus 0 go to the form. Otherwise they are sent to
                        // the membership screen under request 10001, and a success result there
                        // opens the form in onActivityResult.
                        if (mQueryAuthenticationStatusBean.getAuthStatus() == 0) {
                            startActivity(new Intent(this, PersonalCertificationActivity.class));
                        } else {
                            startActivityForResult(new Intent(this, OpenVipActivity.class), 10001);
                        }
                    }
                } else {
                    ToastUtils.showShort(this, "暂未开通");
                }
                break;
            case R.id.card_view_business:
                if (!CheckUtils.isFastClick()) {
                    return;
                }
                // -1 (no reply yet, or reply 201) and 0 both open the submission form. Any other
                // value opens the status screen, which receives the value as "status".
                if (status == -1) {
                    startActivity(new Intent(this, SubmitAttestationActivity.class));
                } else if (status == 0) {
                    startActivity(new Intent(this, SubmitAttestationActivity.class));
                } else {
                    Intent intent = new Intent(this, SubmitStateActivity.class);
                    intent.putExtra("status", status);
                    startActivity(intent);
                }
                break;
            case R.id.card_view_mechanism:
                ToastUtils.showShort(this, "暂未开通");
                break;
        }
    }

    private void getData() {
        if (mPresenter != null) {
            // Two separate requests whose replies are handled by their own cases in handleMessage.
            // Nothing is sent while the presenter is null.
            mPresenter.getApproveInfo(Message.obtain(this, "msg"));
            mPresenter.queryVerifyResult(Message.obtain(this, "msg"));

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (resultCode == RESULT_OK) {
                if (requestCode == 10001) {
                    if (data.hasExtra("isSuccess")) {
                        // Needs an "isSuccess" extra; when it is present and true, the personal
                        // form opens. RESULT_OK without the extra does nothing.
                        if (data.getBooleanExtra("isSuccess", true)) {
                            startActivity(new Intent(this, PersonalCertificationActivity.class));
                        }
                    }
                }
            }
        }

    }

    @Override
    protected void onDestroy() {
        // The status-bar helper is released before super.onDestroy tears the activity down.
        ImmersionBarUtils.destroy(this);
        super.onDestroy();
    }
}
