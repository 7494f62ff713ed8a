/*
 * Shows a full-screen bottom dialog that lists the groups linked to one live room, and lets the
 * user unlink a group or open a second dialog to add more. Calling show() empties the list and
 * starts a pull-to-refresh. The refresh calls the presenter with a Message aimed at this dialog,
 * and a reply whose what is 5000 arrives in handleMessage and replaces the list. Tapping a row's
 * cancel view asks the presenter to remove that group and drops the row at once. When the add
 * dialog closes, the list refreshes again so its changes show up.
 */
package com.bf.shanmi.live.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.manager.recycler.BaseRecyclerHolder;
import com.bf.shanmi.app.manager.recycler.BaseRecyclerSpace;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.live.entity.LiveGroupEntity;
import com.bf.shanmi.live.presenter.SuperLivePushPresenter;
import com.bf.shanmi.view.widget_new.DialogView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanImageLoader;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;

/**
 * 描述：超级直播间讲群相关dialog
 */
public class SuperLivePushGroupDialog implements IView {
    /**
     * Built in the constructor. The view fields below are only assigned inside its convert
     * callback, so they stay null until then, which is why later code checks smartRefreshLayout
     * and the adapter for null.
     */
    private DialogView dialogView;
    private View vView;
    private TextView tvSelect;
    private ImageView ivClose;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;

    private SuperLiveGroupAdapter superLiveGroupAdapter;
    /**
     * The adapter keeps this same list object, so every clear, addAll or remove on mList changes
     * what is drawn once notifyDataSetChanged is called.
     */
    private List<LiveGroupEntity> mList = new ArrayList<>();

    private Context mContext;
    private SuperLivePushPresenter mPresenter;
    private String liveId = "";
    private SuperLivePushGroupSelectDialog superLivePushGroupSelectDialog;
    /**
     * Handed unchanged to the select dialog, together with the current row count mList.size().
     */
    private int group_drainage_max_num = 0;

