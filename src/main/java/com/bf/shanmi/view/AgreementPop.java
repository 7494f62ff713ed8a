/*
 * Builds a centered dialog that asks the user to accept the service and privacy agreements. The
 * constructor creates a DialogView whose convert hook binds the layout views and fills the text
 * with two clickable agreement links, each opening CommonWebViewActivity with a title and an
 * address. The same hook also wires the two buttons. Agreeing only calls the listener registered
 * through setOnAgreeListener and leaves closing the dialog to the caller, while exiting dismisses
 * the dialog and quits the app. The show and dismiss methods forward to the DialogView.
 */
package com.bf.shanmi.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.ui.activity.CommonWebViewActivity;
import com.bf.shanmi.view.widget_new.DialogView;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SpanUtils;

/**
 * 同意协议弹窗
 */
public class AgreementPop {

    /**
     * These three views are assigned only inside convert, so they stay null until DialogView
     * invokes that hook.
     */
    private TextView content;
    private TextView agree;
    private TextView exit;
    private DialogView dialogView;
    /**
     * Used both to build the dialog and to start the web view screen from the link clicks.
     */
    private Context context;
    /**
     * Optional; while it is null, pressing agree does nothing.
     */
    private OnAgreeListener onAgreeListener;

    public AgreementPop(Context context) {
        this.context = context;
        initView();
    }

    private void initView() {
        dialogView = new DialogView(context, R.layout.pop_agreement, Gravity.CENTER, R.style.dialogWindowAnimList1) {
            @Override
            public void convert(View view) {
                AgreementPop.this.content = view.findViewById(R.id.content);
                AgreementPop.this.agree = view.findViewById(R.id.agree);
                AgreementPop.this.exit = view.findViewById(R.id.exit);

                // Without LinkMovementMethod the ClickableSpans would still be drawn but would
                // never receive taps.
                AgreementPop.this.content.setMovementMethod(LinkMovementMethod.getInstance());
                // SpanUtils applies each setForegroundColor or setClickSpan to the text appended
                // just before it, so the order of append and setter calls decides which piece gets
                // which style.
                SpannableStringBuilder spannable = new SpanUtils().append("在使用闪米APP前，请您认真阅读了解")
                        .setForegroundColor(Color.parseColor("#6F7474"))

                        .append("《闪米用户服务协议》")
                        .setClickSpan(new ClickableSpan() {
                            @Override
                            public void updateDrawState(TextPaint ds) {
                                // The base span sets its defaults first, and then the color is
                                // overridden and the underline removed, so the link shows as
                                // colored plain text.
                                super.updateDrawState(ds);
                                //修改文字颜色
                                ds.setColor(Color.parseColor("#FF9F00"));
                                //去掉下划线
                                ds.setUnderlineText(false);
                            }

                            @Override
                            public void onClick(View widget) {
                                // Starts the screen from the dialog's context, and nothing here
                                // dismisses the dialog, so it remains open underneath.
                                AgreementPop.this.context.startActivity(new Intent(AgreementPop.this.context, CommonWebViewActivity.class).putExtra("title", "用户协议").putExtra("url", "https://www.app.example/agreement"));

                            }
                        })

                        .append("和")
                        .setForegroundColor(Color.parseColor("#6F7474"))

                        .append("《隐私协议》")
                        .setClickSpan(new ClickableSpan() {
                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                //修改文字颜色
                                ds.setColor(Color.parseColor("#FF9F00"));
                                //去掉下划线
                                ds.setUnderlineText(false);
                            }

                            @Override
                            public void onClick(View widget) {
                                // Follows the same pattern as the first link, with the privacy
                                // page's title and address.
                                AgreementPop.this.context.startActivity(new Intent(AgreementPop.this.context, CommonWebViewActivity.class).putExtra("title", "隐私协议").putExtra("url", "http://www.app.example/about/conceal.html"));
                            }
                        })

                        .append("，点击同意即表示你已阅读并同意全部条款。")
                        .setForegroundColor(Color.parseColor("#6F7474"))


                        .create();



                AgreementPop.this.content.setText(spannable);




                AgreementPop.this.agree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener may never have been set, so this check keeps a tap from
                        // throwing.
                        if (AgreementPop.this.onAgreeListener != null) {
                            AgreementPop.this.onAgreeListener.agree();
                        }
                    }
                });

                AgreementPop.this.exit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Closes the dialog first, then AppUtils.exitApp ends the app.
                        dismiss();
                        AppUtils.exitApp();
                    }
                });
            }
        };


        dialogView.setWProportion(0.72, 1.0);
        // The dialog can then be closed without pressing either button, and in that case neither
        // the listener nor the exit path runs.
        dialogView.setCancelable(true);
    }


    public void show() {
        dialogView.show();
    }

    public void dismiss() {
        // This check makes dismiss harmless when the dialog is already closed, as when the exit
        // button calls it.
        if (dialogView.isShowing()) {
            dialogView.dismiss();
        }
    }


    public void setOnAgreeListener(OnAgreeListener onAgreeListener) {
        this.onAgreeListener = onAgreeListener;
    }

    /**
     * Callback for the agree button, and the implementer decides what happens next, including
     * closing the dialog.
     */
    public interface OnAgreeListener {
        void agree();
    }
}
