/*
 * Screen for changing the nickname. It reads the profile fields from Intent extras and shows the
 * current nickname with the cursor at its end. A typed single space or newline is dropped. The
 * right title button checks the text in a fixed order and shows a toast on the first failure;
 * otherwise it sends every field with the new nickname to PersonalEditPresenter.updateUserInfo. On
 * the presenter's what 5 reply it posts the name in an UpdateInfoEvent, stores it in the cached
 * login user, returns it as "content" and finishes. Back only hides the keyboard.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.LoginUserInfoUtil;
import com.bf.shanmi.event.UpdateInfoEvent;
import com.bf.shanmi.mvp.presenter.PersonalEditPresenter;
import com.bf.shanmi.mvp.utils.Regular;
import com.next.easytitlebar.view.EasyTitleBar;

import me.jessyan.armscomponent.commonsdk.bean.LoginMessage;
import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanToastUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.simple.eventbus.EventBus;

public class EditNickActivity extends BaseActivity<PersonalEditPresenter> implements IView {

    @BindView(R.id.nick_et)
    EditText nick_et;
    @BindView(R.id.titleBar)
    EasyTitleBar titleBar;

    /**
     * Profile values from the Intent extras; they are passed back unchanged beside the new
     * nickname.
     */
    private String data_avatar;
    private String data_intro;
    private String data_birth;
    private String data_gender;
    private String nick;
    private String smCode;
    private int tempSelection;


    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this,0x01);
        return R.layout.activity_edit_nick;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {


        nick = getIntent().getStringExtra("nick");
        smCode = getIntent().getStringExtra("smCode");
        data_avatar = getIntent().getStringExtra("data_avatar");
        data_gender = getIntent().getStringExtra("data_gender");
        data_intro = getIntent().getStringExtra("data_intro");
        data_birth = getIntent().getStringExtra("data_birth");
        nick_et.setText(nick);
        // The "nick" extra must be present, since its length is read here to put the cursor after
        // the name.
        nick_et.setSelection(nick.length());
        // The filter goes on after setText, so it does not touch the loaded name. This screen sets
        // no length filter, so length is checked only when saving.
        setEditTextInputSpace(nick_et);
        titleBar.getRightLayout(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure: empty, then all digits, then
                // any space, then length over 6.
                if (TextUtils.isEmpty(nick_et.getText().toString())){
                    ShanToastUtil.TextToast(EditNickActivity.this,"昵称不能为空");
                }
                else  {
                    if (Regular.isAllNum(nick_et.getText().toString())){
                        ShanToastUtil.TextToast(EditNickActivity.this,"昵称格式不正确，昵称不能为纯数字");
                    }
                    else if (nick_et.getText().toString().contains(" ")) {
                        ShanToastUtil.TextToast(EditNickActivity.this,"昵称不能包含空格");
                    }
                    else if (nick_et.getText().length()>6){
                        ShanToastUtil.TextToast(EditNickActivity.this,"昵称长度不能多于6位");
                    }
                    else {
                        mPresenter.updateUserInfo(Message.obtain(EditNickActivity.this, "msg"), smCode, data_avatar, data_gender, nick_et.getText().toString(),
                                data_birth, data_intro,null);
                    }
                }

            }
        });
        titleBar.getBackLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colseWindows();
            }
        });

    }
    /**
     * 禁止EditText输入空格
     */
    public static void setEditTextInputSpace(EditText editText) {
        // Returning "" drops the insertion; returning null keeps it as is. Only an insertion that
        // is exactly " " or "\n" is dropped. setFilters replaces every filter already on the view,
        // including any length limit from the layout.
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.toString().equals(" ") || source.toString().contentEquals("\n"))
                    return "";
                return null;
            }
        };
        editText.setFilters(new InputFilter[]{filter});
    }

    @Nullable
    @Override
    public PersonalEditPresenter obtainPresenter() {
        return new PersonalEditPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {
        LoadingDialogUtil.show(this);
    }

    @Override
    public void hideLoading() {
        LoadingDialogUtil.cancel();
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        Preconditions.checkNotNull(message);
        switch (message.what) {
            case 0:
                break;
            // The name is read from the field again when the reply arrives.
            case 5:
                String name=nick_et.getText().toString();
                // Only the third of the event's six fields, the name, is set.
                EventBus.getDefault().post(new UpdateInfoEvent(null, null, name, null, null,null));
                // The cached login user bean gets the new name as well; the bean must exist,
                // because setName is called on it directly.
                LoginMessage bean = LoginUserInfoUtil.getLoginUserInfoBean();
                bean.setName(name);
                LoginUserInfoUtil.setLoginUserInfoBean(bean);
                Intent intent = new Intent();
                intent.putExtra("content", name);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * 关闭键盘事件
     */
    private void colseWindows() {
        // Hides the keyboard for the focused view's window, and only when an input method is
        // active; the screen is not closed.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // 得到InputMethodManager的实例
        if (imm.isActive()) {
            // 如果开启
            imm.hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(), 0);
        }
    }

}
