/*
 * Collects a six-digit withdrawal password for a pending withdrawal, shows the amount, fee and net
 * amount, and submits the request through a lazily created presenter. The presenter answers
 * through handleMessage: one code saves the card details and opens the success screen, another
 * shows how many tries remain today or, at zero, a daily-limit notice. Every dismiss tears the
 * presenter down, so each request gets a fresh one. easyCommonDialog holds at most one follow-up
 * notice per instance, and retrying opens a new password dialog with the same values.
 */
package com.bf.shanmi.mvp.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.SPUtils;
import com.bf.shanmi.mvp.presenter.DepositPasswordPresenter;
import com.bf.shanmi.mvp.ui.activity.DepositSuccessActivity;
import com.bf.shanmi.mvp.ui.activity.ValidatePhoneActivity;
import com.bf.shanmi.view.SeparatedEditText;
import com.gyf.barlibrary.ImmersionBar;

import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import java.util.Locale;

public class DepositPasswordDialog extends Dialog implements IView,View.OnClickListener {

    private SeparatedEditText edit;
    private ImageView iv_close;
    private Context mContext;

    private String fee; //提现费率
    private String totalFree;//提现金额
    private String account;//卡号
    private String opType;//银行名称
    private String realName;//真实姓名
    private DepositPasswordPresenter mPresenter;
    private Dialog easyCommonDialog;

    private TextView tv_shouxufei;
    private TextView tv_fee;//手续费
    private TextView tv_tixian_text;//提现金额
    private TextView tv_relay_money;//实际到账
    private int countPic;
    private String countNum;

