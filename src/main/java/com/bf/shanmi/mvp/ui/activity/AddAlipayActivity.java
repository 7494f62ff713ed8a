/*
 * Lets the user add, edit or remove an Alipay account on a single form screen. initData reads the
 * intent extras that choose the mode, and onViewClicked validates the typed account before calling
 * the presenter to bind it or edit it. The delete menu asks the presenter to unbind the account.
 * The presenter answers through handleMessage, whose codes may clear the card_type preference,
 * route to WithdrawActivity and show a toast. Every exit path ends in closeKeyboard, which
 * finishes the screen, posts deposit_update and hides the soft keyboard.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.CommonUtil;
import com.bf.shanmi.app.utils.RegularUtils;
import com.bf.shanmi.app.utils.SPUtils;
import com.bf.shanmi.mvp.presenter.AddAlipayPresenter;
import com.next.easytitlebar.view.EasyTitleBar;

import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanToastUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.simple.eventbus.EventBus;

public class AddAlipayActivity extends BaseActivity<AddAlipayPresenter> implements IView {
    /**
     * These view fields are package-private because AddAlipayActivity_ViewBinding assigns them
     * straight from the layout ids; they are null before binding and again after unbind.
     */
    EasyTitleBar titleBar;

    EditText etAliPay;
    TextView cancel;
    TextView sure;
    /**
     * Id of an already bound account, taken from the intent; when empty, sure creates a new
     * binding, otherwise sure edits this id and the delete menu unbinds it.
     */
    private String alipayId;
    /**
     * Only the value "2" is acted on: after a successful save or edit, WithdrawActivity is opened
     * instead of just finishing.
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

    /**
     * Each case is a presenter reply code; a what value outside 0, 1 and 2 is ignored and the
     * screen stays open.
     */
    @Override
    public void handleMessage(@NonNull Message message) {
        Preconditions.checkNotNull(message);
        switch (message.what) {
            case 0:
                // A stored card_type of "1" is consumed here: it is reset to empty and
                // deposit_update is posted, while any other value leaves the preference untouched.
                String string1 = SPUtils.getString("card_type", "");
                if (TextUtils.equals(string1,"1")){
                    SPUtils.putString("card_type","");

                    EventBus.getDefault().post("","deposit_update");
                }
                // closeKeyboard below finishes this activity in both branches, so with
                // deposit_type "2" WithdrawActivity ends up replacing this screen.
                if (TextUtils.equals(deposit_type, "2")){
                    Intent intent = new Intent(this, WithdrawActivity.class);
                    startActivity(intent);
                } else {
                    finish();
                }
                ShanToastUtil.TextToast(this,"保存成功");
                closeKeyboard();
                break;
            // Unlike codes 0 and 2, this code never opens WithdrawActivity whatever deposit_type
            // holds.
            case 1:
                String string = SPUtils.getString("card_type", "");

                if (TextUtils.equals(string,"1")){
                    SPUtils.putString("card_type","");

                    EventBus.getDefault().post("","deposit_update");
                }
                closeKeyboard();
                ShanToastUtil.TextToast(this, "删除成功");
                finish();
                break;
            case 2:

                String string2 = SPUtils.getString("card_type", "");
                if (TextUtils.equals(string2,"1")){
                    SPUtils.putString("card_type","");

                    EventBus.getDefault().post("","deposit_update");
                }
                if (TextUtils.equals(deposit_type, "2")){
                    Intent intent = new Intent(this, WithdrawActivity.class);
                    startActivity(intent);
                } else {
                    finish();
                }
                closeKeyboard();
                ShanToastUtil.TextToast(this, "修改成功");
                break;
        }
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this,1);

        return R.layout.activity_add_alipay;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        // A kasumi extra of "delecte" prefills the account and adds the right-hand menu item;
        // extras absent from the intent come back as null.
        String kasumi = getIntent().getStringExtra("kasumi");
        String alipayNum = getIntent().getStringExtra("alipayNum");
        String title = getIntent().getStringExtra("title");
        alipayId = getIntent().getStringExtra("alipayId");
        deposit_type = getIntent().getStringExtra("deposit_type");

        titleBar.setTitle(title);
        if (TextUtils.equals(kasumi, "delecte")) {
            etAliPay.setText(alipayNum);
            titleBar.addRightText("删除", new EasyTitleBar.MenuBuilder.OnMenuClickListener() {
                @Override
                public void OnMenuEvent() {
                    // The delete request uses alipayId from the intent, and its outcome comes back
                    // through handleMessage.
                    mPresenter.unbindAliPay(Message.obtain(AddAlipayActivity.this,"msg"),alipayId);
                }
            });
        }
        // The back arrow does not navigate on its own; it goes through closeKeyboard like the
        // cancel button does.
        titleBar.getBackLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeKeyboard();
            }
        });
        CommonUtil.setEditTextNoHZ(etAliPay);


    }

    @Override
    public AddAlipayPresenter obtainPresenter() {
        return new AddAlipayPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }


    /**
     * Invoked by the binding's debounced listeners for cancel and sure; other ids fall through
     * unhandled.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                closeKeyboard();
                break;
            case R.id.sure:
                if (TextUtils.isEmpty(etAliPay.getText().toString())) {
                    ShanToastUtil.TextToast(this, "请输入支付宝账号");
                } else if (RegularUtils.checkBlankSpace(etAliPay.getText().toString())) {
                    ShanToastUtil.TextToast(this, "请正确输入支付宝账号");
                }else if(etAliPay.getText().toString().length()<=4){
                    ShanToastUtil.TextToast(this, "请正确输入支付宝账号");
                } else {
                    if (TextUtils.isEmpty(alipayId)) {
                        mPresenter.bindingAlipay(Message.obtain(this, "msg"), etAliPay.getText().toString());
                    } else {
                        mPresenter.editAliPay(Message.obtain(this, "msg"), etAliPay.getText().toString(), alipayId);
                    }
                }
                break;
        }
    }

    /**
     * super is not called, so back always goes through closeKeyboard, which finishes the activity
     * and posts deposit_update.
     */
    @Override
    public void onBackPressed() {
        closeKeyboard();
    }


    /**
     * Shared exit path: it finishes the activity first and then notifies deposit_update
     * subscribers, even when nothing was saved.
     */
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

}
