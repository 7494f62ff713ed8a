/*
 * Shows a bottom sheet that lets the user pick a push message from a pull-to-refresh list or type
 * one, then passes the chosen text to a registered callback. Opening the sheet clears the list and
 * starts an automatic refresh, which asks the presenter for the warning messages. The reply
 * arrives in handleMessage and is copied into the list the adapter shares. The isListOrEdit flag
 * records whether the last action was a list tap or typing. The confirm button uses that flag to
 * decide where to read the content from, and refuses to continue when the content is empty.
 */
package com.bf.shanmi.live.dialog;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.manager.recycler.BaseRecyclerAdapter;
import com.bf.shanmi.app.manager.recycler.BaseRecyclerHolder;
import com.bf.shanmi.app.manager.recycler.BaseRecyclerSpace;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.live.entity.LiveInfoAdminWarringEntity;
import com.bf.shanmi.live.presenter.SuperLivePullPresenter;
import com.bf.shanmi.view.widget_new.DialogView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;

public class SuperLivePullAdminWarringListDialog implements IView {

    private Context mContext;
    private DialogView dialogView;

    private View vView;
    private ImageView ivClose;
    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    private EditText etContent;
    private TextView tvConfirm;

    private OnClickClickListener onClickClickListener;
    /**
     * The text watcher sets this to 2 while the field has text and to 1 once the field is cleared,
     * so emptying the field falls back to the list selection.
     */
    private int isListOrEdit = 0;// 0-代表无操作、1-代表有列表数据选择、2-输入框编辑操作
    /**
     * The adapter is built over this same list object, so it must be changed in place (clear and
     * addAll) for the adapter to see the changes.
     */
    private List<LiveInfoAdminWarringEntity> mList = new ArrayList<>();
    private BaseRecyclerAdapter<LiveInfoAdminWarringEntity> adapter;

