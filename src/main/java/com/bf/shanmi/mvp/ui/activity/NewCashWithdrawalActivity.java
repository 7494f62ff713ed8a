/*
 * Shows whether the user has an Alipay and a WeChat payout account on record, and lets them bind
 * or sign for each through a dialog. Every resume asks the presenter for bind info, and the reply
 * arrives in handleMessage as what 0, which stores the bean, picks up the saved openid and
 * repaints both status labels through updateView. Dialog callbacks check a name and an ID card
 * number, then ask the presenter to sign or to bind WeChat. A sign reply either reports success or
 * opens a web page, and when that page returns userSignNotify is sent the kept name and ID. WeChat
 * authorisation through authListener fills opendId, which the bind call requires.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.KasumiUtils;
import com.bf.shanmi.app.utils.UMLoginUtil;
import com.bf.shanmi.mvp.model.UserBindInfoBean;
import com.bf.shanmi.mvp.model.entity.SignBean;
import com.bf.shanmi.mvp.presenter.CashWithdrawalPresenter;
import com.bf.shanmi.mvp.ui.dialog.BindWeChatDialog;
import com.bf.shanmi.mvp.ui.dialog.BingAlipayDialog;
import com.blankj.utilcode.util.LogUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.rong.callkit.util.SPUtils;

import java.util.Map;

import me.jessyan.armscomponent.commonsdk.utils.LoadingBackDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanToastUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import timber.log.Timber;

/**
 * 新的提现页面
 */
