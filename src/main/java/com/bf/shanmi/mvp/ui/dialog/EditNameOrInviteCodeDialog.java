/*
 * Shows a one-field edit dialog whose hint, input type, length cap and validation depend on a type
 * code from "1" to "9" given at construction. onCreate inflates the layout, and initView sets up
 * the field for that code. It then attaches a text watcher that re-checks the text on every change
 * and enables or disables the confirm button. The button state is the only gate: tapping confirm
 * hands the code and the current text to the registered ConfirmListener, while the close icon only
 * dismisses. A code outside 1 to 9 matches no branch, so it gets the layout's defaults and no
 * validation.
 */
package com.bf.shanmi.mvp.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.gyf.barlibrary.ImmersionBar;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.jessyan.art.utils.ArtUtils;

/**
 * Describe:邀请码
 */
public class EditNameOrInviteCodeDialog extends Dialog implements View.OnClickListener {

    private String content;
    private Context context;
    /**
     * Selects both the field setup and the per-change check. It is compared with "x".equals(type),
     * so a null code matches no branch rather than throwing.
     */
    private String type = "";

    private ImageView ivClose;
    private TextView tvWarn;
    private EditText tv_edit_content;
    private Button btnConfirm;

    /**
     * The context must be an Activity, because the ImmersionBar call casts it and any other
     * Context throws ClassCastException here. No prefill text is kept, so the field starts empty.
     */
    public EditNameOrInviteCodeDialog(Context context, String type) {
        super(context, R.style.EasyInputDialog);
        this.context = context;
        this.type = type;
        ImmersionBar.with((Activity) context, this).fullScreen(true).init();
    }

