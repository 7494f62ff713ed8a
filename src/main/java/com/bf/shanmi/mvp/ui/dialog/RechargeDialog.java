/*
 * Lets the user pay a top-up amount with WeChat Pay or Alipay. Tapping a method row sets mode and
 * swaps the check icons: 0 is WeChat, the default set in initView, and 1 is Alipay. The pay button
 * checks that the matching app is installed, then asks the lazily built RechargeDialogPresenter
 * for an order, with this dialog as the message target. The reply arrives in handleMessage, where
 * what 3 starts Alipay and what 4 starts WeChat Pay. Alipay's result comes back through handler,
 * which posts an EventBus event and closes the dialog on success.
 */
package com.bf.shanmi.mvp.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.pay.AliPayUtils;
import com.bf.shanmi.app.utils.pay.OnPayResultListener;
import com.bf.shanmi.app.utils.pay.WechatPayUtils;
import com.bf.shanmi.mvp.model.entity.RechargeAlipayBean;
import com.bf.shanmi.mvp.model.entity.RechargeWechatBean;
import com.bf.shanmi.mvp.presenter.RechargeDialogPresenter;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanToastUtil;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.simple.eventbus.EventBus;

/**
 * 充值阳光的dialog
 */

public class RechargeDialog extends Dialog implements View.OnClickListener, IView {

    private Context context;

    private TextView tv_pay_money;
    private ImageView iv_alipay, iv_weChat;
    private ConstraintLayout ll_aliPay, ll_weChat;
    private View back_view;
    /**
     * The pay button handles only 0 and 1; any other value makes a tap on it do nothing.
     */
    private int mode = 0;// 0 : 微信；1：支付宝；
    private TextView tv_pay;
    private String packageId;

    /**
     * Shown as the price and passed to the presenter unchanged, as a string, together with sun and
     * packageId.
     */
    private String totleMoney;
    private String sun;

    /**
     * Leaves totleMoney, sun and packageId null and uses fullScreen instead of disabling the
     * navigation bar. context must be an Activity because it is cast for ImmersionBar.
     */
    public RechargeDialog(Context context) {
        super(context, R.style.EasyInputDialog);
        this.context = context;
        ImmersionBar.with((Activity) context, this).fullScreen(true).init();
    }

    /**
     * packageId stays null here and is passed to the presenter as null.
     */
    public RechargeDialog(Context context, String totleMoney, String sun) {
        super(context, R.style.EasyInputDialog);
        this.totleMoney = totleMoney;
        this.sun = sun;
        this.context = context;
        ImmersionBar.with((Activity) context, this).navigationBarEnable(false).init();
    }

    public RechargeDialog(Context context, String totleMoney, String packageId, String sun) {
        super(context, R.style.EasyInputDialog);
        this.packageId = packageId;
        this.context = context;
        this.totleMoney = totleMoney;
        this.sun = sun;
        ImmersionBar.with((Activity) context, this).navigationBarEnable(false).init();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_recharge_sunshine);
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so the bus holds this dialog only between start
        // and stop.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    private RechargeDialogPresenter mPresenter;

    private RechargeDialogPresenter getPresenter() {
        if (mPresenter == null) {
            // Built on first use from the app component and cleared again in dismiss, so a
            // reopened dialog gets a fresh presenter.
            mPresenter = new RechargeDialogPresenter(ArtUtils.obtainAppComponentFromContext(getContext()));
        }
        return mPresenter;
    }

