/*
 * Lets the user pick Alipay or WeChat as the withdrawal target, showing only the options for which
 * the given UserBindInfoBean holds account data. The constructor takes the starting mode and an
 * Onchouse callback. initView hides rows and the divider, then marks the preselected option from
 * mode. Tapping a row updates the check icons, reports the choice through the callback and closes
 * the dialog; tv_pay opens NewCashWithdrawalActivity instead. The dialog registers with EventBus
 * in onCreate and unregisters in dismiss, where it also destroys any presenter.
 */
package com.bf.shanmi.mvp.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.model.UserBindInfoBean;
import com.bf.shanmi.mvp.presenter.OpenVipPresenter;
import com.bf.shanmi.mvp.ui.activity.NewCashWithdrawalActivity;
import com.gyf.barlibrary.ImmersionBar;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import me.jessyan.armscomponent.commonsdk.utils.ShanToastUtil;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.simple.eventbus.EventBus;

public class ChouseWechatAliTXDialog extends Dialog implements View.OnClickListener, IView {

    private Context context;
    private ConstraintLayout ll_aliPay, ll_weChat;
    private ImageView iv_alipay, iv_weChat, iv_close;
    private OpenVipPresenter mPresenter;
    /**
     * In the check icons, "0" marks WeChat and "1" marks Alipay. The "2" default is replaced by
     * the constructor argument.
     */
    private String totleMoney, mode = "2";
    private View back_view;
    private Onchouse onchouse;
    private View v_line;
    private TextView tv_pay;

    public ChouseWechatAliTXDialog(Context context, UserBindInfoBean bindInfoBean, String mode, Onchouse onchouse) {
        super(context, R.style.EasyInputDialog);
        this.context = context;
        this.bindInfoBean = bindInfoBean;
        this.onchouse = onchouse;
        this.mode = mode;
        // The cast means the context passed in must be an Activity.
        ImmersionBar.with((Activity) context, this).fullScreen(true).init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.dialog_chouse_wechat_ali_tx);
        initView();
    }

    private OpenVipPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new OpenVipPresenter(ArtUtils.obtainAppComponentFromContext(getContext()));
        }
        return mPresenter;
    }

    private void initView() {
        ll_aliPay = findViewById(R.id.ll_aliPay);
        ll_weChat = findViewById(R.id.ll_weChat);
        iv_alipay = findViewById(R.id.iv_alipay);
        iv_weChat = findViewById(R.id.iv_weChat);
        back_view = findViewById(R.id.back_view);
        v_line = findViewById(R.id.v_line);
        tv_pay = findViewById(R.id.tv_pay);

        ll_aliPay.setOnClickListener(this);
        ll_weChat.setOnClickListener(this);
        back_view.setOnClickListener(this);
        tv_pay.setOnClickListener(this);

        // With neither account bound, both rows become INVISIBLE and keep their space, while the
        // branches below use GONE.
        if (bindInfoBean.getUserAlipayVO() == null && bindInfoBean.getUserWechatVO() == null) {
            ll_aliPay.setVisibility(View.INVISIBLE);
            ll_weChat.setVisibility(View.INVISIBLE);
        } else {
            // The Alipay row shows only when its VO exists and has a non-empty aliNumber. The
            // WeChat row below checks idCard instead.
            if (bindInfoBean.getUserAlipayVO() == null || TextUtils.isEmpty(bindInfoBean.getUserAlipayVO().getAliNumber())) {
                ll_aliPay.setVisibility(View.GONE);
            } else {
                ll_aliPay.setVisibility(View.VISIBLE);
            }

            if (bindInfoBean.getUserWechatVO() == null || TextUtils.isEmpty(bindInfoBean.getUserWechatVO().getIdCard())) {
                ll_weChat.setVisibility(View.GONE);
            } else {
                ll_weChat.setVisibility(View.VISIBLE);
            }
            // The divider shows only when both rows are visible. For example, if both VOs exist
            // but the WeChat idCard is empty, the divider is hidden.
            if (bindInfoBean.getUserWechatVO() == null || bindInfoBean.getUserAlipayVO() == null) {
                v_line.setVisibility(View.GONE);
            } else {
                if (!((bindInfoBean.getUserAlipayVO() == null || TextUtils.isEmpty(bindInfoBean.getUserAlipayVO().getAliNumber())) || (bindInfoBean.getUserWechatVO() == null || TextUtils.isEmpty(bindInfoBean.getUserWechatVO().getIdCard())))) {
                    v_line.setVisibility(View.VISIBLE);
                } else {
                    v_line.setVisibility(View.GONE);
                }
            }
        }
        // Any mode other than "0" or "1" leaves both check icons as the layout inflated them.
        if ("0".equals(mode)) {
            setPayWeChat();
        } else if ("1".equals(mode)) {
            setPayAliPay();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_view:
                dismiss();
                break;

            // The callback gets "1" for Alipay and "2" for WeChat, whatever value setPayAliPay or
            // setPayWeChat just put in the mode field. onchouse must be non-null here.
            case R.id.ll_aliPay:
                setPayAliPay();
                onchouse.chouse("1");
                dismiss();
                break;
            case R.id.ll_weChat:
                setPayWeChat();
                onchouse.chouse("2");
                dismiss();
                break;
            case R.id.tv_pay:
                Intent intent = new Intent(getContext(), NewCashWithdrawalActivity.class);
                getContext().startActivity(intent);
                dismiss();
                break;
        }
    }

    public interface Onchouse {
        void chouse(String mode);
    }


    /**
     * Asks UMShareAPI whether WeChat is installed. If it is not, shows a toast and returns false.
     */
    private boolean checkWechatInstall() {//检查手机有没有安装微信
        UMShareAPI api = UMShareAPI.get(context);
        if (api.isInstall((Activity) context, SHARE_MEDIA.WEIXIN))
            return true;
        else {
            ShanToastUtil.TextToast("未检测到相关支付软件，请重试");
            return false;
        }
    }
    /**
     * Resolves an intent for the alipays scheme URI and reports whether any activity can handle
     * it. No app is launched.
     */
    public static boolean checkAliInstall(Context context) {

        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = it.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    @Override
    public void handleMessage(Message message) {
        Preconditions.checkNotNull(message);
    }

    private UserBindInfoBean bindInfoBean;

    private void setPayWeChat() {
        mode = "0";
        iv_alipay.setImageResource(R.drawable.ic_check_wallect_no);
        iv_weChat.setImageResource(R.drawable.ic_check_wallect);
    }

    private void setPayAliPay() {
        mode = "1";
        iv_weChat.setImageResource(R.drawable.ic_check_wallect_no);
        iv_alipay.setImageResource(R.drawable.ic_check_wallect);
    }

    /**
     * This unregister is paired with the register in onCreate. The presenter is destroyed and
     * cleared here, so a later getPresenter call would build a new one.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        EventBus.getDefault().unregister(this);
        if (mPresenter != null) {
            mPresenter.onDestroy();
            this.mPresenter = null;
        }
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
