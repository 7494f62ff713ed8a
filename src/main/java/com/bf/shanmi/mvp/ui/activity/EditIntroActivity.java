/*
 * Screen for editing the profile intro, limited to 40 characters, with a single typed space or
 * newline blocked. The other profile fields come in as Intent extras. The current intro is shown
 * with a live "n/40" counter. The right title button sends all those fields plus the new intro to
 * PersonalEditPresenter.updateUserInfo. When the presenter replies through handleMessage with what
 * 5, the screen posts an UpdateInfoEvent holding only the intro, returns the text as the "content"
 * result and finishes. The back button only hides the soft keyboard.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.bf.shanmi.R;
import com.bf.shanmi.event.UpdateInfoEvent;
import com.bf.shanmi.mvp.presenter.PersonalEditPresenter;
import com.next.easytitlebar.view.EasyTitleBar;

import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.simple.eventbus.EventBus;

public class EditIntroActivity extends BaseActivity<PersonalEditPresenter> implements IView {

    @BindView(R.id.intro_et)
    EditText intro_et;
    @BindView(R.id.count_tv)
    TextView count_tv;
    @BindView(R.id.titleBar)
    EasyTitleBar titleBar;

    /**
     * Profile values read from Intent extras in initData; they go back unchanged beside the new
     * intro in the updateUserInfo call.
     */
    private String data_avatar;
    private String data_intro;
    private String data_birth;
    private String data_gender;
    private String nick;
    private String smCode;


    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this,0x01);
        return R.layout.activity_personal_intro_edit;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Filters go on before the stored intro is set, so the 40-character LengthFilter also
        // applies to that setText.
        setEditTextInhibitInputSpace(intro_et, 40);
        nick = getIntent().getStringExtra("nick");
        smCode = getIntent().getStringExtra("smCode");
        data_avatar = getIntent().getStringExtra("data_avatar");
        data_gender = getIntent().getStringExtra("data_gender");
        data_intro = getIntent().getStringExtra("data_intro");
        data_birth = getIntent().getStringExtra("data_birth");
        // With no stored intro, the counter keeps whatever text the layout gives it until the
        // first edit fires afterTextChanged.
        if (!TextUtils.isEmpty(data_intro)) {
            intro_et.setText(data_intro);
            // Puts the cursor after the last character of the loaded intro.
            intro_et.setSelection(intro_et.getText().length());
            count_tv.setText(data_intro.length() + "/40");
        }
        titleBar.getRightLayout(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty intro sends no request and shows nothing; the button just does nothing.
                if (!TextUtils.isEmpty(intro_et.getText().toString())) {
                    // The Message built for this activity is how the presenter's result comes back
                    // to handleMessage; the final argument is left null here.
                    mPresenter.updateUserInfo(Message.obtain(EditIntroActivity.this, "msg"), smCode, data_avatar, data_gender, nick,
                            data_birth, intro_et.getText().toString(),null);
                }
            }
        });
        titleBar.getBackLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colseWindows();
            }
        });

        intro_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the live length, so typing a fifth character shows "5/40"; the length
                // filter keeps it from passing "40/40".
                count_tv.setText(intro_et.getText().length() + "/40");
            }
        });

    }

    /**
     * Sets two filters on the view, replacing any it had. The first drops an insertion that is
     * exactly one space or one newline. The second caps the text at length characters. The check
     * compares the whole inserted text, so pasting "a b" still keeps its space.
     */
    public static void setEditTextInhibitInputSpace(EditText editText, int length) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (" ".equals(source) || "\n".equals(source)) {
                    return "";
                } else {
                    return null;
                }
            }
        };
        editText.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(length)});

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
        // Only what 5 acts; 0 and every other value are ignored.
        switch (message.what) {
            case 0:
                break;
            case 5:
                // Of the event's six fields only the last, the intro, is set; the other five are
                // null.
                EventBus.getDefault().post(new UpdateInfoEvent(null, null, null, null, null,intro_et.getText().toString()));
                Intent intent = new Intent();
                intent.putExtra("content", intro_et.getText().toString());
                // The calling screen gets the saved intro under the "content" extra.
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * 关闭键盘事件
     */
    private void colseWindows() {
        // Acts only while an input method is active, hiding it for the window of the currently
        // focused view.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // 得到InputMethodManager的实例
        if (imm.isActive()) {
            // 如果开启
            imm.hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(), 0);
        }
    }
}