    private void initView() {
        tv_pay_money = findViewById(R.id.tv_pay_money);

        ll_aliPay = findViewById(R.id.ll_aliPay);
        ll_weChat = findViewById(R.id.ll_weChat);

        iv_alipay = findViewById(R.id.iv_alipay);
        iv_weChat = findViewById(R.id.iv_weChat);

        back_view = findViewById(R.id.back_view);
        tv_pay = findViewById(R.id.tv_pay);

        ll_aliPay.setOnClickListener(this);
        ll_weChat.setOnClickListener(this);
        back_view.setOnClickListener(this);
        tv_pay.setOnClickListener(this);

        tv_pay_money.setText("¥" + totleMoney);
        tv_pay.setText("(¥" + totleMoney + " )确认支付");
        // WeChat is preselected each time the view is built.
        setPayWeChat();

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_view:
                dismiss();
                break;
            case R.id.ll_aliPay:
                setPayAliPay();
                break;
            case R.id.ll_weChat:
                setPayWeChat();
                break;
            case R.id.tv_pay:

                if (mode == 0) {// 微信
                    // checkWechatInstall shows its own toast when WeChat is missing, while the
                    // Alipay branch shows its toast here.
                    if (checkWechatInstall()) {
                        // The Message targets this dialog, so the presenter's result comes back
                        // through handleMessage; the user id is read from the stored login info.
                        getPresenter().wxPay(me.jessyan.art.mvp.Message.obtain(this, "msg"), LoginUserInfoUtil.getLoginUserInfoBean().getUserId(), totleMoney, sun, packageId);
                    }
                } else if (mode == 1) {// 支付宝
                    if (checkAliInstall(context)) {
                        getPresenter().aliPay(me.jessyan.art.mvp.Message.obtain(this, "msg"), LoginUserInfoUtil.getLoginUserInfoBean().getUserId(), totleMoney, sun, packageId);
                    } else {
                        ShanToastUtil.TextToast("未检测到相关支付软件，请重试");
                    }
                }

                break;
            default:
                break;
        }
    }


    /**
     * 检查是否安装微信
     *
     * @return true 安装 false 未安装
     */
    private boolean checkWechatInstall() {
        UMShareAPI umShareAPI = UMShareAPI.get(context);
        boolean isAppinstall = umShareAPI.isInstall((Activity) context, SHARE_MEDIA.WEIXIN);
        if (!isAppinstall) {
            ShanToastUtil.TextToast("未检测到相关支付软件，请重试");
            return false;
        }
        return true;
    }

    /**
     * 检查是否安装支付宝客户端
     *
     * @param context
     * @return true 安装 false 未安装
     */
    public static boolean checkAliInstall(Context context) {
        // The app counts as installed when some activity resolves a VIEW intent for the alipays
        // scheme; a null ComponentName means none does.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void handleMessage(me.jessyan.art.mvp.Message message) {
        // Throws when message is null; any what code other than 3 or 4 falls through to default
        // and is ignored.
        Preconditions.checkNotNull(message);
        switch (message.what) {
            case 3:
                if (message.obj != null) {
                    // what 3 carries an Alipay order, whose order string alipay hands to the SDK.
                    RechargeAlipayBean alipayBean = (RechargeAlipayBean) message.obj;
                    if (alipayBean != null) {
                        alipay(alipayBean);
                    }
                }
                break;
            case 4:
                if (message.obj != null) {
                    RechargeWechatBean wxBeanInfo = (RechargeWechatBean) message.obj;
                    if (wxBeanInfo != null) {
                        // The dialog closes right after the hand-off to WeChat, so no WeChat
                        // payment result is handled in this class.
                        wxpay(wxBeanInfo);
                        dismiss();
                    }
                }
                break;
            default:
                break;
        }
    }

    private void setPayWeChat() {
        mode = 0;
        iv_alipay.setImageResource(R.drawable.ic_check_wallect_no);
        iv_weChat.setImageResource(R.drawable.ic_check_wallect);
    }

    private void setPayAliPay() {
        mode = 1;
        iv_weChat.setImageResource(R.drawable.ic_check_wallect_no);
        iv_alipay.setImageResource(R.drawable.ic_check_wallect);
    }

    private void alipay(RechargeAlipayBean alipayBeanInfo) {
        String orderStr = alipayBeanInfo.getOrderStr();
        // An empty order string starts nothing and leaves the dialog open without a toast.
        if (!TextUtils.isEmpty(orderStr)) {

            AliPayUtils.alipay((Activity) context, handler, orderStr);

        }
    }

    /**
     * Bound to the looper of the thread that created the dialog; it acts only on what 1, the code
     * the static alipay sends its result with.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                AliPayUtils.alipayResult(msg, new OnPayResultListener() {
                    @Override
                    public void success() {
                        // Posts an empty string under the tag PrettynumChoiceOk for subscribers of
                        // that tag.
                        EventBus.getDefault().post("", "PrettynumChoiceOk");
                        ToastUtils.showShort("恭喜！充值成功！");
                        dismiss();
                    }

                    @Override
                    public void fail(String error) {
                        // A failed payment keeps the dialog open, so the user can choose a method
                        // and pay again.
                        ToastUtils.showShort("购买失败");
                    }
                });
            }
        }
    };

    /**
     * PayTask.pay blocks until the payment flow ends, so it runs on a new thread, and its result
     * string is sent to handler as what 1.
     */
    public static void alipay(final Activity activity, final Handler handler, final String signedPayInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                String result = alipay.pay(signedPayInfo, true);

                Message msg = handler.obtainMessage();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        new Thread(payRunnable).start();
    }

    private void wxpay(RechargeWechatBean wxBeanInfo) {
        if (wxBeanInfo != null) {
            WechatPayUtils.wxPay(wxBeanInfo, (Activity) context);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The null check covers a dismiss before the presenter was ever built, and a second
        // dismiss.
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter = null;
        }
    }

}
