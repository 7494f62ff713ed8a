/*
 * Screen where a user types a passcode into a separated digit field; once the field reports
 * completion, the entry is either forwarded or checked against the record from DBController. When
 * the screen is opened for a forgotten passcode, or KasumiUtils.isAntiAddictioni() is false, the
 * digits go on to SettingTeenagersPasswordAgainActivity for confirmation. Otherwise the digits
 * must equal the stored password. On a match the record is updated and TeenagerService is started
 * or stopped, depending on which extras launched the screen. On a mismatch the field is cleared
 * and an error tip is shown.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.KasumiUtils;
import com.bf.shanmi.db.AdolescentBean;
import com.bf.shanmi.db.DBController;
import com.bf.shanmi.mvp.presenter.SettingTeenagersPasswordPresenter;
import com.bf.shanmi.mvp.ui.service.TeenagerService;
import com.bf.shanmi.view.SeparatedEditText;
import com.next.easytitlebar.view.EasyTitleBar;

import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanLogUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanToastUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.simple.eventbus.Subscriber;

public class SettingTeenagersPasswordActivity extends BaseActivity<SettingTeenagersPasswordPresenter>
    implements IView {
    EasyTitleBar titleBar;
    SeparatedEditText editUnderline;
    TextView tvTipsOne;
    TextView tvTipsTwo;
    private static final String Tag = "SettingTeenagersPasswordActivity";
    /**
     * These three flags are copied from the "isFrogetPasword", "timeover" and "curfew" extras in
     * initData. Each is false when its extra is absent, and together they pick the branch taken in
     * textCompleted.
     */
    private boolean isFrogetPasword = false;
    private boolean isTimeOver = false;
    private boolean isCurfew = false;

    @Override
    public int initView(Bundle savedInstanceState) {
        // Returns the layout resource id for this screen rather than inflating it here.
        ShanCommonUtil.setStatusBarMode(this, 1);
        return R.layout.activity_setting_teenagers_password;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        isFrogetPasword = getIntent().getBooleanExtra("isFrogetPasword", false);
        isTimeOver = getIntent().getBooleanExtra("timeover", false);
        isCurfew = getIntent().getBooleanExtra("curfew", false);
        ShanLogUtil.d(Tag, KasumiUtils.isAntiAddictioni() + "");
        ShanLogUtil.d(Tag, isFrogetPasword + "");
        // The title bar's back area goes through colse, so the keyboard is hidden before the
        // activity finishes.
        titleBar.getBackLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               colse();
            }
        });
        // The first tip is visible only when KasumiUtils.isAntiAddictioni() returns false.
        if (KasumiUtils.isAntiAddictioni()) {
            tvTipsOne.setVisibility(View.GONE);
        } else {
            tvTipsOne.setVisibility(View.VISIBLE);
        }
        editUnderline.setTextChangedListener(new SeparatedEditText.TextChangedListener() {
            @Override
            public void textChanged(CharSequence str) {
                // Any edit hides the mismatch tip left by a previous wrong entry.
                tvTipsTwo.setVisibility(View.GONE);
            }

            @Override
            public void textCompleted(CharSequence str) {
                // Branches are tried in order, and the forgot-passcode or isAntiAddictioni() false
                // case comes first. Every later branch therefore runs only when isAntiAddictioni()
                // is true, so the repeated check in those conditions always holds. If both the
                // timeover and curfew extras are true, only the time-over branch runs and the
                // stored curfew value is left unchanged.
                if (isFrogetPasword || !KasumiUtils.isAntiAddictioni()) {
                    // This screen stays open underneath. The confirmation screen receives the
                    // typed digits and the forgot flag, and the keyboard is hidden without
                    // finishing.
                    startActivity(
                        new Intent(SettingTeenagersPasswordActivity.this, SettingTeenagersPasswordAgainActivity.class).putExtra(
                            "password", str.toString()).putExtra("isFrogetPasword", isFrogetPasword));
                    InputMethodManager inputMethodManager =
                        (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager.isActive()) {
                        inputMethodManager.hideSoftInputFromWindow(SettingTeenagersPasswordActivity.this.getCurrentFocus().getWindowToken(), 0);
                    }
                } else if (isTimeOver && KasumiUtils.isAntiAddictioni()) {
                    // Reads the stored record twice, once to compare and once to edit. A match
                    // writes the current user id, an online time of "40" and a time-over value of
                    // "0", then starts TeenagerService and closes.
                    if (TextUtils.equals(DBController.getInstance().selectData().getPassWord(), str.toString())) {
                        AdolescentBean adolescentBean = DBController.getInstance().selectData();
                        adolescentBean.setUserId(LoginUserInfoUtil.getLoginUserInfoBean().getUserId() + "");
                        adolescentBean.setOnLineTime("40");
                        adolescentBean.setIsTimeOver("0");
                        DBController.getInstance().updateData(adolescentBean);
                        startService(new Intent(SettingTeenagersPasswordActivity.this, TeenagerService.class));
                        colse();
                    }else{
                        // A wrong entry empties the field for another try and shows the mismatch
                        // tip.
                        editUnderline.setText("");
                        tvTipsTwo.setVisibility(View.VISIBLE);
                    }

                } else if (isCurfew && KasumiUtils.isAntiAddictioni()) {
                    // Same as the time-over branch, but it also stores "0" as the curfew value
                    // before saving.
                    if (TextUtils.equals(DBController.getInstance().selectData().getPassWord(), str.toString())) {
                        AdolescentBean adolescentBean = DBController.getInstance().selectData();
                        adolescentBean.setUserId(LoginUserInfoUtil.getLoginUserInfoBean().getUserId() + "");
                        adolescentBean.setIsCurfew("0");
                        adolescentBean.setOnLineTime("40");
                        adolescentBean.setIsTimeOver("0");
                        DBController.getInstance().updateData(adolescentBean);
                        startService(new Intent(SettingTeenagersPasswordActivity.this, TeenagerService.class));
                        colse();
                        tvTipsTwo.setVisibility(View.GONE);
                    } else {
                        editUnderline.setText("");
                        tvTipsTwo.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Reached only when neither timeover nor curfew is set. A match stores "0" for
                    // isAntiAddictioni and time-over and "1" for curfew, shows a toast, and stops
                    // TeenagerService instead of starting it.
                    if (TextUtils.equals(DBController.getInstance().selectData().getPassWord(), str.toString())) {
                        AdolescentBean adolescentBean = DBController.getInstance().selectData();
                        adolescentBean.setUserId(LoginUserInfoUtil.getLoginUserInfoBean().getUserId() + "");
                        adolescentBean.setIsAntiAddictioni("0");
                        adolescentBean.setIsTimeOver("0");
                        adolescentBean.setIsCurfew("1");
                        DBController.getInstance().updateData(adolescentBean);
                        ShanToastUtil.TextToast("青少年模式已关闭");
                        stopService(new Intent(SettingTeenagersPasswordActivity.this, TeenagerService.class));
                        colse();
                        tvTipsTwo.setVisibility(View.GONE);
                    }else{
                        editUnderline.setText("");
                        tvTipsTwo.setVisibility(View.VISIBLE);
                    }

                }
            }
        });
    }

    @Override
    public SettingTeenagersPasswordPresenter obtainPresenter() {
        return new SettingTeenagersPasswordPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(String message) {
        // Rejects a null message before showing it in a snackbar.
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void showLoading() {}

    @Override
    public void hideLoading() {}

    @Override
    public void handleMessage(Message message) {
        // No message codes are handled, so any non-null message is accepted and ignored.
        Preconditions.checkNotNull(message);
        switch (message.what) {
        }
    }

    /**
     * Runs when an event tagged "CleanPassWord" is posted on the simple EventBus. It clears the
     * digits, then calls tan() on the field.
     */
    @Subscriber(tag = "CleanPassWord")
    public void clean(String msg) {
        editUnderline.setText("");
        editUnderline.tan();
    }

    @Override
    protected void onDestroy() {
        // Hides the keyboard tied to the digit field before the base teardown runs.
        ShanCommonUtil.hideSoftInput(SettingTeenagersPasswordActivity.this, editUnderline);
        super.onDestroy();
    }

    /**
     * The back button and both successful checks exit through here. The soft keyboard, tied to the
     * focused view's window, is dismissed before finish.
     */
    private void colse() {
        InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(SettingTeenagersPasswordActivity.this.getCurrentFocus().getWindowToken(), 0);
        }
        finish();
    }
}
