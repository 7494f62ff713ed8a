/*
 * Shows a full-size bottom dialog with two tabs of a live room's users, a mute tab and a kick-out
 * tab, each a pull-to-refresh list that pages through presenter results. Refresh and load-more
 * gestures send requests to SuperLivePushPresenter with this dialog as the IView, and the results
 * return through handleMessage, which fills mList or mList1 and toggles that tab's cancel-all
 * controls. A row button sends a cancel request carrying the row, so the matching result case can
 * remove it. The cancel-all buttons send one request and close the dialog. hideLoading ends any
 * pending refresh or load-more and clears isRefresh, which blocks tab switches while it is set.
 */
package com.bf.shanmi.live.dialog;

import android.content.Context;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.manager.recycler.BaseRecyclerAdapter;
import com.bf.shanmi.app.manager.recycler.BaseRecyclerHolder;
import com.bf.shanmi.app.utils.CheckUtils;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.live.entity.LiveInfoUserDetailEntity;
import com.bf.shanmi.live.entity.LiveInfoUserListEntity;
import com.bf.shanmi.live.presenter.SuperLivePushPresenter;
import com.bf.shanmi.view.widget_new.DialogView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.LoadingBackDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanImageLoader;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;

/**
 * Serves as the presenter's view: every request is built with Message.obtain(this, ...), so
 * results for this dialog come back into handleMessage below.
 */
