/*
 * Screen for entering an invite code. The right title button sends the text to
 * PersonalEditPresenter.updateInvite and hides the keyboard. When the presenter replies with what
 * 51, the code goes into the first field of an UpdateInfoEvent and is returned as the "content"
 * result, and the screen finishes. Back closes the screen without sending anything.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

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

public class EditInviteActivity extends BaseActivity<PersonalEditPresenter> implements IView {


    @BindView(R.id.invite_et)
    EditText invite_et;
    @BindView(R.id.title)
    EasyTitleBar titleBar;



    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this,0x01);
        return R.layout.activity_edit_invite;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The text goes out as entered, even when empty; no check is made here.
        titleBar.getRightLayout(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.updateInvite(Message.obtain(EditInviteActivity.this,"msg"),invite_et.getText().toString());
                // The keyboard is hidden right after the request starts, without waiting for a
                // reply.
                colseWindows();
            }
        });
        titleBar.getBackLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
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
            // The code is read from the field again when the reply arrives, so it is whatever the
            // field holds then.
            case 51:
                String code=invite_et.getText().toString();
                // Only the first of the event's six fields is set; the rest are null.
                EventBus.getDefault().post(new UpdateInfoEvent(code, null, null, null, null,null));
                Intent intent = new Intent();
                intent.putExtra("content", code);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * 关闭键盘事件
     */
    private void colseWindows() {
        // Hides the soft keyboard for the focused view's window, and only when an input method is
        // active; the screen stays open.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // 得到InputMethodManager的实例
        if (imm.isActive()) {
            // 如果开启
            imm.hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(), 0);
        }
    }

}
