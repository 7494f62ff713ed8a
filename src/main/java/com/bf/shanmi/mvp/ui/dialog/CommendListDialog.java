/*
 * Shows a bottom-anchored comment list for one video inside a DialogView, with pull-to-refresh,
 * load-more, a compose field and per-comment avatar and report actions. The view fields and the
 * adapter are assigned only in the DialogView's convert callback, so any method that touches views
 * needs that callback to have run first. Loading is not done here: the SmartRefreshLayout
 * callbacks forward to listeners set by the caller, which hands data back through setCommendList
 * or setCommendBean. Tapping the vLayout view or the close icon dismisses the dialog and then
 * tells the close listener.
 */
package com.bf.shanmi.mvp.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.manager.recycler.BaseRecyclerAdapter;
import com.bf.shanmi.app.manager.recycler.BaseRecyclerHolder;
import com.bf.shanmi.app.utils.CommenUtils;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.app.utils.VideoUtil;
import com.bf.shanmi.mvp.model.entity.BaseVideoBean;
import com.bf.shanmi.mvp.model.entity.TopicDetailCommentListEntity;
import com.bf.shanmi.mvp.ui.activity.MyWorldActivity;
import com.bf.shanmi.mvp.ui.activity.ReportingOthersListActivity;
import com.bf.shanmi.view.widget_new.DialogView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanImageLoader;

/**
 * 评论列表
 */

public class CommendListDialog {
    private Context mContext;
    private DialogView dialogView;
    /**
     * Passed on to MyWorldActivity, as a cache bean, when an avatar is tapped.
     */
    private BaseVideoBean baseVideoBean;

    private View vLayout;
    private TextView tvCommendNum;
    private ImageView ivCommendClose;
    private TextView tvCommendEditor;
    private SmartRefreshLayout srlCommendSmartRefreshLayout;
    private RecyclerView rvCommendRecyclerView;

    /**
     * Backing list given to the adapter when it is built; setCommendList replaces it and
     * setCommendBean prepends to it.
     */
    private List<TopicDetailCommentListEntity> commendList = new ArrayList<>();
    private BaseRecyclerAdapter<TopicDetailCommentListEntity> commendAdapter;

    /**
     * Holds the last value passed to setEditorText; getEditorText reads the TextView instead of
     * this field.
     */
    private String editorText = "";
    private String commendNum = "0";