    public DepositPasswordDialog(Context context,String fee,String account, String opType,String realName,String totalFree,int countpic,String countNum) {
        super(context, R.style.EasyInputDialog);
        // The cast requires the context to be an Activity; any other Context throws
        // ClassCastException.
        ImmersionBar.with((Activity) context,this).fullScreen(true).init();
        this.mContext=context;

        this.fee=fee;
        this.account=account;
        this.opType=opType;
        this.realName=realName;
        this.totalFree=totalFree;

        this.countPic=countpic;
        this.countNum=countNum;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_deposit_password);
        initView();
        initEdit();
    }


    /**
     * Builds the presenter on first use from the app component of this dialog's context and reuses
     * it until dismiss() destroys and clears it.
     */
    private DepositPasswordPresenter getPresenter(){
        if (mPresenter==null){
            mPresenter=new DepositPasswordPresenter(ArtUtils.obtainAppComponentFromContext(getContext()));
        }
        return mPresenter;
    }

    private void initEdit() {
        edit.setTextChangedListener(new SeparatedEditText.TextChangedListener() {
            @Override
            public void textChanged(CharSequence text) {

            }

            @Override
            public void textCompleted(CharSequence text) {
                // The dialog is dismissed before getPresenter() runs. The presenter used for the
                // request is therefore created after dismissal, and it is torn down when the
                // result arrives in handleMessage.
                dismiss();
                if(easyCommonDialog!=null){
                    easyCommonDialog.dismiss();
                }
                // Any other length closes the dialogs without sending a request.
                if(text.length()==6){
                    // The password is read from the field rather than from text, and the message
                    // targets this dialog, so the answer comes back to handleMessage.
                    getPresenter().deposit(Message.obtain(DepositPasswordDialog.this, "msg"),account,opType,realName,totalFree,edit.getText().toString());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    private void initView() {
        tv_relay_money=findViewById(R.id.tv_relay_money);
        tv_shouxufei=findViewById(R.id.tv_shouxufei);
        tv_fee=findViewById(R.id.tv_fee);

        edit=findViewById(R.id.edit);
        iv_close=findViewById(R.id.iv_close);
        tv_tixian_text=findViewById(R.id.tv_tixian_text);

        tv_tixian_text.setText("¥"+totalFree);//提现金额

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tv_shouxufei.setText("手续费("+fee+"%)");//手续费
        // For example, totalFree "200" and fee "1" show a fee of ¥2.00 and ¥198.00 received. The
        // values are rounded to two decimal places.
        tv_fee.setText("¥"+String.format(Locale.US, "%.2f", Double.valueOf(totalFree)*Double.valueOf(fee)/100));//手续费
        tv_relay_money.setText("¥"+String.format(Locale.US, "%.2f", Double.valueOf(totalFree)*(100-Double.valueOf(fee))/100));//实际到账
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String message) {
        // A null message fails here instead of reaching the snackbar.
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(Message message) {
        Preconditions.checkNotNull(message);
        switch (message.what) {
            // Stores the card number, name, bank, picture count and logged-in user id in
            // preferences, then opens the success screen with the amount, card, name and bank as
            // extras.
            case 0x00000005:
                SPUtils.putString("bank_card_type",account);
                SPUtils.putString("user_name",realName);
                SPUtils.putString("card_type",opType);
                SPUtils.putInt("card_pic",countPic);
                SPUtils.putString("user_userid_mark",LoginUserInfoUtil.getLoginUserInfoBean().getUserId());
                mContext.startActivity(new Intent(mContext, DepositSuccessActivity.class).putExtra("totalFree",totalFree).putExtra("account",account).putExtra("realName",realName).putExtra("opType", opType));
                dismiss();
                break;
            // message.obj must be a String holding the remaining tries; any other object type
            // throws ClassCastException at the cast.
            case 0x00000006:
                //密码错误
                showFailCountDialog((String) message.obj);
                // The notice is its own dialog, created before this one closes; closing here also
                // destroys the presenter.
                dismiss();
                break;
        }
    }

    /**
     * A remaining count of "0" shows the daily-limit notice; any other value shows the retry
     * notice, e.g. "3" appears as 三 in the message. Both are built only while easyCommonDialog is
     * null, so a second call on the same instance shows nothing new.
     */
    private void showFailCountDialog(String s) {
        //判断当日错误次数
        if(TextUtils.equals(s,"0")){
            showDepositFail();
        }else {
            String trim = changeCount(s).trim();
            if (easyCommonDialog == null) {
                easyCommonDialog= new EasyCommonDialog(mContext)
                        .setMessage("提现密码错误，请重试!今日错误次数还剩"+trim+"次")
                        .touchCancel(false)
                        .positiveTextColor(0xFFFF9F00)
                        .negativeTextColor(0xFF030025)
                        .setPositiveButton("重试", new EasyCommonDialog.OnPositiveClickListener() {
                            @Override
                            public boolean onPositiveEvent(Dialog dialog, View view) {
                                if(easyCommonDialog!=null){
                                    easyCommonDialog.dismiss();
                                }
                                // This dialog was dismissed after the failure, so retrying opens a
                                // fresh password dialog with the same amounts, card and counters
                                // instead of reshowing this one.
                                new DepositPasswordDialog(mContext,fee,account,opType,realName,totalFree,countPic,countNum).show();
                                return false;
                            }
                        })
                        .setNegativeButton("忘记密码", new EasyCommonDialog.OnNegativeClickListener() {
                            @Override
                            public boolean onNegativeEvent(Dialog dialog, View view) {
                                // Opens ValidatePhoneActivity with the extra type set to 3; this
                                // handler itself dismisses neither dialog.
                                mContext.startActivity(new Intent(mContext, ValidatePhoneActivity.class).putExtra("type", 3));

                                return false;
                            }
                        })
                        .create();
                easyCommonDialog.show();
            }
        }
    }

    /**
     * Maps "1" to "4" to Chinese numerals for the message; any other value, including "5" or more,
     * returns an empty string, so the count is left blank.
     */
    private static String changeCount(String s) {
        String countString ="";
        switch (s) {
            case "1":
                countString="一";
                break;
            case "2":
                countString="二";
                break;
            case "3":
                countString="三";
                break;
            case "4":
                countString="四";
                break;
            default:
                break;
        }
        return countString;
    }

    private void showDepositFail() {
        if (easyCommonDialog == null) {
            easyCommonDialog= new EasyCommonDialog(mContext)
                    .setMessage("您今日密码输入错误次数已达五次，请明日再试")
                    .touchCancel(false)
                    .setMode(1)
                    .positiveTextColor(0xFF030025)
                    .setPositiveButton("确定", new EasyCommonDialog.OnPositiveClickListener() {
                        @Override
                        public boolean onPositiveEvent(Dialog dialog, View view) {
                            // The unqualified dismiss() resolves to the enclosing password dialog,
                            // not the notice, and also tears down the presenter if one is still
                            // held.
                            dismiss();
                            return false;
                        }
                    })
                    .create();
            easyCommonDialog.show();
        }
    }


    /**
     * Destroys and clears the presenter after the window closes, so the next getPresenter() call
     * builds a new one; several paths call this more than once, and the null check makes the
     * repeats skip the teardown.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if(mPresenter!=null){
            mPresenter.onDestroy();
            this.mPresenter=null;
        }
    }
}
