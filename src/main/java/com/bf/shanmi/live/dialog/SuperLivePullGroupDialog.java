/*
 * Shows a bottom-sheet list of chat groups tied to a live stream and lets a viewer open a group's
 * chat or its detail page. Opening the dialog clears the old list and starts a pull-to-refresh.
 * The refresh asks the presenter to query groups for the liveId. The presenter's answer arrives
 * through the IView callbacks: handleMessage swaps the list contents and hideLoading stops the
 * spinner. The inner adapter reads the same list object that the dialog fills, so a
 * notifyDataSetChanged is all it takes to redraw.
 */
package com.bf.shanmi.live.dialog;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.manager.recycler.BaseRecyclerHolder;
import com.bf.shanmi.app.manager.recycler.BaseRecyclerSpace;
import com.bf.shanmi.app.utils.RongCallKitUtils;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.circle.GroupExplainActivity;
import com.bf.shanmi.live.entity.LiveGroupEntity;
import com.bf.shanmi.live.presenter.SuperLivePullPresenter;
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

public class SuperLivePullGroupDialog implements IView {
    private Context mContext;
    private DialogView dialogView;

    private ImageView ivClose;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;

    private SuperLiveGroupAdapter superLiveGroupAdapter;

    /**
     * The adapter is handed this same instance and keeps a reference to it, so it must be cleared
     * and refilled in place and never reassigned.
     */
    private List<LiveGroupEntity> mList = new ArrayList<>();

    private SuperLivePullPresenter mPresenter;
    /**
     * The query uses this id, and tapping a group the viewer has not joined passes it on to
     * GroupExplainActivity.
     */
    private String liveId = "";

    public SuperLivePullGroupDialog(Context context, SuperLivePullPresenter presenter, String liveId) {
        this.mContext = context;
        this.mPresenter = presenter;
        this.liveId = liveId;
        // The views found here are stored in fields, and other methods null-check those fields
        // before using them.
        dialogView = new DialogView(mContext, R.layout.live_dialog_super_pull_group, Gravity.BOTTOM, R.style.dialogWindowAnimList1) {
            @Override
            public void convert(View view) {
                ivClose = view.findViewById(R.id.ivClose);
                smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
                recyclerView = view.findViewById(R.id.recyclerView);

                smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                    @Override
                    public void onRefresh(RefreshLayout refreshLayout) {
                        // The Message is built with this dialog as its IView, so the query result
                        // is tied to this dialog.
                        mPresenter.queryGroupForLiveViewer(Message.obtain(SuperLivePullGroupDialog.this, "msg"), liveId);
                    }

                    // Left empty because load-more is switched off below, so only pull-to-refresh
                    // reaches the presenter.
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

                ivClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });

            }
        };

        dialogView.setWProportion(1, 1.0);
        dialogView.setHProportion(1.45, 1.0);
        dialogView.setCancelable(true);
    }

    @Override
    public void showLoading() {
        LoadingDialogUtil.show(mContext);
    }

    @Override
    public void hideLoading() {
        LoadingDialogUtil.cancel();

        // Finishing both refresh and load-more makes sure the refresh header stops whichever one
        // was running.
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
        // Only messages whose what is 5000 are handled, and their obj is cast to the group list.
        if (message.what == 5000) {
            List<LiveGroupEntity> tempList = (List<LiveGroupEntity>) message.obj;
            // The list is cleared first so each refresh replaces the contents instead of
            // appending, and an empty result leaves the list empty.
            mList.clear();
            if (tempList.size() > 0) {
                mList.addAll(tempList);
            }
            if (superLiveGroupAdapter != null) {
                superLiveGroupAdapter.notifyDataSetChanged();
            }
        }
    }

    public void show() {
        dialogView.show();
        // The old results are wiped before showing, so stale groups are not visible while the new
        // query runs.
        if (mList != null && mList.size() > 0) {
            mList.clear();
        }
        if (superLiveGroupAdapter != null) {
            superLiveGroupAdapter.notifyDataSetChanged();
        }

        if (smartRefreshLayout != null) {
            // autoRefresh starts the refresh animation and calls onRefresh, which sends the query.
            smartRefreshLayout.autoRefresh();
        }
    }

    public void dismiss() {
        if (dialogView.isShowing()) {
            dialogView.dismiss();
        }
    }

    /**
     * Binds one row per group: cover image, a state badge, name, description and tags. Tapping a
     * row leads to the group chat or to the group's detail page.
     */
    private class SuperLiveGroupAdapter extends RecyclerView.Adapter<BaseRecyclerHolder> {
        private List<LiveGroupEntity> data;
        private Context context;

        public SuperLiveGroupAdapter(Context context, List<LiveGroupEntity> data) {
            this.context = context;
            this.data = data;
        }

        @Override
        public BaseRecyclerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.live_item_dialog_super_push_group, parent, false);
            return new BaseRecyclerHolder(context, v);
        }

        @Override
        public void onBindViewHolder(@NonNull BaseRecyclerHolder holder, int position) {
            LiveGroupEntity item = data.get(position);
            ShanImageLoader.cornerWith(context, item.getCover(), (ImageView) holder.getView(R.id.ivHead), ShanCommonUtil.dip2px(8));
            // The state badge shows only when the identity is exactly "2"; any other value, null
            // included, hides it.
            if (TextUtils.equals("2", item.getIdentity())) {
                holder.getView(R.id.ivState).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.ivState).setVisibility(View.GONE);
            }
            // Empty names and descriptions are set to "" explicitly, so a recycled row never shows
            // text left over from another group.
            if (!TextUtils.isEmpty(item.getGroupName())) {
                ((TextView) holder.getView(R.id.tvTitle)).setText(item.getGroupName());
            } else {
                ((TextView) holder.getView(R.id.tvTitle)).setText("");
            }
            // The regex removes every whitespace character, not only the ends, so "a b\nc" is
            // shown as "abc".
            if (!TextUtils.isEmpty(item.getDescr())) {
                ((TextView) holder.getView(R.id.tvContent)).setText(item.getDescr().replaceAll("[\\s\\t\\n\\r]", "").trim());
            } else {
                ((TextView) holder.getView(R.id.tvContent)).setText("");
            }
            if (!TextUtils.isEmpty(item.getTag())) {
                holder.getView(R.id.tvTag).setVisibility(View.VISIBLE);
                // Comma-separated tags are shown with bar separators, for example "a,b" becomes "a
                // | b"; a single tag is shown as it is.
                if (item.getTag().contains(",")) {
                    ((TextView) holder.getView(R.id.tvTag)).setText(item.getTag().replace(",", " | "));
                } else {
                    ((TextView) holder.getView(R.id.tvTag)).setText(item.getTag());
                }
            } else {
                holder.getView(R.id.tvTag).setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An inGroup value of "1" opens the group chat straight away; any other value
                    // opens the detail page with the group id and this stream's liveId.
                    if (TextUtils.equals("1", item.getInGroup())) {
                        RongCallKitUtils.toGroupChatActivity(context, item.getId(), item.getGroupName(), item.getCover());
                    } else {
                        Intent intent = new Intent(context, GroupExplainActivity.class);
                        intent.putExtra("id", item.getId());
                        intent.putExtra("liveId", liveId);
                        context.startActivity(intent);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows, so the RecyclerView shows nothing instead of
            // failing.
            return data == null ? 0 : data.size();
        }
    }
}