    public SuperLivePullAdminWarringListDialog(Context context, SuperLivePullPresenter mPresenter) {
        this.mContext = context;
        // Every view and listener is created inside convert; fields such as adapter and
        // smartRefreshLayout stay null until DialogView calls it.
        dialogView = new DialogView(mContext, R.layout.live_dialog_super_push_admin_warring_list, Gravity.BOTTOM, R.style.dialogWindowAnimList1) {
            @Override
            public void convert(View v) {

                vView = v.findViewById(R.id.vView);
                ivClose = v.findViewById(R.id.ivClose);
                smartRefreshLayout = v.findViewById(R.id.smartRefreshLayout);
                recyclerView = v.findViewById(R.id.recyclerView);
                etContent = v.findViewById(R.id.etContent);
                tvConfirm = v.findViewById(R.id.tvConfirm);

                smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                    @Override
                    public void onRefresh(RefreshLayout refreshlayout) {
                        if (mList == null) {
                            mList = new ArrayList<>();
                        }
                        // The presenter's reply comes back through handleMessage, and hideLoading
                        // ends the refresh animation.
                        mPresenter.queryAllWarnMessage(Message.obtain(SuperLivePullAdminWarringListDialog.this, "msg"));
                    }
                });
                smartRefreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
                smartRefreshLayout.setEnableLoadMore(false);//是否启用上拉加载功能

                adapter = new BaseRecyclerAdapter<LiveInfoAdminWarringEntity>(mContext, recyclerView, R.layout.live_item_dialog_super_push_admin_warring_list, mList) {
                    @Override
                    public void convert(BaseRecyclerHolder holder, final LiveInfoAdminWarringEntity item, int position, boolean isScrolling) {
                        TextView textView = holder.getView(R.id.textView);

                        textView.setText(item.getContent());
                        // The selected item is shown in orange on one background, and the others
                        // in grey on the other background.
                        if (item.isSelected()) {//选择
                            textView.setTextColor(Color.parseColor("#FF9F00"));
                            textView.setBackgroundResource(R.drawable.live_dialog_bg_selete_un);
                        } else {//不选择
                            textView.setTextColor(Color.parseColor("#999999"));
                            textView.setBackgroundResource(R.drawable.live_dialog_bg_selete);
                        }
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Keeps the selection to one item. Every selected item is cleared
                                // first, then the tapped item is flipped. So tapping an
                                // already-selected item clears it and then sets it again, and it
                                // stays selected. Tapping a different item moves the selection to
                                // it.
                                isListOrEdit = 1;
                                for (int j = 0; j < mList.size(); j++) {
                                    if (mList.get(j).isSelected()) {
                                        mList.get(j).setSelected(!mList.get(j).isSelected());//反选
                                    }
                                }
                                item.setSelected(!item.isSelected());//反选
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                };
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                recyclerView.addItemDecoration(BaseRecyclerSpace.itemDecoration(16, 16, 12, 12));
                recyclerView.setAdapter(adapter);

                vView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                    }
                });

                etContent.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Example: typing "a" gives 2; deleting it gives 1 even if no list item
                        // was ever selected, and confirm then finds empty content and shows the
                        // prompt.
                        isListOrEdit = 2;
                        if (editable.length() <= 0) {
                            isListOrEdit = 1;
                        }
                    }
                });

                ivClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                    }
                });

                tvConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 0 means nothing has been tapped or typed since the dialog was created.
                        if (isListOrEdit == 0) {
                            ToastUtils.showLong(mContext, "请选择或输入推送消息");
                            return;
                        }
                        String content = "";
                        // Takes the content of the last selected item; the tap handler allows at
                        // most one.
                        if (isListOrEdit == 1) {
                            for (int i = 0; i < mList.size(); i++) {
                                if (mList.get(i).isSelected()) {
                                    content = mList.get(i).getContent();
                                }
                            }
                        } else if (isListOrEdit == 2) {
                            content = etContent.getText().toString();
                        }
                        // Also catches mode 1 when no item is selected, because the content then
                        // stays "".
                        if (TextUtils.isEmpty(content)) {
                            ToastUtils.showLong(mContext, "请选择或输入推送消息");
                            return;
                        }
                        // The callback is optional; the dialog closes after confirming whether or
                        // not one is set.
                        if (null != onClickClickListener) {
                            onClickClickListener.onClick(content);
                        }
                        dismiss();
                    }
                });
            }
        };
        dialogView.setWProportion(1, 1);
        dialogView.setCancelable(true);
    }

    @Override
    public void showLoading() {
        // Shows a shared loading dialog while the presenter works.
        LoadingDialogUtil.show(mContext);
    }

    @Override
    public void hideLoading() {
        // Besides hiding the loading dialog, this ends the pull-to-refresh state; the null check
        // covers a call made before convert has run.
        LoadingDialogUtil.cancel();
        if (null != smartRefreshLayout) {
            smartRefreshLayout.finishRefresh();//结束刷新
            smartRefreshLayout.finishLoadMore();//结束加载
        }
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showLong(mContext, message);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // A reply with what code 9000 is expected to carry a list of warning entities in obj.
            // A null or empty reply leaves the current list untouched, and that list was already
            // emptied by show().
            case 9000:
                List<LiveInfoAdminWarringEntity> warrings = (List<LiveInfoAdminWarringEntity>) msg.obj;
                if (null != warrings && warrings.size() > 0) {
                    mList.clear();
                    mList.addAll(warrings);
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    public boolean isShowing() {
        return dialogView.isShowing();
    }

    /**
     * Clearing the list here and letting autoRefresh start a new query reloads the messages every
     * time the sheet opens.
     */
    public void show() {
        dialogView.show();
        // Clears the window flag that inverts how the window interacts with the input method, so
        // the text field can use the soft keyboard; dismiss adds the flag back.
        dialogView.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        if (null != mList && mList.size() > 0) {
            mList.clear();
        }
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
        if (null != smartRefreshLayout) {
            // autoRefresh starts the refresh and with it the onRefresh listener, which sends the
            // query.
            smartRefreshLayout.autoRefresh();//自动刷新
        }
    }

    public void dismiss() {
        if (dialogView.isShowing()) {
            dialogView.dismiss();
            dialogView.getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }
    }

    public void setOnClickClickListener(OnClickClickListener onClickClickListener) {
        this.onClickClickListener = onClickClickListener;
    }

    /**
     * Receives the non-empty message text chosen when the user confirms.
     */
    public interface OnClickClickListener {
        void onClick(String content);
    }
}
