/*
 * Shows a bottom sheet that lists the comments on a topic question, with a count header, a close
 * icon and an entry box. The constructor builds a DialogView whose convert callback finds the
 * views, wires their clicks and hands the refresh layout and recycler view to the listener's
 * initList, so the caller owns loading and paging. show(rewardNum) and refresh() use views that
 * convert assigns, so they depend on convert having run first. A tap on vLayout or the close icon
 * dismisses, and a tap on the entry text goes to the listener's onClick.
 */
package com.bf.shanmi.mvp.ui.dialog;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.view.widget_new.DialogView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TopicDetailQuestionCommendDialog {

    /**
     * Paging flag stored through the accessors below; nothing in this class reads it, so its
     * meaning is up to the caller.
     */
    private boolean notHasNextPage = false;
    private DialogView dialogView;
    private Context mContext;
    private View vLayout;
    private TextView tvCommendNum;
    private ImageView ivCommendClose;
    private SmartRefreshLayout srlCommendSmartRefreshLayout;
    private RecyclerView rvCommendRecyclerView;
    private TextView tvCommendEditor;

    public boolean isNotHasNextPage() {
        return notHasNextPage;
    }

    public void setNotHasNextPage(boolean notHasNextPage) {
        this.notHasNextPage = notHasNextPage;
    }

    /**
     * 刷新重置
     */
    public void refresh() {
        // Starts the refresh layout's own refresh, which fires whatever refresh handler the caller
        // attached in initList.
        srlCommendSmartRefreshLayout.autoRefresh();
    }

    public void show(String rewardNum) {
        // The guard lets repeated calls only update the count while the sheet is already open.
        if (!dialogView.isShowing()) {
            dialogView.show();
        }
        // An empty or null count falls back to zero: null gives "（共0条评论）" and "12" gives
        // "（共12条评论）".
        if (TextUtils.isEmpty(rewardNum)) {
            tvCommendNum.setText("（共0条评论）");
        } else {
            tvCommendNum.setText("（共" + rewardNum + "条评论）");
        }
        // The back key may close the sheet but a touch outside it does not; closing by touch is
        // left to the vLayout click handler.
        dialogView.setCancelable(true);
        dialogView.setCanceledOnTouchOutside(false);
    }

    public void show() {
        dialogView.show();
        dialogView.setCancelable(true);
        dialogView.setCanceledOnTouchOutside(false);
    }

    public void dismiss() {
        if (dialogView.isShowing()) {
            dialogView.dismiss();
        }
    }

    public boolean isShowing() {
        return dialogView.isShowing();
    }

    public TopicDetailQuestionCommendDialog(Context context, String rewardNum, OnDialogQuestionCommendListener onDialogQuestionCommendListener) {
        mContext = context;
        dialogView = new DialogView(context, R.layout.new_activity_topic_dialog_question_commend, Gravity.BOTTOM, R.style.dialogWindowAnim) {
            @Override
            public void convert(View view) {
                vLayout = view.findViewById(R.id.vLayout);
                tvCommendNum = view.findViewById(R.id.tvCommendNum);
                ivCommendClose = view.findViewById(R.id.ivCommendClose);
                srlCommendSmartRefreshLayout = view.findViewById(R.id.srlCommendSmartRefreshLayout);
                rvCommendRecyclerView = view.findViewById(R.id.rvCommendRecyclerView);
                tvCommendEditor = view.findViewById(R.id.tvCommendEditor);

                // A click on vLayout closes the sheet, the same as the close icon.
                vLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                    }
                });

                // The listener may be null; then nothing here attaches an adapter or refresh
                // handling to the list.
                if (onDialogQuestionCommendListener != null) {
                    onDialogQuestionCommendListener.initList(srlCommendSmartRefreshLayout, rvCommendRecyclerView);
                }

                // Same zero fallback as show(rewardNum), so the header is filled on first display
                // too.
                if (TextUtils.isEmpty(rewardNum)) {
                    tvCommendNum.setText("（共0条评论）");
                } else {
                    tvCommendNum.setText("（共" + rewardNum + "条评论）");
                }

                ivCommendClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                    }
                });

                // Taps on the entry text are only forwarded; this class opens no editor itself.
                tvCommendEditor.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onDialogQuestionCommendListener != null) {
                            onDialogQuestionCommendListener.onClick();
                        }
                    }
                });
            }
        };
    }

    //点击事件回调接口
    public interface OnDialogQuestionCommendListener {

        void initList(SmartRefreshLayout smartRefreshLayout, RecyclerView recyclerView);

        void onClick();

    }
}
