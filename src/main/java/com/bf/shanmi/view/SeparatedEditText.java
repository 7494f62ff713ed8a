/*
 * An edit field for a six-digit numeric password that hides the real text and cursor and draws six
 * rounded boxes itself, with a dot in each filled box. onMeasure ties height to width, and onDraw
 * lays out the boxes from the current size and text length. onSelectionChanged pins the cursor to
 * the end, and onTextChanged reports each change to the listener, telling a full six-digit entry
 * apart from shorter ones.
 */
package com.bf.shanmi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;

/**
 * 分格密码输入框：6 个格子，每输入一位在格子中画一个圆点；输满后回调 textCompleted
 */
public class SeparatedEditText extends AppCompatEditText {
    private static final int MAX_LENGTH = 6;

    private Paint borderPaint;
    private Paint dotPaint;
    private RectF rectF = new RectF();
    private TextChangedListener textChangedListener;

    public SeparatedEditText(Context context) {
        this(context, null);
    }

    public SeparatedEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public SeparatedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Background, cursor and text colour are all blanked so that only what onDraw paints is
        // visible.
        setBackground(null);
        setCursorVisible(false);
        setTextColor(Color.TRANSPARENT);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Input stops at six characters, so the text length stays between 0 and MAX_LENGTH.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        setLongClickable(false);
        setTextIsSelectable(false);

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);
        borderPaint.setColor(Color.parseColor("#DDDDDD"));

        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(Color.parseColor("#333333"));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Each box is square: the height follows one sixth of the width.
        int width = getMeasuredWidth();
        // For example, a measured width of 600 gives a height of 100.
        setMeasuredDimension(width, width / MAX_LENGTH);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so TextView never draws the text itself.
        int width = getWidth();
        int height = getHeight();
        float boxWidth = (float) width / MAX_LENGTH;
        // For example, with width 600 the boxes are 100 wide with a 10 px gap, box 0 spans 5 to
        // 95, and the dot radius is min(100, 100) / 8 = 12.5.
        float gap = boxWidth / 10;
        int length = getText() == null ? 0 : getText().length();
        for (int i = 0; i < MAX_LENGTH; i++) {
            float left = i * boxWidth + gap / 2;
            rectF.set(left, gap / 2, left + boxWidth - gap, height - gap / 2);
            canvas.drawRoundRect(rectF, 6, 6, borderPaint);
            if (i < length) {
                canvas.drawCircle(rectF.centerX(), rectF.centerY(), Math.min(boxWidth, height) / 8, dotPaint);
            }
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // The listener is null until setTextChangedListener is called, so earlier changes notify
        // no one.
        if (textChangedListener == null) {
            return;
        }
        // Exactly six characters triggers textCompleted; every shorter text, including the empty
        // text after clearText, goes to textChanged.
        if (text.length() == MAX_LENGTH) {
            textChangedListener.textCompleted(text);
        } else {
            textChangedListener.textChanged(text);
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        // The cursor always stays at the end.
        if (getText() != null && (selStart != getText().length() || selEnd != getText().length())) {
            // Moving the selection calls this method again with both ends at the end, and that
            // call then reaches super.
            setSelection(getText().length());
            return;
        }
        super.onSelectionChanged(selStart, selEnd);
    }

    public void setTextChangedListener(TextChangedListener textChangedListener) {
        this.textChangedListener = textChangedListener;
    }

    /**
     * 清空输入
     */
    public void clearText() {
        setText("");
    }

    /**
     * 获取焦点并弹出软键盘
     */
    public void tan() {
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        // The keyboard is requested 200 ms after requestFocus; if the InputMethodManager is null,
        // no keyboard is shown.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(SeparatedEditText.this, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }, 200);
    }

    public interface TextChangedListener {
        void textChanged(CharSequence text);

        void textCompleted(CharSequence text);
    }
}
