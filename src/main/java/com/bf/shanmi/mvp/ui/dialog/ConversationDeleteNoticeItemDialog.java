/*
 * A full-screen confirmation dialog for deleting a notice entry, reusing the conversation
 * long-press layout but doing no deletion itself. A tap outside closes it; a tap on delete calls
 * the registered NoticeDelListener, if one is set, and then closes. The listener can be set at any
 * point before the tap, and the context must be an Activity because of the cast in the
 * constructor.
 */
package com.bf.shanmi.mvp.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.FilletUtils;
import com.gyf.barlibrary.ImmersionBar;

public class ConversationDeleteNoticeItemDialog extends Dialog {

    private Context mContext;
    private RelativeLayout rl_parent_view;
    private TextView tv_delete;

    public void setNoticeDelListener(NoticeDelListener noticeDelListener) {
        // Can be replaced at any time; only the listener present at the moment of the tap is
        // called.
        mNoticeDelListener = noticeDelListener;
    }

    private NoticeDelListener mNoticeDelListener;

    public interface NoticeDelListener {
        void noticeDel();
    }

    public ConversationDeleteNoticeItemDialog(Context context) {
        super(context, R.style.EasyInputDialog);
        // A non-Activity context makes this cast throw ClassCastException.
        ImmersionBar.with((Activity) context, this).fullScreen(true).init();
        mContext = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_onconversation_long_click);
        initView();
    }

    private void initView() {
        rl_parent_view = findViewById(R.id.rl_layout);
        tv_delete = findViewById(R.id.tv_delete);
        GradientDrawable drawablel = FilletUtils.display(mContext, Color.parseColor("#FFFFFF"), 5.0f);
        tv_delete.setBackground(drawablel);
        rl_parent_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener, tapping delete only closes the dialog.
                if (mNoticeDelListener != null) {
                    mNoticeDelListener.noticeDel();
                }
                dismiss();
            }
        });

    }

}