    /**
     * Same as the two-argument form, but also keeps content as the text to prefill when the views
     * are built.
     */
    public EditNameOrInviteCodeDialog(Context context, String type, String content) {
        super(context, R.style.EasyInputDialog);
        this.context = context;
        this.type = type;
        this.content = content;
        ImmersionBar.with((Activity) context, this).fullScreen(true).init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_edit_name_invitecode);
        initView();

    }

    private void initView() {
        ivClose = findViewById(R.id.iv_close);
        tv_edit_content = findViewById(R.id.tv_edit_content);
        tvWarn = findViewById(R.id.tv_warn);
        btnConfirm = findViewById(R.id.btn_confirm);

        // Prefilled text enables confirm directly without running the per-type checks, because the
        // watcher is only attached further down. Type "9" takes this path even when content is
        // null.
        if (!TextUtils.isEmpty(content) || "9".equals(type)) {
            tv_edit_content.setText(content);
            // Puts the cursor after the prefilled text, e.g. "abc" gives position 3; a null
            // content (possible only for type "9") gives 0.
            tv_edit_content.setSelection(content == null ? 0 : content.length());
            btnConfirm.setEnabled(true);
        }
        tv_edit_content.requestFocus();
        if ("1".equals(type)) {
            tv_edit_content.setHint("请输入昵称");
            tv_edit_content.setInputType(InputType.TYPE_CLASS_TEXT);
            // The first filter drops an insertion whose source is exactly one space by returning
            // "", and returning null keeps any other input unchanged. A pasted string with inner
            // spaces therefore passes. The length filter then caps the text at 8 chars.
            tv_edit_content.setFilters(new InputFilter[]{new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    if (" ".equals(source.toString()))
                        return "";
                    return null;
                }
            }, new InputFilter.LengthFilter(8)});
            tvWarn.setTextColor(Color.parseColor("#C0C0C0"));
            tvWarn.setText("最多可输入8个字符");
            tvWarn.setVisibility(View.VISIBLE);
        } else if ("2".equals(type)) {
            tv_edit_content.setHint("请输入职业");
            tv_edit_content.setInputType(InputType.TYPE_CLASS_TEXT);
            tv_edit_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            tvWarn.setTextColor(Color.parseColor("#C0C0C0"));
            tvWarn.setText("最多可输入6个字母或汉字");
            tvWarn.setVisibility(View.VISIBLE);
        } else if ("3".equals(type)) {
            tv_edit_content.setHint("请输入邀请码");
            // Numeric input type, so the keyboard offers digits; the length filter allows up to 8
            // chars.
            tv_edit_content.setInputType(InputType.TYPE_CLASS_NUMBER);
            tv_edit_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
            tvWarn.setVisibility(View.GONE);
        } else if ("4".equals(type)) {
            tv_edit_content.setHint("请输入关键字");
            tv_edit_content.setInputType(InputType.TYPE_CLASS_TEXT);
            tv_edit_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            tvWarn.setTextColor(Color.parseColor("#C0C0C0"));
            tvWarn.setVisibility(View.VISIBLE);
            tvWarn.setText("最多可输入6个汉字");
        } else if ("5".equals(type)) {
            tv_edit_content.setHint("请输入圈子名称");
            tv_edit_content.setInputType(InputType.TYPE_CLASS_TEXT);
            tv_edit_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            tvWarn.setTextColor(Color.parseColor("#C0C0C0"));
            tvWarn.setVisibility(View.VISIBLE);
            tvWarn.setText("最多可输入20个汉字");
        } else if ("6".equals(type)) {
            tv_edit_content.setHint("请输入拒绝原因");
            tv_edit_content.setInputType(InputType.TYPE_CLASS_TEXT);
            tv_edit_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            tvWarn.setTextColor(Color.parseColor("#C0C0C0"));
            tvWarn.setVisibility(View.VISIBLE);
            tvWarn.setText("最多可输入20个汉字");
        } else if ("7".equals(type)) {
            tv_edit_content.setHint("请输入标签");
            tv_edit_content.setInputType(InputType.TYPE_CLASS_TEXT);
            tv_edit_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            tvWarn.setTextColor(Color.parseColor("#C0C0C0"));
            tvWarn.setVisibility(View.VISIBLE);
            tvWarn.setText("最多可输入6个汉字");
        } else if ("8".equals(type)) {
            tv_edit_content.setHint("填写新的昵称");
            tv_edit_content.setInputType(InputType.TYPE_CLASS_TEXT);
            // Same single-space filter and 8-char cap as type "1".
            tv_edit_content.setFilters(new InputFilter[]{new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    if (" ".equals(source.toString()))
                        return "";
                    return null;
                }
            }, new InputFilter.LengthFilter(8)});
            tvWarn.setTextColor(Color.parseColor("#C0C0C0"));
            tvWarn.setText("最多可输入8个字符");
            tvWarn.setVisibility(View.VISIBLE);
        } else if ("9".equals(type)) {
            tv_edit_content.setHint("添加备注");
            tv_edit_content.setInputType(InputType.TYPE_CLASS_TEXT);
            tv_edit_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
            tvWarn.setTextColor(Color.parseColor("#C0C0C0"));
            tvWarn.setVisibility(View.VISIBLE);
            tvWarn.setText("最多可输入50个汉字");
        }

        // Runs after each edit with the whole current text in s; each branch recomputes the button
        // state from scratch, so a failing check always disables it.
        tv_edit_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if ("1".equals(type)) {
                    // Enabled only for 1 to 8 chars with no digit. For example "abc" passes, and
                    // "ab1" disables the button and shows a snackbar, which repeats on every
                    // change while a digit remains.
                    if (!HasDigit(s.toString())) {
                        if (s.length() < 9 && s.length() > 0) {
                            btnConfirm.setEnabled(true);
                        } else {
                            btnConfirm.setEnabled(false);
                        }
                    } else {
                        btnConfirm.setEnabled(false);
                        ArtUtils.snackbarText("昵称不能包含数字");
                    }
                } else if ("2".equals(type)) {
                    // Needs 1 to 6 chars made up only of ASCII letters or CJK ideographs; "ab中"
                    // passes, "a b" fails.
                    if (s.length() > 0 && s.length() < 7) {
                        if (isLetterDigitOrChinese(s.toString())) {
                            btnConfirm.setEnabled(true);
                        } else {
                            btnConfirm.setEnabled(false);
                        }
                    } else {
                        btnConfirm.setEnabled(false);
                    }
                } else if ("3".equals(type)) {
                    // checkcountname is true when any CJK char is present, so this enables confirm
                    // for text with no CJK and at least 3 chars. The upper bound comes from the
                    // 8-char filter, e.g. "123" passes and "12" fails.
                    if (!checkcountname(s.toString()) && s.length() >= 3) {
                        btnConfirm.setEnabled(true);
                    } else {
                        btnConfirm.setEnabled(false);
                    }
                } else if ("4".equals(type)) {
                    // Needs 2 to 6 chars, all within checkname's CJK range; a single ideograph or
                    // any Latin letter disables it.
                    if (checkname(s.toString()) && s.length() < 7 && s.length() >= 2) {
                        btnConfirm.setEnabled(true);
                    } else {
                        btnConfirm.setEnabled(false);
                    }
                } else if ("5".equals(type)) {
                    // Length-only check, 2 to 20 chars of any kind; type "6" below uses the same
                    // rule.
                    if (s.length() < 21 && s.length() >= 2) {
                        btnConfirm.setEnabled(true);
                    } else {
                        btnConfirm.setEnabled(false);
                    }
                } else if ("6".equals(type)) {
                    if (s.length() < 21 && s.length() >= 2) {
                        btnConfirm.setEnabled(true);
                    } else {
                        btnConfirm.setEnabled(false);
                    }
                } else if ("7".equals(type)) {
                    // Same 2 to 6 all-CJK rule as type "4".
                    if (checkname(s.toString()) && s.length() < 7 && s.length() >= 2) {
                        btnConfirm.setEnabled(true);
                    } else {
                        btnConfirm.setEnabled(false);
                    }
                } else if ("8".equals(type)) {
                    if (!HasDigit(s.toString())) {
                        if (s.length() < 9 && s.length() > 0) {
                            btnConfirm.setEnabled(true);
                        } else {
                            btnConfirm.setEnabled(false);
                        }
                    } else {
                        btnConfirm.setEnabled(false);
                        ArtUtils.snackbarText("昵称不能包含数字");
                    }
                } else if ("9".equals(type)) {
                    // No check at all, so even clearing the field leaves confirm enabled.
                    btnConfirm.setEnabled(true);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ivClose.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            // Passes the code and raw text but does not dismiss; closing after confirm is left to
            // the listener.
            case R.id.btn_confirm:
                if (confirmListener != null) {
                    confirmListener.confirm(type, tv_edit_content.getText().toString());
                }
                break;
        }
    }

    private boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    /**
     * The pattern must match the whole string, so it is true when at least one char anywhere is a
     * digit. Java's \d here means ASCII 0–9 only.
     */
    public boolean HasDigit(String content) {
        boolean flag = false;

        Pattern p = Pattern.compile(".*\\d+.*");

        Matcher m = p.matcher(content);

        if (m.matches()) flag = true;

        return flag;

    }

    /**
     * Every char must lie from U+4E00 inclusive up to U+9FA5 exclusive, or the method returns
     * false at the first char outside. An empty string returns true, so callers pair it with a
     * minimum length.
     */
    private boolean checkname(String username) {
        char[] chars = username.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            char aChar = chars[i];
            if (!('\u4E00' <= aChar && aChar < '\u9FA5')) {//中文unicode代码范围
                return false;
            }
        }
        return true;
    }

    /**
     * find() scans for the first CJK ideograph anywhere, so "a中" returns true and "abc" returns
     * false.
     */
    public boolean checkcountname(String tname) {
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher m = p.matcher(tname);
        if (m.find()) {//匹配到中文字符
            return true;
        } else {
            return false;
        }

    }

    /**
     * The anchored regex needs one or more chars, each an ASCII letter or CJK ideograph: "ab中" is
     * true, while "a1" and "" are false.
     */
    public static boolean isLetterDigitOrChinese(String str) {
        String regex = "^[a-zA-Z\u4e00-\u9fa5]+$";
        return str.matches(regex);
    }

    /**
     * Receives the dialog's type code and the field text exactly as typed, untrimmed.
     */
    public interface ConfirmListener {
        void confirm(String type, String content);
    }

    /**
     * While null, confirm taps are ignored and the dialog stays open.
     */
    ConfirmListener confirmListener;

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }
}