public class SuperLivePushManagerListDialog implements IView {
    private Context mContext;
    /**
     * Owns the dialog window; its convert callback binds every view field below, so those fields
     * are null until convert has run.
     */
    private DialogView dialogView;
    //mute禁言 kickOut踢出
    private int type = -1;
    private TextView tvMute,tvKickOut;
    private View vMute,vKickOut;
    private ImageView ivClose;
    //禁言
    private ConstraintLayout layoutMute;
    private SmartRefreshLayout smartRefreshLayoutMute;
    private RecyclerView recyclerViewMute;
    private View vCancelAllMute;
    private TextView tvCancelAllMute;
    /**
     * Renders mList on the mute tab; adapter1 renders mList1 on the kick-out tab from the same row
     * layout with a different icon.
     */
    private BaseRecyclerAdapter<LiveInfoUserDetailEntity> adapter;
    private List<LiveInfoUserDetailEntity> mList = new ArrayList<>();
    //踢出
    private ConstraintLayout layoutKickOut;
    private SmartRefreshLayout smartRefreshLayoutKickOut;
    private RecyclerView recyclerViewKickOut;
    private View vCancelAllKickOut;
    private TextView tvCancelAllKickOut;
    private BaseRecyclerAdapter<LiveInfoUserDetailEntity> adapter1;
    //禁言列表
    private int page = 1;
    /**
     * Page size sent with every mute-list request; page and limit go to queryUserGagList as they
     * are, with page counting from 1.
     */
    private int limit = 10;
    //踢出列表
    private List<LiveInfoUserDetailEntity> mList1 = new ArrayList<>();
    /**
     * Paging state for the kick-out list, kept apart from page so the two tabs page on their own.
     */
    private int page1 = 1;
    private int limit1 = 10;
    /**
     * Set when either list starts a refresh, and cleared by hideLoading or by a 2009 or 3009
     * result; while it is set, taps on either tab title do nothing.
     */
    private boolean isRefresh = false;
    private SuperLivePushPresenter mPresenter;
    private String mLiveInfoId;
    /**
     * liveInfoId is captured by the listeners in convert and also kept in mLiveInfoId for the
     * inner adapter classes, which can't see the constructor argument.
     */
    public SuperLivePushManagerListDialog(Context context, SuperLivePushPresenter mPresenter,String liveInfoId) {
        this.mContext = context;
        this.mPresenter = mPresenter;
        this.mLiveInfoId = liveInfoId;
        // Builds a bottom-anchored dialog from the list layout; convert receives the inflated view
        // and wires all the views and listeners of both tabs.
        dialogView = new DialogView(context, R.layout.live_dialog_super_user_list, Gravity.BOTTOM, R.style.dialogWindowAnimList1) {
            @Override
            public void convert(View view) {
                //禁言踢出
                tvMute = view.findViewById(R.id.tvMute);
                vMute = view.findViewById(R.id.vMute);
                tvKickOut = view.findViewById(R.id.tvKickOut);
                vKickOut = view.findViewById(R.id.vKickOut);

                ivClose = view.findViewById(R.id.ivClose);
                //禁言
                layoutMute = view.findViewById(R.id.layoutMute);
                smartRefreshLayoutMute = view.findViewById(R.id.smartRefreshLayoutMute);
                recyclerViewMute = view.findViewById(R.id.recyclerViewMute);
                vCancelAllMute = view.findViewById(R.id.vCancelAllMute);
                tvCancelAllMute = view.findViewById(R.id.tvCancelAllMute);
                //踢出
                layoutKickOut = view.findViewById(R.id.layoutKickOut);
                smartRefreshLayoutKickOut = view.findViewById(R.id.smartRefreshLayoutKickOut);
                recyclerViewKickOut = view.findViewById(R.id.recyclerViewKickOut);
                vCancelAllKickOut = view.findViewById(R.id.vCancelAllKickOut);
                tvCancelAllKickOut = view.findViewById(R.id.tvCancelAllKickOut);

                //禁言刷新控件
                smartRefreshLayoutMute.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                    @Override
                    public void onLoadMore(RefreshLayout refreshLayout) {
                        // Increments before the request, so load-more asks for the next page; if
                        // that page comes back empty, case 2009 steps page back. For example, an
                        // empty page 3 returns page to 2, and the next load-more asks for 3 again.
                        page++;
                        mPresenter.queryUserGagList(Message.obtain(SuperLivePushManagerListDialog.this, "msg"),page,limit,liveInfoId);
                    }

                    @Override
                    public void onRefresh(RefreshLayout refreshLayout) {
                        // Marks a refresh as in flight, so tab switches are ignored until a result
                        // or hideLoading clears the flag.
                        isRefresh = true;
                        if (mList == null) {
                            mList = new ArrayList<>();
                        }
                        // Going back to 1 makes case 2009 clear mList before adding, so a refresh
                        // replaces the rows instead of appending to them.
                        page = 1;
                        mPresenter.queryUserGagList(Message.obtain(SuperLivePushManagerListDialog.this, "msg"),page,limit,liveInfoId);
                    }
                });
                //踢出刷新控件
                smartRefreshLayoutKickOut.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                    @Override
                    public void onLoadMore(RefreshLayout refreshLayout) {
                        // Same paging as the mute list but on page1; case 3009 steps it back when
                        // a later page comes back empty.
                        page1++;
                        mPresenter.queryUserBlockList(Message.obtain(SuperLivePushManagerListDialog.this,"msg"),page1,limit1,liveInfoId);
                    }

                    @Override
                    public void onRefresh(RefreshLayout refreshLayout) {
                        isRefresh = true;
                        if (mList1 == null) {
                            mList1 = new ArrayList<>();
                        }
                        // With page1 at 1, case 3009 clears mList1 first, so the kick-out refresh
                        // replaces the old rows.
                        page1 = 1;
                        mPresenter.queryUserBlockList(Message.obtain(SuperLivePushManagerListDialog.this,"msg"),page1,limit1,liveInfoId);
                    }
                });
                //禁言列表适配器
                adapter = new BaseRecyclerAdapter<LiveInfoUserDetailEntity>(mContext, recyclerViewMute,R.layout.live_item_dialog_super_user_list,mList) {

                    @Override
                    public void convert(BaseRecyclerHolder holder, LiveInfoUserDetailEntity item, int position, boolean isScrolling) {
                        ImageView ivHead = holder.getView(R.id.ivHead);
                        TextView tvName = holder.getView(R.id.tvName);
                        ImageView ivMuteOrKickOut = holder.getView(R.id.ivMuteOrKickOut);

                        ShanImageLoader.headWith(mContext,item.getAvatar(),ivHead);
                        tvName.setText(item.getNickName());
                        // Each row shows the mute icon, and its button sends a cancel request for
                        // that row's user id.
                        ivMuteOrKickOut.setImageResource(R.drawable.live_icon_view_mute);
                        ivMuteOrKickOut.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Goes on only when CheckUtils.isFastClick returns true; otherwise
                                // the tap is dropped and no request is sent.
                                if(!CheckUtils.isFastClick()){
                                    return;
                                }
                                // The row itself travels with the request; case 2002 removes it
                                // when the cancel result arrives.
                                mPresenter.cancelUserGag(Message.obtain(SuperLivePushManagerListDialog.this,new Object[]{item}),liveInfoId,item.getUserId());
                            }
                        });
                    }
                };
                recyclerViewMute.setLayoutManager(new LinearLayoutManager(mContext));
                recyclerViewMute.setAdapter(adapter);
                //踢出列表适配器
                adapter1 = new BaseRecyclerAdapter<LiveInfoUserDetailEntity>(mContext, recyclerViewKickOut,R.layout.live_item_dialog_super_user_list,mList1) {

                    @Override
                    public void convert(BaseRecyclerHolder holder, LiveInfoUserDetailEntity item, int position, boolean isScrolling) {
                        ImageView ivHead = holder.getView(R.id.ivHead);
                        TextView tvName = holder.getView(R.id.tvName);
                        ImageView ivMuteOrKickOut = holder.getView(R.id.ivMuteOrKickOut);

                        ShanImageLoader.headWith(mContext,item.getAvatar(),ivHead);
                        tvName.setText(item.getNickName());
                        // Same row layout as the mute list, told apart only by this icon and by
                        // the cancelUserBlock call below.
                        ivMuteOrKickOut.setImageResource(R.drawable.live_icon_view_kickout);
                        ivMuteOrKickOut.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(!CheckUtils.isFastClick()){
                                    return;
                                }
                                // The row travels with the request; case 3002 removes it from mList1.
                                mPresenter.cancelUserBlock(Message.obtain(SuperLivePushManagerListDialog.this,new Object[]{item}),liveInfoId,item.getUserId());
                            }
                        });
                    }
                };
                recyclerViewKickOut.setLayoutManager(new LinearLayoutManager(mContext));
                recyclerViewKickOut.setAdapter(adapter1);

                ivClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closes through the outer dismiss, which checks isShowing first.
                        dismiss();
                    }
                });
                //点击禁言
                tvMute.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!CheckUtils.isFastClick()){
                            return;
                        }
                        // While a refresh is pending, a tab tap changes nothing, so the visible
                        // tab can't switch under a list that is still loading.
                        if(isRefresh){
                            return;
                        }
                        // type records the chosen tab: -1 for the mute tab, -2 for the kick-out
                        // tab.
                        type = -1;

                        tvMute.setTextColor(Color.parseColor("#ff1c202b"));
                        vMute.setVisibility(View.VISIBLE);
                        tvKickOut.setTextColor(Color.parseColor("#ffacacac"));
                        vKickOut.setVisibility(View.INVISIBLE);

                        // Hides the other tab's cancel-all controls at once; this tab's own
                        // controls appear only after case 2009 finds mList non-empty.
                        vCancelAllKickOut.setVisibility(View.GONE);
                        tvCancelAllKickOut.setVisibility(View.GONE);

                        layoutMute.setVisibility(View.VISIBLE);
                        layoutKickOut.setVisibility(View.GONE);

                        // autoRefresh runs the onRefresh listener above, so each tab switch that
                        // passes the checks reloads page 1 of the mute list.
                        if(smartRefreshLayoutMute != null){
                            smartRefreshLayoutMute.autoRefresh();
                        }
                    }
                });
                //点击踢出
                tvKickOut.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!CheckUtils.isFastClick()){
                            return;
                        }
                        if(isRefresh){
                            return;
                        }
                        // type is -2 while the kick-out tab is chosen.
                        type = -2;

                        tvMute.setTextColor(Color.parseColor("#ffacacac"));
                        vMute.setVisibility(View.INVISIBLE);
                        tvKickOut.setTextColor(Color.parseColor("#ff1c202b"));
                        vKickOut.setVisibility(View.VISIBLE);

                        vCancelAllMute.setVisibility(View.GONE);
                        tvCancelAllMute.setVisibility(View.GONE);

                        layoutMute.setVisibility(View.GONE);
                        layoutKickOut.setVisibility(View.VISIBLE);

                        // Reloads page 1 of the kick-out list through its onRefresh listener; case
                        // 3009 then decides whether its cancel-all controls show.
                        if(smartRefreshLayoutKickOut != null){
                            smartRefreshLayoutKickOut.autoRefresh();
                        }
                    }
                });
                //取消全部禁言
                tvCancelAllMute.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!CheckUtils.isFastClick()){
                            return;
                        }
                        // Sends one cancelUserGag request with an empty user id and a plain
                        // message instead of a row, then closes the dialog without waiting for the
                        // result.
                        mPresenter.cancelUserGag(Message.obtain(SuperLivePushManagerListDialog.this,"msg"),liveInfoId,"");
                        dismiss();
                    }
                });
                //取消踢出全部
                tvCancelAllKickOut.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!CheckUtils.isFastClick()){
                            return;
                        }
                        // Uses a separate presenter call that takes no user id, then closes the
                        // dialog right after sending.
                        mPresenter.cancelUserBlockAll(Message.obtain(SuperLivePushManagerListDialog.this,"msg"),liveInfoId);
                        dismiss();
                    }
                });
            }
        };
        dialogView.setWProportion(1, 1);
        dialogView.setHProportion(1, 1);
    }

    @Override
    public void showLoading() {
        // Shows the shared loading dialog while a presenter request runs; hideLoading cancels it.
        LoadingBackDialogUtil.show(mContext);
    }

    @Override
    public void hideLoading() {
        LoadingBackDialogUtil.cancel();
        // Both layouts are finished because the pending request may have come from either tab and
        // from either gesture; the null checks cover calls made before convert has bound the
        // views.
        if(smartRefreshLayoutMute != null){
            smartRefreshLayoutMute.finishRefresh();
            smartRefreshLayoutMute.finishLoadMore();
        }
        if(smartRefreshLayoutKickOut != null){
            smartRefreshLayoutKickOut.finishRefresh();
            smartRefreshLayoutKickOut.finishLoadMore();
        }
        // Clearing the flag here lets tab taps work again even when a request ends without a 2009
        // or 3009 result.
        isRefresh = false;
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showLong(mContext, message);
    }

    @Override
    public void handleMessage(Message message) {
        // Each list result clears the other tab's cancel-all controls, except that the kick-out
        // result leaves the mute ones while the mute tab is visible. It shows its own only when
        // that tab's layout is visible and its list is non-empty.
        switch (message.what) {
            case 2009:         //查询用户被禁言列表成功
                // The result is cast to LiveInfoUserListEntity; its getList may be null or empty,
                // and both count as an empty page.
                LiveInfoUserListEntity myData2 = (LiveInfoUserListEntity) message.obj;
                // On page 1 the old rows are dropped so the result replaces them; later pages are
                // appended.
                if (page == 1) {
                    mList.clear();
                }
                if (myData2.getList() != null && myData2.getList().size() > 0) {
                    mList.addAll(myData2.getList());
                } else {
                    // An empty later page undoes the increment from onLoadMore, e.g. an empty page
                    // 2 sets page back to 1; an empty page 1 leaves it at 1.
                    if(page > 1){
                        page--;
                    }
                }
                adapter.notifyDataSetChanged();

                vCancelAllKickOut.setVisibility(View.GONE);
                tvCancelAllKickOut.setVisibility(View.GONE);

                // The controls are only made visible here; when mList is empty they keep whatever
                // state they had.
                if(layoutMute.getVisibility() == View.VISIBLE){
                    if(mList != null && mList.size() > 0){
                        vCancelAllMute.setVisibility(View.VISIBLE);
                        tvCancelAllMute.setVisibility(View.VISIBLE);
                    }
                }

                isRefresh = false;
                break;
            case 3009:       //查询用户被踢出列表成功

                // Same handling as case 2009, applied to page1, mList1 and adapter1.
                LiveInfoUserListEntity myData3 = (LiveInfoUserListEntity) message.obj;
                if (page1 == 1) {
                    mList1.clear();
                }
                if (myData3.getList() != null && myData3.getList().size() > 0) {
                    mList1.addAll(myData3.getList());
                } else {
                    // An empty later page undoes the load-more increment, so the next load-more
                    // asks for the same page again.
                    if(page1 > 1){
                        page1--;
                    }
                }
                adapter1.notifyDataSetChanged();

                if(layoutMute.getVisibility() != View.VISIBLE){
                    vCancelAllMute.setVisibility(View.GONE);
                    tvCancelAllMute.setVisibility(View.GONE);
                }

                // The kick-out controls appear only while the kick-out layout is visible and
                // mList1 holds rows.
                if(layoutKickOut.getVisibility() == View.VISIBLE){
                    if(mList1 != null && mList1.size() > 0){
                        vCancelAllKickOut.setVisibility(View.VISIBLE);
                        tvCancelAllKickOut.setVisibility(View.VISIBLE);
                    }
                }
                isRefresh = false;

                break;
            case 2002:               //取消用户禁言成功

                // Removal goes by the row sent with this request, not by index. If that row is no
                // longer in the list, nothing is removed.
                if(message.objs != null){
                    mList.remove(message.objs[0]);
                }
                adapter.notifyDataSetChanged();

                // Unlike case 2009, this shows the controls whenever mList has rows, whatever tab
                // is visible, and hides them once the last row is removed.
                if(mList != null && mList.size() > 0){
                    vCancelAllMute.setVisibility(View.VISIBLE);
                    tvCancelAllMute.setVisibility(View.VISIBLE);
                }else{
                    vCancelAllMute.setVisibility(View.GONE);
                    tvCancelAllMute.setVisibility(View.GONE);
                }
                break;
            case 3002:             //取消用户踢出成功

                // Removal goes by the row sent with this request, not by index.
                if(message.objs != null){
                    mList1.remove(message.objs[0]);
                }
                // adapter1 is built over mList1, so notifyDataSetChanged redraws from the list
                // that was just changed.
                adapter1.notifyDataSetChanged();

                // Shows the kick-out controls whenever rows remain, whatever tab is visible, and
                // hides them once mList1 is empty.
                if(mList1 != null && mList1.size() > 0){
                    vCancelAllKickOut.setVisibility(View.VISIBLE);
                    tvCancelAllKickOut.setVisibility(View.VISIBLE);
                }else{
                    vCancelAllKickOut.setVisibility(View.GONE);
                    tvCancelAllKickOut.setVisibility(View.GONE);
                }

                break;
        }
    }

    /**
     * Opens the dialog and clears only mList before refreshing; mList1 keeps its rows until the
     * page 1 result of case 3009 clears it.
     */
    public void show() {
        dialogView.show();
        dialogView.setCancelable(true);
        if(mList != null && mList.size() > 0){
            mList.clear();
        }
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
        // Starts a refresh on both tabs, so each opening sends one request for page 1 of each
        // list; the null checks skip tabs whose views aren't bound yet.
        if(smartRefreshLayoutMute != null){
            smartRefreshLayoutMute.autoRefresh();
        }


        if(smartRefreshLayoutKickOut != null){
            smartRefreshLayoutKickOut.autoRefresh();
        }
    }

    public void dismiss() {
        // The isShowing check makes a second dismiss, or one on a closed dialog, do nothing.
        if (dialogView.isShowing()) {
            dialogView.dismiss();
        }
    }


    /**
     * Plain RecyclerView adapter for a mute list that inflates its own row layout and binds
     * avatar, name and the mute icon; it reads mPresenter and mLiveInfoId from the outer dialog.
     */
    private class ManagerListAdapter extends RecyclerView.Adapter<ManagerListAdapter.VH> {
        private List<LiveInfoUserDetailEntity> dataList;
        private Context context;

        ManagerListAdapter(Context context, List<LiveInfoUserDetailEntity> dataList) {
            this.context = context;
            this.dataList = dataList;
        }

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            // The inflated layout must contain ivHead, tvName and ivMuteOrKickOut, the ids that VH
            // looks up.
            View view = LayoutInflater.from(context).inflate(R.layout.new_item_topic_detail_question_commend_dialog, parent, false);
            VH vh = new VH(view);
            return vh;
        }

        @Override
        public void onBindViewHolder(final VH holder, final int position) {
            // The row is read from dataList by the position given at bind time, here and again
            // when the button is clicked.
            ShanImageLoader.headWith(context, dataList.get(position).getAvatar(), holder.ivHead);
            holder.tvName.setText(dataList.get(position).getNickName());
            holder.ivMuteOrKickOut.setImageResource(R.drawable.live_icon_view_mute);
            holder.ivMuteOrKickOut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!CheckUtils.isFastClick()){
                        return;
                    }
                    // Sends the row with the request for case 2002, the same way the
                    // BaseRecyclerAdapter row click does.
                    mPresenter.cancelUserGag(Message.obtain(SuperLivePushManagerListDialog.this,new Object[]{dataList.get(position)}),mLiveInfoId,dataList.get(position).getUserId());
                }
            });
        }

        @Override
        public int getItemCount() {
            // Counts the rows of the list passed to the constructor; the adapter holds that list
            // object, so later changes to it show after a notify call.
            return dataList.size();
        }

        /**
         * Looks up the three row views once per holder, so binding does not search the row again
         * each time.
         */
        class VH extends RecyclerView.ViewHolder {
            private ImageView ivHead,ivMuteOrKickOut;
            private TextView tvName;
            public VH(View itemView) {
                super(itemView);
                ivHead = itemView.findViewById(R.id.ivHead);
                tvName = itemView.findViewById(R.id.tvName);
                ivMuteOrKickOut = itemView.findViewById(R.id.ivMuteOrKickOut);
            }
        }
    }
    /**
     * Same as ManagerListAdapter but shows the kick-out icon and sends cancelUserBlock, whose
     * result arrives as case 3002.
     */
    private class ManagerListAdapter1 extends RecyclerView.Adapter<ManagerListAdapter1.VH> {
        private List<LiveInfoUserDetailEntity> dataList;
        private Context context;

        ManagerListAdapter1(Context context, List<LiveInfoUserDetailEntity> dataList) {
            this.context = context;
            this.dataList = dataList;
        }

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.new_item_topic_detail_question_commend_dialog, parent, false);
            VH vh = new VH(view);
            return vh;
        }

        @Override
        public void onBindViewHolder(final VH holder, final int position) {
            // Binds from dataList at the bind-time position, the same way ManagerListAdapter does.
            ShanImageLoader.headWith(context, dataList.get(position).getAvatar(), holder.ivHead);
            holder.tvName.setText(dataList.get(position).getNickName());
            holder.ivMuteOrKickOut.setImageResource(R.drawable.live_icon_view_kickout);
            holder.ivMuteOrKickOut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!CheckUtils.isFastClick()){
                        return;
                    }
                    // Sends the row with the request for case 3002 to remove from mList1.
                    mPresenter.cancelUserBlock(Message.obtain(SuperLivePushManagerListDialog.this,new Object[]{dataList.get(position)}),mLiveInfoId,dataList.get(position).getUserId());
                }
            });
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        /**
         * Holds the same three row views as the holder in ManagerListAdapter, looked up once when
         * the holder is created.
         */
        class VH extends RecyclerView.ViewHolder {
            private ImageView ivHead,ivMuteOrKickOut;
            private TextView tvName;
            public VH(View itemView) {
                super(itemView);
                ivHead = itemView.findViewById(R.id.ivHead);
                tvName = itemView.findViewById(R.id.tvName);
                ivMuteOrKickOut = itemView.findViewById(R.id.ivMuteOrKickOut);
            }
        }
    }
}
