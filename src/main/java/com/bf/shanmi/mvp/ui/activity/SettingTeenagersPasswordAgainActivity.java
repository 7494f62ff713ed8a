/*
 * Second step of setting or resetting the teenager-mode password: the user retypes the password
 * handed over by the previous screen, and completing the segmented input decides the outcome. In
 * set mode a match stores the password, the anti-addiction flag and an online time in the local
 * record, starts TeenagerService and closes both password screens. In forgot-password mode a match
 * only replaces the stored password, starts the service and opens TeenagersActivity. A mismatch
 * clears the input and shows the tip, which the next keystroke hides. Both the title back button
 * and the system back key post the CleanPassWord event and close.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.MyApplication;
import com.bf.shanmi.db.AdolescentBean;
import com.bf.shanmi.db.DBController;
import com.bf.shanmi.mvp.presenter.SettingTeenagersPasswordAgainPresenter;
import com.bf.shanmi.mvp.ui.service.TeenagerService;
import com.bf.shanmi.view.SeparatedEditText;
import com.next.easytitlebar.view.EasyTitleBar;

import java.util.Iterator;
import java.util.Set;

import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanToastUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.simple.eventbus.EventBus;

public class SettingTeenagersPasswordAgainActivity extends BaseActivity<SettingTeenagersPasswordAgainPresenter> implements IView {


    @BindView(R.id.title)
    EasyTitleBar titleBar;
    @BindView(R.id.edit_underline)
    SeparatedEditText editUnderline;
    @BindView(R.id.tv_tips_two)
    TextView tvTipsTwo;

    /**
     * First entry, from the "password" extra. If the extra is missing this is null, and
     * TextUtils.equals then never matches a completed entry.
     */
    private String password;
    /**
     * 是否是忘记密码 true 时忘记密码重置 false是设置密码
     */
    private boolean isFrogetPasword=false;

    @Override
    public int initView(Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this, 1);
        return R.layout.activity_setting_teenagers_password_again;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Same steps as onBackPressed, so a subscriber on the CleanPassWord tag is told whichever
        // way the user leaves.
        titleBar.getBackLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colse();
                EventBus.getDefault().post("", "CleanPassWord");
            }
        });

        password = getIntent().getStringExtra("password");

        isFrogetPasword = getIntent().getBooleanExtra("isFrogetPasword", false);

        editUnderline.setTextChangedListener(new SeparatedEditText.TextChangedListener() {
            @Override
            public void textChanged(CharSequence text) {
                tvTipsTwo.setVisibility(View.GONE);

            }

            @Override
            public void textCompleted(CharSequence text) {

                // Runs once every cell is filled, and the whole entry must equal the first
                // password. For example, "1234" retyped as "1243" goes to the else branch, which
                // clears the field and shows the tip.
                if (isFrogetPasword) {
                    if (TextUtils.equals(password, text.toString())) {

                        // Only the user id and password are rewritten; the anti-addiction flag and
                        // online time already in the record stay as they are.
                        AdolescentBean adolescentBean = DBController.getInstance().selectData();
                        adolescentBean.setUserId(LoginUserInfoUtil.getLoginUserInfoBean().getUserId() + "");
                        adolescentBean.setPassWord(text.toString());
                        DBController.getInstance().updateData(adolescentBean);


                        Context mContext = SettingTeenagersPasswordAgainActivity.this;
                        Intent intent = new Intent(mContext, TeenagerService.class);

                        mContext.startService(intent);
                        // Unlike set mode, this branch does not call finishSettingActivity, so
                        // colse closes only this screen.
                        startActivity(new Intent(SettingTeenagersPasswordAgainActivity.this, TeenagersActivity.class));
                        colse();
                        ShanToastUtil.TextToast("密码重置成功！");
                        tvTipsTwo.setVisibility(View.GONE);
                    } else {
                        editUnderline.setText("");
                        tvTipsTwo.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (TextUtils.equals(password, text.toString())) {
                        //密码输入成功修改数据库
                        AdolescentBean adolescentBean = DBController.getInstance().selectData();
                        adolescentBean.setUserId(LoginUserInfoUtil.getLoginUserInfoBean().getUserId() + "");
                        // Turns the mode on: flag "1" and an online time of "40", both stored as
                        // strings.
                        adolescentBean.setIsAntiAddictioni("1");
                        adolescentBean.setOnLineTime("40");
                        adolescentBean.setPassWord(text.toString());
                        DBController.getInstance().updateData(adolescentBean);

                        Context mContext = SettingTeenagersPasswordAgainActivity.this;
                        Intent intent = new Intent(mContext, TeenagerService.class);
                        mContext.startService(intent);
                        colse();
                        // Also finishes the first password screen, so neither step stays on the
                        // back stack.
                        finishSettingActivity();
                        ShanToastUtil.TextToast("青少年模式已开启");
                        tvTipsTwo.setVisibility(View.GONE);
                    } else {
                        //提示密码输入的不一致
                        editUnderline.setText("");
                        tvTipsTwo.setVisibility(View.VISIBLE);
                    }

                }
            }
        });

    }

    /**
     * 结束设置活动
     */
    private void finishSettingActivity() {
        // Activities are matched by getLocalClassName, the class name relative to the application
        // package, so moving or renaming either password screen stops them from matching. Matches
        // are removed through it.remove(), the form standard collections allow while the loop is
        // still walking the set.
        Set<Activity> set = MyApplication.getInstance().getAllActivity();
        if (set != null) {
            Iterator<Activity> it = set.iterator();
            while (it.hasNext()) {
                Activity temp = it.next();
                if (TextUtils.equals(temp.getLocalClassName(), "mvp.ui.activity.SettingTeenagersPasswordAgainActivity") || TextUtils.equals(temp.getLocalClassName(), "mvp.ui.activity.SettingTeenagersPasswordActivity")) {
                    temp.finish();
                    it.remove();
                }
            }
        }

    }

    @Override
    public SettingTeenagersPasswordAgainPresenter obtainPresenter() {
        return new SettingTeenagersPasswordAgainPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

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
            default:
                break;
        }
    }


    @Override
    public void onBackPressed() {
        EventBus.getDefault().post("", "CleanPassWord");
        colse();
    }

    private void colse() {
        finish();

        // finish() only schedules destruction, so the window and its focused view are still
        // reachable here to hide the soft keyboard. Without a focused view there is no window
        // token to pass.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = getCurrentFocus();
        if (imm.isActive() && focus != null) {      //isActive 返回 true，则表示输入法处于活动状态
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

}
