/*
 * Collects a bank name, holder name and card number to add a bank card through the presenter. The
 * bank is picked on BankCardListActivity, which reports back through a static close listener
 * registered in initData. onViewClicked checks the fields in a fixed order and sends valid input
 * to BindingBankCards. Reply code 0 in handleMessage may clear the card_type preference and, for
 * deposit_type "2", posts a ChangeBankEvent and opens WithdrawActivity. closeKeyboard is the
 * common exit: it finishes, posts deposit_update and hides the keyboard.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.CommonUtil;
import com.bf.shanmi.app.utils.RegularUtils;
import com.bf.shanmi.app.utils.SPUtils;
import com.bf.shanmi.event.ChangeBankEvent;
import com.bf.shanmi.mvp.presenter.AddingBankCardsPresenter;
import com.next.easytitlebar.view.EasyTitleBar;

import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanToastUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.simple.eventbus.EventBus;

public class AddingBankCardsActivity extends BaseActivity<AddingBankCardsPresenter> implements IView {
    /**
     * Package-private so AddingBankCardsActivity_ViewBinding can assign the views from the layout.
     */
    EasyTitleBar titleBar;
    TextView tvName;
    ImageView iv;
    ConstraintLayout clName;
    EditText etName;
    EditText etNumber;
    TextView cancel;
    TextView sure;
    /**
     * Starts as an empty string so the "choose a bank" check on sure works before any selection;
     * it is set only by the list screen's close callback.
     */
    private String BankName = "";
    /**
     * Only "2" is acted on: on success the card details are forwarded as an event and the withdraw
     * screen is opened.
     */
    private String deposit_type;

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void handleMessage(@NonNull Message message) {
        Preconditions.checkNotNull(message);
        switch (message.what) {
            case 0:
                String string = SPUtils.getString("card_type", "");

                // This screen consumes a card_type of "0", whereas the Alipay screen consumes "1";
                // a match resets the preference and posts deposit_update.
                if (TextUtils.equals(string,"0")){
                    SPUtils.putString("card_type","");
                    EventBus.getDefault().post("","deposit_update");
                }
                if (TextUtils.equals(deposit_type, "2")){
                    // The event is built from the current field contents and the drawable id for
                    // the chosen bank, so the fields must still hold the submitted values when the
                    // reply arrives.
                    EventBus.getDefault().post(new ChangeBankEvent(etName.getText().toString(),0,etNumber.getText().toString(),bankNameSelect(BankName)));
                    Intent intent = new Intent(this, WithdrawActivity.class);

                    startActivity(intent);
                }else {
                    finish();
                }
                // Runs in both branches, so this activity finishes even after starting
                // WithdrawActivity.
                closeKeyboard();
                ShanToastUtil.TextToast(this, "添加成功");
                break;
        }
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this,1);

        return R.layout.activity_adding_bank_cards;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        deposit_type = getIntent().getStringExtra("deposit_type");

        // The listener is registered statically on BankCardListActivity, so the chosen name
        // reaches this screen when that list closes.
        BankCardListActivity.setOnCloseListeners(new BankCardListActivity.onCloseListeners() {
            @Override
            public void onClose(String n) {
                tvName.setText(n);
                BankName = n;

            }
        });
        titleBar.getBackLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeKeyboard();
            }
        });
        CommonUtil.setEditTextJustHZ(etName);
    }

    @Override
    public AddingBankCardsPresenter obtainPresenter() {
        return new AddingBankCardsPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }



    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cl_name:
                // Opens the bank picker; the result comes back through the listener set in
                // initData rather than an activity result.
                Intent intent = new Intent(this, BankCardListActivity.class);

                startActivity(intent);
                break;
            case R.id.cancel:
                closeKeyboard();
                break;
            case R.id.sure:
                // The checks run in order and stop at the first failure, so the blank-space check
                // on the number comes before the name and empty-number checks. The card number
                // must be 8 to 30 characters long: "1234567" (7) is rejected and "12345678"
                // passes.
                if (BankName.isEmpty()) {
                    ShanToastUtil.TextToast(this, "请选择银行");
                } else if (RegularUtils.checkBlankSpace(etNumber.getText().toString())) {
                    ShanToastUtil.TextToast(this, "请输入正确的银行卡卡号");
                }else if (etName.getText().toString().isEmpty()){
                    ShanToastUtil.TextToast(this, "请输入姓名");
                } else if (TextUtils.equals(etNumber.getText().toString(), "")) {
                    ShanToastUtil.TextToast(this, "请输入银行卡卡号");
                }else if (etNumber.getText().toString().length()<8){
                    ShanToastUtil.TextToast(this, "请输入正确的银行卡卡号");
                }else if (etNumber.getText().toString().length()>30){
                    ShanToastUtil.TextToast(this, "请输入正确的银行卡卡号");
                } else {
                    mPresenter.BindingBankCards(Message.obtain(this, "msg"), BankName, etName.getText().toString(), etNumber.getText().toString());
                }

                break;
        }
    }

    @Override
    public void onBackPressed() {
        closeKeyboard();
    }

    private void closeKeyboard() {
        finish();
        EventBus.getDefault().post("","deposit_update");
        //关闭软键盘
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    /**
     * Maps each of 15 bank names to its logo drawable id; any other name returns 0.
     */
    private int bankNameSelect(String n){
        int i=0;
        switch (n) {
            case "中国银行":
                i = R.drawable.zhongguoyinhang;
                break;
            case "招商银行":
                i = R.drawable.zhaoshanyinhang;
                break;
            case "交通银行":
                i = R.drawable.jiaotongyinhang;
                break;
            case "中国建设银行":
                i = R.drawable.jiansheyinhang;
                break;
            case "平安银行":
                i = R.drawable.pinganyinhang;
                break;
            case "浦发银行":
                i = R.drawable.pufayinhang;
                break;
            case "中国光大银行":
                i = R.drawable.guandayinhang;
                break;
            case "中国工商银行":
                i = R.drawable.gongshangyinhang;
                break;
            case "中国农业银行":
                i = R.drawable.nongyeyinhang;
                break;
            case "兴业银行":
                i = R.drawable.xingyeyinhang;
                break;
            case "中国民生银行":
                i = R.drawable.minshengyinhang;
                break;
            case "华夏银行":
                i = R.drawable.huaxiayihang;
                break;
            case "中信银行":
                i = R.drawable.zhongxinyinhang;
                break;
            case "中国邮政储蓄银行":
                i = R.drawable.youzhengyinhang;
                break;
            case "广发银行":
                i = R.drawable.guanfayiinhang;
                break;
        }

        return i;
    }
}
