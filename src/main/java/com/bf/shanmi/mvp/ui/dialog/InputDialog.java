/*
 * A full-screen text-entry dialog with a switchable emoji panel that hands the typed message to an
 * OnInputListener. The constructors store the hint text, a state flag and optionally a layout id.
 * onCreate inflates that layout and sizes the window. It then runs initView, initListener and
 * initViewPager in that order, because later steps use views found earlier. State 0 starts in
 * emoji mode; any other value focuses the field with resize mode. EmotionKeyboardSwitchHelper,
 * tied to the hosting Activity, toggles between keyboard and emoji panel and also decides whether
 * back closes the dialog.
 */
package com.bf.shanmi.mvp.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.CheckUtils;
import com.bf.shanmi.app.utils.EmotionKeyboardSwitchHelper;
import com.bf.shanmi.mvp.ui.adapter.EmojiVpAdapter;
import com.gyf.barlibrary.ImmersionBar;

public class InputDialog extends Dialog implements View.OnClickListener {
    private EditText mMsgEdt;
    private TextView mSendBtn;
    private TextView empty_view;
    private Context mContext;
    private EmotionKeyboardSwitchHelper mEmotionKeyboardSwitchHelper;
    private FrameLayout mEmojiFl;
    private ImageView mEmojiBtn;
    private ViewPager mEmojiVp;
    private LinearLayout mVpPointLl;


    private OnInputListener onInputListener;
    private String content;
    /**
     * 0 means start in emoji mode. Any other value requests focus on the edit field and uses
     * resize mode.
     */
    private int state;
    /**
     * Flips on every emoji-button toggle. It is true while the button shows the keyboard icon.
     */
    private boolean emoji = false;
    /**
     * Default layout. The five-argument constructor replaces it, and a replacement must contain
     * every view id looked up in onCreate and initView.
     */
    private int layoutId = R.layout.dialog_input;

    /**
     * The context must be an Activity because it is cast for ImmersionBar.
     */
    public InputDialog(Context context, String content, int state, OnInputListener onInputListener) {
        super(context, R.style.mystyle);
        mContext = context;
        this.content = content;
        this.onInputListener = onInputListener;
        this.state = state;
        ImmersionBar.with((Activity) mContext, this).navigationBarEnable(false).keyboardEnable(true).init();
    }

    public InputDialog(Context context, String content, int state, int layoutId, OnInputListener onInputListener) {
        super(context, R.style.mystyle);
        mContext = context;
        this.content = content;
        this.onInputListener = onInputListener;
        this.state = state;
        this.layoutId = layoutId;
        ImmersionBar.with((Activity) mContext, this).navigationBarEnable(false).keyboardEnable(true).init();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutInflater.from(getContext()).inflate(layoutId, null));
        // An ARGB color with partial alpha over a full-screen window, so everything around the
        // input bar is dimmed.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x70000000));
        getWindow().setWindowAnimations(R.style.mystyle);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mMsgEdt = findViewById(R.id.edt_msg);
        mMsgEdt.setHint(content);
        if (state != 0) {
            // SOFT_INPUT_ADJUST_RESIZE lets the window shrink when the keyboard appears, keeping
            // the input bar visible above it.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            mMsgEdt.requestFocus();
        }
        // The helper needs the Activity behind the dialog's context, and it must exist before
        // initView binds views to it.
        mEmotionKeyboardSwitchHelper = EmotionKeyboardSwitchHelper.with(InputDialog.getActivityFromView(this));
        initView();
        initListener();
        initViewPager();
    }

    private void initView() {
        empty_view = findViewById(R.id.tv_info);
        empty_view.setOnClickListener(this);
        mEmojiBtn = findViewById(R.id.btn_emoji);
        mEmojiVp = findViewById(R.id.vp_emoji);
        mEmojiFl = findViewById(R.id.fl_emoji);
        mVpPointLl = findViewById(R.id.ll_point);
        mSendBtn = findViewById(R.id.btn_send);
        mSendBtn.setOnClickListener(this);
        mEmotionKeyboardSwitchHelper.bind(empty_view, mMsgEdt, mEmojiBtn, mEmojiFl, state);
        mEmojiBtn.setImageResource(R.drawable.ico_input_emoji);
        // State 0 starts in emoji mode. The icon is set to the keyboard, emoji becomes true, and
        // the helper's toggle runs once, matching what a first button press would do.
        if (state == 0) {
            mEmojiBtn.setImageResource(R.drawable.ico_keyboard);
            emoji = !emoji;
            mEmotionKeyboardSwitchHelper.setEmojiOnclik();
        }
        mEmojiBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When CheckUtils.isFastClick returns false the press is ignored, so the icon, the
                // emoji flag and the helper's mode stay in step.
                if (!CheckUtils.isFastClick())
                    return;
                if (emoji) {
                    mEmojiBtn.setImageResource(R.drawable.ico_input_emoji);
                } else {
                    mEmojiBtn.setImageResource(R.drawable.ico_keyboard);
                }
                emoji = !emoji;
                mEmotionKeyboardSwitchHelper.setEmojiOnclik();
            }
        });
        // drop a bare newline so the message stays on one line
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                // Pressing Enter delivers source "\n", which is replaced by an empty string.
                // Pasted text such as "a\nb" does not equal "\n" and passes through. Returning
                // null keeps the input as typed.
                if (source.toString().contentEquals("\n"))
                    return "";
                return null;
            }
        };
        // setFilters replaces any filters already on the field, including a length limit declared
        // in the layout.
        mMsgEdt.setFilters(new InputFilter[]{filter});

    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    private void initListener() {
        mSendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is read before the field is cleared. The dialog closes after every
                // send, even with an empty message.
                if (onInputListener != null) {
                    onInputListener.onInputEvent(mMsgEdt.getText().toString());
                }
                mMsgEdt.setText("");
                dismiss();
            }
        });
        // This replaces the dialog-level listener set on empty_view in initView, because
        // initListener runs afterwards. Tapping that view now closes the dialog.
        empty_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    private void initViewPager() {
        EmojiVpAdapter vpAdapter = new EmojiVpAdapter(getContext());
        mEmojiVp.setAdapter(vpAdapter);
        vpAdapter.setOnEmojiClickListener(new EmojiVpAdapter.OnEmojiClickListener() {
            @Override
            public void onClick(String emoji) {
                // The adapter reports the delete key as the string del. It is replayed as a DEL
                // key press so the field removes a character. Any other string is appended to the
                // end of the text.
                if ("del".equals(emoji)) {
                    KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                    mMsgEdt.onKeyDown(KeyEvent.KEYCODE_DEL, keyEvent);
                } else {
                    mMsgEdt.append(emoji);
                }
            }
        });
        mEmojiVp.setCurrentItem(0);
        // The adapter is attached before the page dots are linked, so the dots follow its pages.
        vpAdapter.setupWithPagerPoint(mEmojiVp, mVpPointLl);
    }


    @Override
    public void onBackPressed() {
        // Back closes the dialog only when the helper returns true. A false result keeps the
        // dialog open.
        if (mEmotionKeyboardSwitchHelper.onBackPress()) {
            super.onBackPressed();
        }
    }

    /**
     * Walks the ContextWrapper chain from the dialog's context and returns the first Activity
     * found. It returns null if the chain ends without one.
     */
    public static Activity getActivityFromView(InputDialog dialog) {
        Context context = dialog.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Receives the raw text of the field when send is pressed.
     */
    public interface OnInputListener {
        void onInputEvent(String message);
    }


}
