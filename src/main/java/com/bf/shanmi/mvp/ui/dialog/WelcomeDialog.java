/*
 * A first-run consent dialog that shows a notice with two tappable agreement links and agree and
 * disagree buttons. Every tap, whether on a link or a button, is forwarded to the optional
 * listener, and the dialog never closes itself, so the listener decides what happens next. It
 * cannot be cancelled, which leaves the buttons as the only way out.
 */
package com.bf.shanmi.mvp.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.LinkMovementMethodReplacement;
import com.bf.shanmi.view.TextColorBuilder;
import com.gyf.barlibrary.ImmersionBar;

public class WelcomeDialog extends Dialog implements View.OnClickListener {

    /**
     * Read at click time, so it may be set before or after show; while it is null, all taps do
     * nothing.
     */
    private OnWelcomeDialogLisenter onWelcomeDialogLisenter;

    public WelcomeDialog(@NonNull Activity context) {
        super(context, R.style.EasyInputDialog);
        // Full-screen mode is applied when the dialog is built, before onCreate.
        ImmersionBar.with(context,this).fullScreen(true).init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_welcome);
        // The back key and outside touches cannot close the dialog, so closing it is up to the
        // listener's agree or disagree handling.
        setCancelable(false);
        initView();
    }

    private void initView() {
        findViewById(R.id.tv_dialog_welcome_agree).setOnClickListener(this);
        findViewById(R.id.tv_dialog_welcome_disagree).setOnClickListener(this);

        TextView tip = findViewById(R.id.dialog_welcome_tip);
        LinkMovementMethodReplacement.assistTextView(tip);
        // The parts are joined in order: grey lead-in, orange service agreement link, grey "和",
        // orange privacy link, grey closing sentence. The color-first overload adds plain text,
        // while the text-first overload with a click callback makes a tappable part.
        TextColorBuilder builder = new TextColorBuilder()
                .addTextPart(Color.parseColor("#333333"), "在使用闪米APP前，请您认真阅读了解")
                .addTextPart("《闪米用户服务协议》", Color.parseColor("#FF9F00"), new TextColorBuilder.OnClickListener() {
                    @Override
                    public void onClick(View view, CharSequence clickText) {
                        if (onWelcomeDialogLisenter != null) {
                            onWelcomeDialogLisenter.OnServiceAgreementEvent();
                        }

                    }
                })
                .addTextPart(Color.parseColor("#333333"), "和")
                .addTextPart("《隐私协议》", Color.parseColor("#FF9F00"), new TextColorBuilder.OnClickListener() {
                    @Override
                    public void onClick(View view, CharSequence clickText) {
                        if (onWelcomeDialogLisenter != null) {
                            onWelcomeDialogLisenter.OnPrivateAgreementEvent();
                        }
                    }
                })
                .addTextPart(Color.parseColor("#333333"), "点击同意即表示您以阅读并同意全部条款");

        tip.setText(builder.build());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // No dismiss here; the listener is expected to close or keep the dialog.
            case R.id.tv_dialog_welcome_agree:
                if (onWelcomeDialogLisenter != null) {
                    onWelcomeDialogLisenter.OnWelcomeAgreeEvent();
                }
                break;
            case R.id.tv_dialog_welcome_disagree:
                if (onWelcomeDialogLisenter != null) {
                    onWelcomeDialogLisenter.OnWelcomeDisAgreeEvent();
                }
                break;
        }
    }

    public void setOnWelcomeDialogLisenter(OnWelcomeDialogLisenter onWelcomeDialogLisenter) {
        this.onWelcomeDialogLisenter = onWelcomeDialogLisenter;
    }

    /**
     * The first two callbacks come from taps on the links in the notice text, and the last two
     * from the buttons.
     */
    public interface OnWelcomeDialogLisenter {
        void OnServiceAgreementEvent();

        void OnPrivateAgreementEvent();

        void OnWelcomeAgreeEvent();

        void OnWelcomeDisAgreeEvent();
    }
}