public class NewCashWithdrawalActivity extends BaseActivity<CashWithdrawalPresenter> implements IView {
    /**
     * Request code that links the signing web page started in handleMessage to the check in
     * onActivityResult.
     */
    private static final int requestcode = 1001;
    TextView tv_wechat_status;
    TextView tv_ali_status;
    /**
     * Set only by updateView and handed to the dialogs so each one knows whether its channel is
     * already bound.
     */
    private boolean isBindWeChat;
    private boolean isBindAliPay;
    BindWeChatDialog bindWeChatDialog;
    BingAlipayDialog  bingAlipayDialog;
    /**
     * Latest bind info from the presenter; it stays null until the first reply, and while it is
     * null clicks on either row do nothing.
     */
    private UserBindInfoBean bindInfoBean;
    /**
     * Name and ID number of the latest sign request, kept so onActivityResult can send them to
     * userSignNotify after the web page returns.
     */
    private String requestName;
    private String requestIdCard;
    /**
     * WeChat openid, taken from the server's bind info or replaced by a successful authorisation;
     * saving a WeChat binding is refused while it is empty.
     */
    String opendId;
    @Override
    public int initView(Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this, 1);
        return R.layout.activity_new_cash_withdrawal;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume so the labels show changes made on the signing page; the reply
        // comes back through handleMessage case 0.
        mPresenter.getUserBindInfo(Message.obtain(this, ""));
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public CashWithdrawalPresenter obtainPresenter() {
        return new CashWithdrawalPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    private void updateView(UserBindInfoBean bean){
        // Caches the bean under "bindinfobean" before anything else, even when it is null.
        SPUtils.put(NewCashWithdrawalActivity.this,"bindinfobean",bean);

        // Alipay counts as bound only when the account number, real name and ID card are all
        // non-empty; any missing field shows the grey unbound text.
        if (bean == null ||
                bean.getUserAlipayVO() == null||
                TextUtils.isEmpty(bean.getUserAlipayVO().getAliNumber())||
                TextUtils.isEmpty(bean.getUserAlipayVO().getRealName())||
                TextUtils.isEmpty(bean.getUserAlipayVO().getIdCard())
        ){
            isBindAliPay = false;
            tv_ali_status.setText("未绑定");
            tv_ali_status.setTextColor(Color.parseColor("#FF9695A0"));
        }else {
            isBindAliPay =true;
            try {
                // Masks the account as the first three characters, four stars, then everything
                // from index 7, so "13812345678" becomes "138****5678"; an account shorter than 7
                // characters makes substring throw, and the catch shows it unmasked.
                String str = bean.getUserAlipayVO().getAliNumber().substring(0,3)+"****"+bean.getUserAlipayVO().getAliNumber().substring(7);
                tv_ali_status.setText(str);
            }catch (Exception e){
                tv_ali_status.setText(bean.getUserAlipayVO().getAliNumber());
            }
            tv_ali_status.setTextColor(Color.parseColor("#FF333333"));
        }
        // WeChat counts as bound only when the ID card, real name and openid are all non-empty.
        if (bean == null||
                bean.getUserWechatVO()==null||
                TextUtils.isEmpty(bean.getUserWechatVO().getIdCard())||
                TextUtils.isEmpty(bean.getUserWechatVO().getRealName())||
                TextUtils.isEmpty(bean.getUserWechatVO().getOpenid())
        ){
            isBindWeChat = false;
            tv_wechat_status.setText("未绑定");
            tv_wechat_status.setTextColor(Color.parseColor("#FF9695A0"));
        }else {
            isBindWeChat =true;
            tv_wechat_status.setText("已绑定");
            tv_wechat_status.setTextColor(Color.parseColor("#FF333333"));

        }

    }
    /**
     * Click handler for both rows. Each click builds a new dialog filled with that channel's
     * stored record and bound flag.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cl_alipay:
                if (bindInfoBean == null){
                    return;
                }
                bingAlipayDialog = new BingAlipayDialog(this,bindInfoBean.getUserAlipayVO(),isBindAliPay);
                bingAlipayDialog.setOnClikListener(new BingAlipayDialog.onClikListener() {
                    @Override
                    public void sign(String aliNum, String name) {
                        // The first argument is checked as an ID card number. Empty fields show a
                        // hint and still close the dialog, while an invalid ID returns early and
                        // leaves it open.
                        if (TextUtils.isEmpty(aliNum)|| TextUtils.isEmpty(name)){
                            ArtUtils.snackbarText("请完善信息！");
                        }else {
                            if (!(personIdValidation(aliNum.toLowerCase()))){
                                ArtUtils.snackbarText("身份证号不合法！");
                                return;
                            }
                            // Kept for onActivityResult, which resends them once the signing page
                            // closes.
                            requestName = name;
                            requestIdCard =aliNum;
                            mPresenter.sign(Message.obtain(NewCashWithdrawalActivity.this),name,aliNum);//请求签约

                        }
                        bingAlipayDialog.dismiss();
                    }

                });
                bingAlipayDialog.show();
                break;
            case R.id.cl_wechat:
                if (bindInfoBean == null){
                    return;
                }
                bindWeChatDialog = new BindWeChatDialog(this,bindInfoBean.getUserWechatVO(),isBindWeChat);
                bindWeChatDialog.setOnClikListener(new BindWeChatDialog.onClikListener() {
                    @Override
                    public void save(String aliNum, String name) {
                        if (TextUtils.isEmpty(aliNum)|| TextUtils.isEmpty(name)){
                            ArtUtils.snackbarText("请完善信息！");
                        }else {
                            // Binding needs an openid first. The dialog stays open here and is
                            // closed in handleMessage case 3 once the bind succeeds.
                            if (TextUtils.isEmpty(opendId)){
                                ArtUtils.snackbarText("请先微信授权！");
                                return;
                            }
                            if (!(personIdValidation(aliNum.toLowerCase()))){
                                ArtUtils.snackbarText("身份证号不合法！");
                                return;
                            }
                            mPresenter.bindingWeChat(Message.obtain(NewCashWithdrawalActivity.this),name,aliNum,opendId);

                        }
                    }

                    @Override
                    public void bindWechat() {
                        if (ShanCommonUtil.isNetworkAvailableAll(NewCashWithdrawalActivity.this)){
                            // Shows a loading dialog before WeChat authorisation starts;
                            // authListener cancels it in onComplete, onError and onCancel.
                            LoadingBackDialogUtil.show(NewCashWithdrawalActivity.this);
                            KasumiUtils.setLocation();
                            UMLoginUtil.Login(NewCashWithdrawalActivity.this, SHARE_MEDIA.WEIXIN,authListener);//调起授权功能
                        }else {
                            ShanToastUtil.TextToast(NewCashWithdrawalActivity.this,"网络跑丢了");
                        }

                    }

                    @Override
                    public void sign(String aliNum, String name) {
                        if (TextUtils.isEmpty(aliNum)|| TextUtils.isEmpty(name)){
                            ArtUtils.snackbarText("请完善信息！");
                        }else {
                            // Validates the dialog's ID field text exactly as typed, without
                            // lowercasing; a trailing X passes in either case.
                            if (!(personIdValidation(bindWeChatDialog.etIdCard.getText().toString()))){
                                ArtUtils.snackbarText("身份证号不合法！");
                                return;
                            }
                            requestName = name;
                            requestIdCard =aliNum;
                            mPresenter.sign(Message.obtain(NewCashWithdrawalActivity.this),name,aliNum);//请求签约

                        }
                        bindWeChatDialog.dismiss();
                    }
                });
                bindWeChatDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * Checks format only: 15 digits, 18 digits, or 17 digits followed by X or x. For example,
     * "11010519491231002X" passes and a 16-digit string fails. A null argument throws.
     */
    public boolean  personIdValidation(String str){
        return str.matches("[0-9]{17}X")
                || str.matches("[0-9]{15}")
                || str.matches("[0-9]{18}")
                || str.matches("[0-9]{17}x");
    }

    @Override
    public void showMessage(String message) {
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(Message message) {
        Preconditions.checkNotNull(message);
        switch (message.what) {
            case 0:
                // Case 0 is the bind info reply. The openid is taken from the server only when a
                // WeChat record exists; otherwise any openid from an earlier authorisation is
                // kept.
                bindInfoBean = (UserBindInfoBean)message.obj;
                if (bindInfoBean!=null && bindInfoBean.getUserWechatVO()!=null){
                    opendId = bindInfoBean.getUserWechatVO().getOpenid();
                }
                updateView(bindInfoBean);
                break;
            case 3:
                ArtUtils.snackbarText("绑定成功");
                // Case 3 is a successful WeChat bind. "updateView" reaches update below and
                // reloads the bind info, and "banding_success" goes out to its subscribers.
                bindWeChatDialog.dismiss();
                //发送推送刷新
                EventBus.getDefault().post("", "updateView");
                EventBus.getDefault().post("", "banding_success");
                break;
            case 4:
                SignBean bankCardBalance = (SignBean) message.obj;
                EventBus.getDefault().post("", "banding_success");
                // Case 4 is a sign reply. Status "1" means signing is complete; any other status
                // opens the returned sign URL in a web page for a result.
                if ("1".equals(bankCardBalance.getStatus())){
                    ArtUtils.snackbarText("签约成功");
                }else {
                    Intent intent = new Intent(this, CommonWebViewActivity.class);
                    intent.putExtra("url", bankCardBalance.getSignUrl());
                    intent.putExtra("title","签约");
                    startActivityForResult(intent,requestcode);
                }
                break;
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result from the signing page, whatever its resultCode, triggers the notify call with
        // the stored name and ID.
        if (requestCode == requestcode){
            mPresenter.userSignNotify(Message.obtain(this,""),requestName,requestIdCard);
        }
    }

    /**
     * Receives the "updateView" event posted after a successful bind and reloads the bind info.
     */
    @Subscriber(tag = "updateView")
    private void update(String data){

        mPresenter.getUserBindInfo(Message.obtain(this,""));
    }
    /**
     * Receives the WeChat authorisation outcome started in bindWechat. Every outcome except
     * onStart closes both loading dialogs.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            //授权开始的回调
        }
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            LoadingDialogUtil.cancel();
            LoadingBackDialogUtil.cancel();
            for (Map.Entry<String, String> entry : data.entrySet()) {
                Timber.i("UM==" + entry.getKey());
            }
            // The openid is taken only when the result contains "uid", and it is pushed into the
            // open WeChat dialog.
            if(data != null && data.get("uid")!=null){
                opendId = data.get("openid");
                if (bindWeChatDialog!=null){
                    bindWeChatDialog.updateOpenId(opendId);
                }
            }
        }
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // On failure the dialog is given back the current openid, so whatever value was there
            // before stays in place.
            if (bindWeChatDialog!=null) {
                bindWeChatDialog.updateOpenId(opendId);
            }
            LoadingDialogUtil.cancel();
            LoadingBackDialogUtil.cancel();
            LogUtils.e("失败："+t.getMessage());
            // This exact platform message means WeChat is not installed, so it gets an install
            // prompt; any other error shows its raw message.
            if ("错误码：2008 错误信息：没有安装应用".equals(t.getMessage())){
                Toast.makeText(NewCashWithdrawalActivity.this,"请先安装微信",Toast.LENGTH_LONG).show();
            }else {
                Toast.makeText(NewCashWithdrawalActivity.this,t.getMessage(),Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            // Cancelling leaves opendId unchanged and refreshes the dialog with it.
            if (bindWeChatDialog!=null) {
                bindWeChatDialog.updateOpenId(opendId);
            }
            LoadingDialogUtil.cancel();
            LoadingBackDialogUtil.cancel();
            Toast.makeText(NewCashWithdrawalActivity.this, "取消了", Toast.LENGTH_LONG).show();
        }
    };
}
