/*
 * A payment dialog for a VIP-opening order: the user picks WeChat or Alipay, sees the amount, and
 * confirms. On confirm the lazily built OpenVipPresenter requests an order, and its reply returns
 * through handleMessage: code 3 starts Alipay through AliPayUtils with the local handler, and code
 * 4 starts WeChat pay and closes the dialog. The Alipay result comes back on the handler as what
 * 1; on success an EventBus event is posted and the dialog closes. EventBus registration in
 * onCreate is balanced by dismiss, which also destroys and drops the presenter. The given Context
 * must be an Activity, since it is cast in several places.
 */
package com.bf.shanmi.mvp.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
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
import com.bf.shanmi.mvp.model.entity.ReqPayOpenVipBean;
import com.bf.shanmi.mvp.presenter.OpenVipPresenter;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import me.jessyan.armscomponent.commonsdk.utils.ShanToastUtil;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.simple.eventbus.EventBus;

public class WechatAliPayDialog extends Dialog implements View.OnClickListener, IView {
    private TextView tv_pay_money;
    private ConstraintLayout ll_aliPay;
    private ConstraintLayout ll_weChat;
    private ImageView iv_alipay;
    private ImageView iv_weChat;

    private View back_view;
    private TextView tv_pay;
    private Context context;
    /**
     * Used only for display, joined after "¥"; a null value would show as the text "null".
     */
    private String totleMoney;
    private ReqPayOpenVipBean reqPayOpenVipBean;
    private int mode = 0;//支付方式0-微信； 1-支付宝
    /**
     * Built on first use by getPresenter and released and nulled in dismiss, so a later payment
     * request would build a fresh presenter.
     */
    private OpenVipPresenter mPresenter;

    public WechatAliPayDialog(@NonNull Context context) {
        super(context, R.style.EasyInputDialog);
        this.context = context;
        // The cast throws ClassCastException unless the context is an Activity.
        ImmersionBar.with((Activity) context, this).fullScreen(true).init();
    }

    public WechatAliPayDialog(@NonNull Context context, String totleMoney, ReqPayOpenVipBean reqPayOpenVipBean) {
        super(context, R.style.EasyInputDialog);
        this.totleMoney = totleMoney;
        this.context = context;
        this.reqPayOpenVipBean = reqPayOpenVipBean;
        ImmersionBar.with((Activity) context, this).navigationBarEnable(false).init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in dismiss, so a dialog that is created but never dismissed
        // stays registered.
        EventBus.getDefault().register(this);
        setContentView(R.layout.dialog_recharge_sunshine);

        initView();

    }


    private OpenVipPresenter getPresenter() {
        if (mPresenter == null) mPresenter = new OpenVipPresenter(ArtUtils.obtainAppComponentFromContext(getContext()));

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
        //设置支付金额
        tv_pay_money.setText("¥" + totleMoney);
        // For example, totleMoney "30" gives "¥30" on the amount label and "(¥30 )确认支付" on the
        // button.
        tv_pay.setText("(¥" + totleMoney + " )确认支付");
        // WeChat is the default, so confirming without choosing pays through WeChat (mode 0).
        setPayWeChat();
    }

    private void payMoney() {
        if (mode == 0) {  //微信充值
            // checkWechatInstall shows its own toast when WeChat is missing, which is why this
            // branch has no else, unlike the Alipay branch.
            if (checkWechatInstall()) {
                // The order reply arrives later in handleMessage with what 4.
                getPresenter().wxPay(me.jessyan.art.mvp.Message.obtain(this, "msg"), reqPayOpenVipBean);
            }
        } else if (mode == 1) { //支付宝充值
            if (checkAliInstall(context)) {
                // The order reply arrives later in handleMessage with what 3.
                getPresenter().aliPay(me.jessyan.art.mvp.Message.obtain(this, "msg"), reqPayOpenVipBean);
            } else {
                ShanToastUtil.TextToast("未检测到相关支付软件，请重试");
            }
        }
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
                payMoney();
                break;
        }
    }

    /**
     * 检查微信是否安装
     *
     * @return true为已安装
     */
    private boolean checkWechatInstall() {
        UMShareAPI api = UMShareAPI.get(context);
        // Asks the UMeng share SDK whether the WeChat client is present.
        boolean install = api.isInstall((Activity) context, SHARE_MEDIA.WEIXIN);
        if (!install) {
            ShanToastUtil.TextToast("未检测到相关支付软件，请重试");
            return false;
        }
        return true;

    }


    /**
     * 检查支付宝是否安装
     */
    public static boolean checkAliInstall(Context context) {
        // Alipay counts as installed when some activity can handle an ACTION_VIEW intent for the
        // alipays scheme; resolveActivity returns null when none can.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        return true;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public void handleMessage(@NonNull me.jessyan.art.mvp.Message message) {
        Preconditions.checkNotNull(message);
        switch (message.what) {
            // The dialog stays open after starting Alipay, because the result comes back through
            // the handler, which dismisses only on success.
            case 3:
                if (message.obj != null)
                    alipay((RechargeAlipayBean) message.obj);
                break;
            case 4:
                if (message.obj != null) {
                    wxpay((RechargeWechatBean) message.obj);
                    // The dialog closes right after launching WeChat, because no WeChat result is
                    // observed here.
                    dismiss();
                }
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

    private void alipay(RechargeAlipayBean bean) {
        String orderStr = bean.getOrderStr();
        // A null or empty order string is ignored without feedback.
        if (!TextUtils.isEmpty(orderStr)) AliPayUtils.alipay((Activity) context, handler, orderStr);

    }

    /**
     * Created without a Looper argument, so it handles messages on the looper of the thread that
     * builds the dialog. It reacts only to what 1, the code that the Alipay helper uses for its
     * result.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                AliPayUtils.alipayResult(msg, new OnPayResultListener() {
                    @Override
                    public void success() {
                        // Posts an empty string under the tag "PrettynumChoiceOk" for any
                        // subscriber of that tag.
                        EventBus.getDefault().post("", "PrettynumChoiceOk");

                        ToastUtils.showShort("恭喜！充值成功！");
                        dismiss();
                    }

                    @Override
                    public void fail(String message) {
                        ToastUtils.showShort("购买失败");
                    }
                });
            }
        }
    };

    /**
     * 支付宝支付业务
     *
     * @param signedPayInfo
     */
    public static void alipay(final Activity activity, final Handler handler, final String signedPayInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(activity);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(signedPayInfo, true);

                Message msg = handler.obtainMessage();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        // 在子线程中调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * 微信支付业务
     *
     * @param wechatBean
     */
    private void wxpay(RechargeWechatBean wechatBean) {
        if (wechatBean != null) {
            WechatPayUtils.wxPay(wechatBean, (Activity) context);
        }
    }

    @Override
    public void dismiss() {
        // The super call runs first, then EventBus is unregistered and the presenter is torn down,
        // so callbacks stop reaching this dialog.
        super.dismiss();
        EventBus.getDefault().unregister(this);
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter = null;
        }
    }


}