    /**
     * 构造传入固定参数
     *
     * @param context
     * @param presenter
     * @param liveId    直播间id
     */
    public SuperLivePushGroupDialog(Context context, SuperLivePushPresenter presenter, String liveId, int group_drainage_max_num) {
        mContext = context;
        mPresenter = presenter;
        this.liveId = liveId;
        this.group_drainage_max_num = group_drainage_max_num;
        dialogView = new DialogView(context, R.layout.live_dialog_super_push_group, Gravity.BOTTOM, R.style.dialogWindowAnimList1) {
            @Override
            public void convert(View view) {
                vView = view.findViewById(R.id.vView);
                tvSelect = view.findViewById(R.id.tvSelect);
                ivClose = view.findViewById(R.id.ivClose);
                smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
                recyclerView = view.findViewById(R.id.recyclerView);

                smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                    @Override
                    public void onRefresh(RefreshLayout refreshLayout) {
                        // Asks for the groups of liveId. The Message targets this dialog, so the
                        // result is delivered to handleMessage below.
                        mPresenter.queryGroupForLiveViewer(Message.obtain(SuperLivePushGroupDialog.this, "msg"), liveId);
                    }

                    // Left empty because load-more is switched off further down; the whole list
                    // comes back in one refresh.
                    @Override
                    public void onLoadMore(RefreshLayout refreshLayout) {

                    }
                });

                superLiveGroupAdapter = new SuperLiveGroupAdapter(mContext, mList);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                recyclerView.addItemDecoration(BaseRecyclerSpace.itemDecoration(16, 16, 16, 16));
                recyclerView.setAdapter(superLiveGroupAdapter);

                smartRefreshLayout.setEnableRefresh(true);
                smartRefreshLayout.setEnableLoadMore(false);

                // Tapping vView closes the dialog, the same as ivClose.
                vView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });

                tvSelect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A new select dialog is built on each tap and gets the number of groups
                        // already listed, so a count like 3 goes in next to the max value.
                        superLivePushGroupSelectDialog = new SuperLivePushGroupSelectDialog(mContext, mPresenter, SuperLivePushGroupDialog.this.liveId, SuperLivePushGroupDialog.this.group_drainage_max_num, mList.size());
                        // When the select dialog closes, a refresh reloads the list, so any groups
                        // it added appear without reopening this dialog.
                        superLivePushGroupSelectDialog.getDialogView().setOnDialogDismissLisenter(new DialogView.OnDialogDismissLisenter() {
                            @Override
                            public void onDialogDismiss() {
                                if (smartRefreshLayout != null) {
                                    smartRefreshLayout.autoRefresh();
                                }
                            }
                        });
                        superLivePushGroupSelectDialog.show();
                    }
                });

                ivClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            }
        };
        dialogView.setWProportion(1.0, 1.0);
        dialogView.setCancelable(true);
    }

    @Override
    public void showLoading() {
        LoadingDialogUtil.show(mContext);

    }

    @Override
    public void hideLoading() {
        // Besides closing the loading dialog, this ends the refresh and load-more animations, so
        // the pull-to-refresh header never stays spinning once the presenter reports it is done.
        LoadingDialogUtil.cancel();
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showLong(mContext, message);
    }

    @Override
    public void handleMessage(Message message) {
        // Only what == 5000 is handled and all other codes are ignored. message.obj is cast to a
        // list of groups and replaces the rows instead of adding to them: three groups give three
        // rows, and an empty list leaves the dialog empty.
        if (message.what == 5000) {
            List<LiveGroupEntity> list = (List<LiveGroupEntity>) message.obj;
            mList.clear();
            if (list.size() > 0) {
                mList.addAll(list);
            }
            if (superLiveGroupAdapter != null) {
                superLiveGroupAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The dialog must be shown before getWindow() is used. Clearing FLAG_ALT_FOCUSABLE_IM lets the
     * window work with the input method, and dismiss() sets the flag again.
     */
    public void show() {
        dialogView.show();
        dialogView.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Rows from an earlier opening are cleared first, so stale groups are not shown while the
        // new request is running.
        if (mList != null && mList.size() > 0) {
            mList.clear();
        }
        if (superLiveGroupAdapter != null) {
            superLiveGroupAdapter.notifyDataSetChanged();
        }
        //触发下拉刷新
        if (smartRefreshLayout != null) {
            smartRefreshLayout.autoRefresh();
        }
    }

    public void dismiss() {
        // Acts only when the dialog is showing, so a second call from vView or ivClose does
        // nothing.
        if (dialogView.isShowing()) {
            dialogView.dismiss();
            dialogView.getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }
    }

    /**
     * An inner class, not a static one, so row clicks can reach the outer mPresenter, liveId and
     * mList directly.
     */
    private class SuperLiveGroupAdapter extends RecyclerView.Adapter<BaseRecyclerHolder> {

        private Context context;

        private List<LiveGroupEntity> data;

        public SuperLiveGroupAdapter(Context context, List<LiveGroupEntity> data) {
            this.context = context;
            this.data = data;
        }

        @NonNull
        @Override
        public BaseRecyclerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.live_item_dialog_super_push_group, parent, false);
            return new BaseRecyclerHolder(context, view);
        }

        @Override
        public void onBindViewHolder(@NonNull BaseRecyclerHolder holder, int position) {
            LiveGroupEntity item = data.get(position);
            ShanImageLoader.cornerWith(context, item.getCover(), holder.getView(R.id.ivHead), ShanCommonUtil.dip2px(8));
            holder.getView(R.id.tvCancel).setVisibility(View.VISIBLE);
            holder.getView(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The server call gets a one-item list holding this group's id. The row is
                    // removed locally right away, without waiting for the result.
                    List<String> list = new ArrayList<>();
                    list.add(item.getId());
                    mPresenter.reduceGroupDrainage(Message.obtain(SuperLivePushGroupDialog.this, "msg"), liveId, list);
                    // The position comes from this bind. notifyDataSetChanged rebinds every row,
                    // so each remaining row's listener then holds its new position.
                    mList.remove(position);
                    superLiveGroupAdapter.notifyDataSetChanged();
                }
            });
            // An identity of exactly "2" shows the ivState marker. Any other value, including
            // null, hides it.
            if (TextUtils.equals("2", item.getIdentity())) {
                holder.getView(R.id.ivState).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.ivState).setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(item.getGroupName())) {
                ((TextView) holder.getView(R.id.tvTitle)).setText(item.getGroupName());
            } else {
                ((TextView) holder.getView(R.id.tvTitle)).setText("");
            }
            // Every whitespace character is stripped, not just the ends, so "a b\nc" is shown as
            // "abc".
            if (!TextUtils.isEmpty(item.getDescr())) {
                ((TextView) holder.getView(R.id.tvContent)).setText(item.getDescr().replaceAll("[\\s\\t\\n\\r]", "").trim());
            } else {
                ((TextView) holder.getView(R.id.tvContent)).setText("");
            }
            if (!TextUtils.isEmpty(item.getTag())) {
                ((TextView) holder.getView(R.id.tvTag)).setVisibility(View.VISIBLE);
                // Commas become separators, so "a,b" is shown as "a | b". With no comma the tag is
                // shown unchanged.
                if (item.getTag().contains(",")) {
                    ((TextView) holder.getView(R.id.tvTag)).setText(item.getTag().replace(",", " | "));
                } else {
                    ((TextView) holder.getView(R.id.tvTag)).setText(item.getTag());
                }
            } else {
                ((TextView) holder.getView(R.id.tvTag)).setVisibility(View.GONE);
            }
            // "全国" is shown alone. Otherwise, parts are joined with "·", as in "浙江·杭州·西湖", or
            // "浙江·杭州" when there is no area. When the city is empty, content_tv is cleared.
            if ("全国".equals(item.getProvinceName())) {
                ((TextView) holder.getView(R.id.content_tv)).setText(item.getProvinceName());
            } else {
                if (!TextUtils.isEmpty(item.getCityName())) {
                    if (!TextUtils.isEmpty(item.getAreaName())) {
                        ((TextView) holder.getView(R.id.content_tv)).setText(item.getProvinceName() + "·" + item.getCityName() + "·" + item.getAreaName());
                    } else {
                        ((TextView) holder.getView(R.id.content_tv)).setText(item.getProvinceName() + "·" + item.getCityName());
                    }
                } else {
                    ((TextView) holder.getView(R.id.content_tv)).setText("");
                }
            }

            // An empty or null classify clears the text rather than leaving the value of a
            // recycled row.
            if (!TextUtils.isEmpty(item.getClassify())) {
                ((TextView) holder.getView(R.id.tv_group_classify)).setText(item.getClassify());
            } else {
                ((TextView) holder.getView(R.id.tv_group_classify)).setText("");
            }
        }


        @Override
        public int getItemCount() {
            // A null list counts as zero rows. Here the adapter always gets mList, which is never
            // null.
            return data == null ? 0 : data.size();
        }
    }

}