    public CommendListDialog(Context context, BaseVideoBean baseVideoBean) {
        mContext = context;
        this.baseVideoBean = baseVideoBean;
        // The anonymous convert below binds every view and listener; nothing else in this class
        // assigns the view fields or commendAdapter.
        dialogView = new DialogView(context, R.layout.new_dialog_dynamic_selector, Gravity.BOTTOM, R.style.dialogWindowAnimList1) {
            @Override
            public void convert(View view) {
                if (getWindow() != null) {
                    // Keeps the soft keyboard from resizing or panning this dialog's window.
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                }
                vLayout = view.findViewById(R.id.vLayout);
                tvCommendNum = view.findViewById(R.id.tvCommendNum);
                ivCommendClose = view.findViewById(R.id.ivCommendClose);
                tvCommendEditor = view.findViewById(R.id.tvCommendEditor);
                srlCommendSmartRefreshLayout = view.findViewById(R.id.srlCommendSmartRefreshLayout);
                rvCommendRecyclerView = view.findViewById(R.id.rvCommendRecyclerView);
                srlCommendSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                    @Override
                    public void onRefresh(RefreshLayout refreshLayout) {
                        // Listener fields are read when the callback fires, so they can be set
                        // after construction as long as that happens before the first refresh.
                        if (onCommendListRefreshListener != null) {
                            onCommendListRefreshListener.onRefresh();
                        }
                    }
                });
                srlCommendSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(RefreshLayout refreshLayout) {
                        if (onCommendListLoadMoreListener != null) {
                            onCommendListLoadMoreListener.onLoadMore();
                        }
                    }
                });
                rvCommendRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                // Each row binds the avatar, name, content and formatted create time; an empty
                // name or content is shown as empty text.
                commendAdapter = new BaseRecyclerAdapter<TopicDetailCommentListEntity>(mContext, rvCommendRecyclerView, R.layout.new_item_topic_detail_question_commend_dialog, commendList) {
                    @Override
                    public void convert(BaseRecyclerHolder holder, TopicDetailCommentListEntity item, int position, boolean isScrolling) {
                        ImageView ivHead = holder.getView(R.id.ivHead);
                        TextView tvName = holder.getView(R.id.tvName);
                        TextView tvContent = holder.getView(R.id.tvContent);
                        TextView tvTime = holder.getView(R.id.tvTime);
                        ImageView ivReport = holder.getView(R.id.ivReport);
                        ShanImageLoader.headWith(context, item.getAvatar(), ivHead);
                        if (TextUtils.isEmpty(item.getNickName())) {
                            tvName.setText("");
                        } else {
                            tvName.setText(item.getNickName());
                        }
                        if (TextUtils.isEmpty(item.getContent())) {
                            tvContent.setText("");
                        } else {
                            tvContent.setText(item.getContent());
                        }
                        tvTime.setText(CommenUtils.toDate(item.getCreateTime()));
                        ivHead.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(mContext, MyWorldActivity.class);
                                // Passes the tapped commenter's user id and a cache bean built
                                // from this dialog's video; type is always 0 here.
                                intent.putExtra("linkId", item.getUserId());
                                intent.putExtra("MyWorldCacheBean", VideoUtil.toCacheBean(baseVideoBean));
                                intent.putExtra("type",0);
                                mContext.startActivity(intent);
                            }
                        });
                        ivReport.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Matching the logged-in user's id shows a toast instead of
                                // opening the report screen, so users cannot report themselves.
                                if (item.getUserId().equals(LoginUserInfoUtil.getLoginUserInfoBean().getUserId())) {
                                    ToastUtils.showLong(context, "不能投诉自己");
                                } else {
                                    Intent intent = new Intent(context, ReportingOthersListActivity.class);
                                    intent.putExtra("reportUserId", item.getUserId());
                                    mContext.startActivity(intent);
                                }
                            }
                        });
                    }
                };
                rvCommendRecyclerView.setAdapter(commendAdapter);
                rvCommendRecyclerView.setHasFixedSize(true);
                // Starts a refresh as soon as the views are bound, which calls
                // onCommendListRefreshListener so the caller loads the first page.
                srlCommendSmartRefreshLayout.autoRefresh();

                // Tapping vLayout behaves like the close icon: dismiss first, then notify the
                // close listener.
                vLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        if (onCommendListCloseListener != null) {
                            onCommendListCloseListener.onClose();
                        }
                    }
                });
                ivCommendClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        if (onCommendListCloseListener != null) {
                            onCommendListCloseListener.onClose();
                        }
                    }
                });
                // The editor TextView takes no input itself; a tap only notifies the editor
                // listener.
                tvCommendEditor.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onCommendListEditorListener != null) {
                            onCommendListEditorListener.onEditor();
                        }
                    }
                });
            }
        };
    }

    /**
     * 设置默认的讨论内容
     */
    public void setEditorText(String editorText) {
        // Needs convert to have run, since tvCommendEditor is null before that; null or empty
        // input clears the text.
        this.editorText = editorText;
        if (TextUtils.isEmpty(this.editorText)) {
            tvCommendEditor.setText("");
        } else {
            tvCommendEditor.setText(this.editorText);
        }
    }

    /**
     * 获取讨论内容
     */
    public String getEditorText() {
        // Reads the TextView rather than editorText, so it returns whatever is shown now, with
        // empty text mapped to "".
        if (TextUtils.isEmpty(tvCommendEditor.getText().toString())) {
            return "";
        } else {
            return tvCommendEditor.getText().toString();
        }
    }

    /**
     * 设置评论数
     *
     * @param commendNum 评论数
     */
    public void setCommendNum(String commendNum) {
        this.commendNum = commendNum;
        // Null or empty shows a count of zero; any other string is passed through
        // CommenUtils.toNumber and wrapped as （共…条评论）.
        if (TextUtils.isEmpty(this.commendNum)) {
            tvCommendNum.setText("（共0条评论）");
        } else {
            tvCommendNum.setText("（共" + CommenUtils.toNumber(this.commendNum) + "条评论）");
        }
    }

    /**
     * @param entity 设置回复信息
     */
    public void setCommendBean(TopicDetailCommentListEntity entity) {
        if (commendList != null) {
            // The new comment goes to position 0 so the newest is on top; notifyItemInserted(0)
            // updates just that row and the scroll brings it into view.
            commendList.add(0, entity);
            // If convert has not run yet there is no adapter, so the entity only sits in the list
            // and appears once the adapter is built from it.
            if (commendAdapter != null) {
                commendAdapter.notifyItemInserted(0);
                rvCommendRecyclerView.scrollToPosition(0);
            }
        }
    }

    /**
     * 设置评论列表
     */
    public void setCommendList(List<TopicDetailCommentListEntity> commendList) {
        // Replaces the field as well as the adapter's list, so getCommendList and later
        // setCommendBean calls use the passed list; commendAdapter must already exist.
        this.commendList = commendList;
        commendAdapter.setList(this.commendList);
        commendAdapter.notifyDataSetChanged();
    }

    /**
     * 获取评论列表
     */
    public List<TopicDetailCommentListEntity> getCommendList() {
        return commendList;
    }

    /**
     * 获取SmartRefreshLayout
     */
    public SmartRefreshLayout getCommendSmartRefreshLayout() {
        return srlCommendSmartRefreshLayout;
    }

    /**
     * 获取RecyclerView
     */
    public RecyclerView getCommendRecyclerView() {
        return rvCommendRecyclerView;
    }

    /**
     * 获取评论列表适配器
     */
    public BaseRecyclerAdapter<TopicDetailCommentListEntity> getCommendAdapter() {
        return commendAdapter;
    }

    /**
     * 显示
     */
    public void show() {
        dialogView.show();
        // Back cancels the dialog, but touches outside the window do not; both flags are applied
        // again on every show.
        dialogView.setCancelable(true);
        dialogView.setCanceledOnTouchOutside(false);
        if (rvCommendRecyclerView != null) {
            // Each show starts at the top of the list; the view is null until convert has run.
            rvCommendRecyclerView.scrollToPosition(0);
        }
    }

    /**
     * 关闭
     */
    public void dismiss() {
        // Calling this while the dialog is hidden does nothing, not even ending the refresh
        // indicators.
        if (dialogView.isShowing()) {
            dialogView.dismiss();
            if (srlCommendSmartRefreshLayout != null) {
                // Ends any refresh or load-more still running so the indicators are not left
                // active when the dialog is shown again.
                srlCommendSmartRefreshLayout.finishRefresh();
                srlCommendSmartRefreshLayout.finishLoadMore();
            }
        }
    }

    /**
     * 是否显示中
     */
    public boolean isShowing() {
        return dialogView.isShowing();
    }

    /**
     * 下拉刷新
     */
    private OnCommendListRefreshListener onCommendListRefreshListener;

    /**
     * Called from the SmartRefreshLayout's refresh callback, including the automatic refresh
     * started when the views are bound.
     */
    public interface OnCommendListRefreshListener {

        void onRefresh();

    }

    public void setOnCommendListRefreshListener(OnCommendListRefreshListener onCommendListRefreshListener) {
        this.onCommendListRefreshListener = onCommendListRefreshListener;
    }

    /**
     * 加载更多
     */
    private OnCommendListLoadMoreListener onCommendListLoadMoreListener;

    /**
     * Called from the SmartRefreshLayout's load-more callback.
     */
    public interface OnCommendListLoadMoreListener {

        void onLoadMore();

    }

    public void setOnCommendListLoadMoreListener(OnCommendListLoadMoreListener onCommendListLoadMoreListener) {
        this.onCommendListLoadMoreListener = onCommendListLoadMoreListener;
    }

    /**
     * 编辑评论
     */
    private OnCommendListEditorListener onCommendListEditorListener;

    /**
     * Called when the compose text is tapped; any input screen or dialog is up to the listener.
     */
    public interface OnCommendListEditorListener {

        void onEditor();

    }

    public void setOnCommendListEditorListener(OnCommendListEditorListener onCommendListEditorListener) {
        this.onCommendListEditorListener = onCommendListEditorListener;
    }

    /**
     * 关闭
     */
    private OnCommendListCloseListener onCommendListCloseListener;

    /**
     * Called after a dismiss from the vLayout view or the close icon only, not after back press or
     * a direct dismiss() call.
     */
    public interface OnCommendListCloseListener {

        void onClose();

    }

    public void setOnCommendListCloseListener(OnCommendListCloseListener onCommendListCloseListener) {
        this.onCommendListCloseListener = onCommendListCloseListener;
    }

}
