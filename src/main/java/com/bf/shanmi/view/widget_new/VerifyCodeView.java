/*
 * Collects a six-digit code by laying a transparent, cursorless numeric EditText over a row of six
 * boxed TextViews. Each text change copies the typed characters into the boxes, one per box, and
 * then notifies the listener. The boxes only mirror the hidden field, which holds the value that
 * getEditContent reads and clearEditContent resets.
 */
package com.bf.shanmi.view.widget_new;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 6 位验证码输入：一排方格显示已输入的数字，输满 6 位回调 inputComplete，未满回调 invalidContent
 */
public class VerifyCodeView extends FrameLayout {
    private static final int MAX = 6;
    private EditText editText;
    private TextView[] textViews = new TextView[MAX];
    private InputCompleteListener inputCompleteListener;

    public VerifyCodeView(Context context) {
        this(context, null);
    }

    public VerifyCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerifyCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        LinearLayout boxes = new LinearLayout(context);
        boxes.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < MAX; i++) {
            TextView textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(22);
            textView.setTextColor(Color.parseColor("#333333"));
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(4 * density);
            bg.setStroke((int) density, Color.parseColor("#DDDDDD"));
            textView.setBackground(bg);
            // Zero width with weight 1 splits the row evenly into six boxes, each 46dp tall with
            // 5dp margins on both sides.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, (int) (46 * density), 1f);
            params.leftMargin = params.rightMargin = (int) (5 * density);
            boxes.addView(textView, params);
            textViews[i] = textView;
        }
        addView(boxes, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // The real input is a transparent field over the boxes.
        editText = new EditText(context);
        editText.setBackground(null);
        // Transparent text, no cursor and no background leave only the boxes visible, while the
        // field still takes focus and input.
        editText.setTextColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter caps input at MAX characters, so typed or pasted text beyond six is
        // cut off and there is never more text than boxes.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX)});
        // Turning off long click stops a long press from opening the field's text menu.
        editText.setLongClickable(false);
        // The field has the full width and the boxes' 46dp height, so a tap on any box lands on
        // it.
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (46 * density)));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                for (int i = 0; i < MAX; i++) {
                    // Boxes beyond the current length are cleared, so deleting a digit empties the
                    // last filled box.
                    textViews[i].setText(i < content.length() ? String.valueOf(content.charAt(i)) : "");
                }
                if (inputCompleteListener != null) {
                    // Each change fires exactly one callback: inputComplete at six characters and
                    // invalidContent otherwise, including for the change made by clearEditContent.
                    if (content.length() == MAX) {
                        inputCompleteListener.inputComplete();
                    } else {
                        inputCompleteListener.invalidContent();
                    }
                }
            }
        });
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click on the frame only asks for focus on the hidden field.
                editText.requestFocus();
            }
        });
    }

    public String getEditContent() {
        return editText.getText().toString();
    }

    public void clearEditContent() {
        editText.setText("");
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    public interface InputCompleteListener {
        void inputComplete();

        void invalidContent();
    }
}
