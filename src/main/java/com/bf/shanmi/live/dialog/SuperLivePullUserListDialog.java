/*
 * Shows a bottom dialog listing the viewers of one live room, loaded page by page. show() opens
 * it, clears the list and triggers an automatic refresh. The refresh and load-more listeners set
 * page and call the presenter's viewerListForViewer. handleMessage merges the returned page into
 * mList, which the adapter renders with rank badges. hideLoading ends whichever refresh or
 * load-more indicator is running. page is shared by the listeners and handleMessage, so each reply
 * is applied against the page value current when it arrives.
 */
package com.bf.shanmi.live.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.manager.recycler.BaseRecyclerAdapter;
import com.bf.shanmi.app.manager.recycler.BaseRecyclerHolder;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.live.entity.LiveInfoUserDetailEntity;
import com.bf.shanmi.live.entity.LiveInfoUserListEntity;
import com.bf.shanmi.live.presenter.SuperLivePullPresenter;
import com.bf.shanmi.view.widget_new.DialogView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanImageLoader;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;

public class SuperLivePullUserListDialog implements IView {
    private Context mContext;
    private DialogView dialogView;
    private ImageView ivClose;

    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    private BaseRecyclerAdapter<LiveInfoUserDetailEntity> adapter;
    /**
     * Handed to the adapter and changed in place with clear and addAll, so the adapter keeps
     * seeing the same list.
     */
    private List<LiveInfoUserDetailEntity> mList = new ArrayList<>();//用户信息列表
    /**
     * page is the 1-based page last requested; limit is the page size sent with every request.
     */
    private int page = 1, limit = 10;


    /**
     * liveInfoId names the room whose viewers are fetched; the presenter is captured by the
     * listeners inside convert rather than kept in a field.
     */
    public SuperLivePullUserListDialog(Context context, SuperLivePullPresenter mPresenter, String liveInfoId, String userId) {
        mContext = context;
        dialogView = new DialogView(mContext, R.layout.live_dialog_super_pull_user_list, Gravity.BOTTOM, R.style.dialogWindowAnimList1) {
            @Override
            public void convert(View view) {
                ivClose = view.findViewById(R.id.ivClose);
                smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
                recyclerView = view.findViewById(R.id.recyclerView);
                adapter = new BaseRecyclerAdapter<LiveInfoUserDetailEntity>(mContext, recyclerView, R.layout.live_item_dialog_super_pull_user_list, mList) {

                    @Override
                    public void convert(BaseRecyclerHolder holder, final LiveInfoUserDetailEntity item, int position, boolean isScrolling) {
                        ImageView ivNum = holder.getView(R.id.ivNum);
                        ImageView ivHead = holder.getView(R.id.ivHead);
                        TextView tvName = holder.getView(R.id.tvName);
                        TextView tvSun = holder.getView(R.id.tvSun);
                        // Positions 0 to 9 get the rank badges 1 to 10, and every later row shares
                        // the generic badge. Position counts across all loaded pages, so the first
                        // row of page 2 (position 10) gets the generic badge.
                        if (position == 0) {
                            ivNum.setImageResource(R.drawable.live_user_list_1);
                        } else if (position == 1) {
                            ivNum.setImageResource(R.drawable.live_user_list_2);
                        } else if (position == 2) {
                            ivNum.setImageResource(R.drawable.live_user_list_3);
                        } else if (position == 3) {
                            ivNum.setImageResource(R.drawable.live_user_list_4);
                        } else if (position == 4) {
                            ivNum.setImageResource(R.drawable.live_user_list_5);
                        } else if (position == 5) {
                            ivNum.setImageResource(R.drawable.live_user_list_6);
                        } else if (position == 6) {
                            ivNum.setImageResource(R.drawable.live_user_list_7);
                        } else if (position == 7) {
                            ivNum.setImageResource(R.drawable.live_user_list_8);
                        } else if (position == 8) {
                            ivNum.setImageResource(R.drawable.live_user_list_9);
                        } else if (position == 9) {
                            ivNum.setImageResource(R.drawable.live_user_list_10);
                        } else {
                            ivNum.setImageResource(R.drawable.live_user_list_other);
                        }
                        ShanImageLoader.headWith(mContext, item.getAvatar(), ivHead);
                        tvName.setText(item.getNickName());
                        // String.valueOf turns the value into text whatever its type, so setText
                        // never treats it as a resource id.
                        tvSun.setText(String.valueOf(item.getTotalSun()));

                        ivHead.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Tapping one's own avatar does nothing; other users' ids go to
                                // onHeadClickListener.
                                if (TextUtils.equals(LoginUserInfoUtil.getLoginUserInfoBean().getUserId(), item.getUserId())) {
                                    return;
                                }
                                if (onHeadClickListener != null) onHeadClickListener.onHead(item.getUserId());
                            }
                        });
                    }
                };
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                recyclerView.setAdapter(adapter);
                recyclerView.setHasFixedSize(true);

                //SmartRefreshLayout加载更多
                smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                    @Override
                    public void onRefresh(RefreshLayout refreshlayout) {
                        if (mList == null) mList = new ArrayList<>();
                        // Refresh restarts from page 1; handleMessage clears mList only when the
                        // page-1 reply arrives, so old rows stay visible until then.
                        page = 1;
                        mPresenter.viewerListForViewer(Message.obtain(SuperLivePullUserListDialog.this, "msg"), page,limit,liveInfoId);
                    }
                });
                smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(RefreshLayout refreshlayout) {
                        // page is advanced before the request; handleMessage steps it back if this
                        // page comes back empty.
                        page++;
                        mPresenter.viewerListForViewer(Message.obtain(SuperLivePullUserListDialog.this, "msg"), page,limit,liveInfoId);
                    }
                });
                smartRefreshLayout.setEnableRefresh(true);
                smartRefreshLayout.setEnableLoadMore(true);
                // Keeps the list from taking touches while a refresh is running.
                smartRefreshLayout.setDisableContentWhenRefresh(true);
                ivClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            }
        };
        dialogView.setWProportion(1.0, 1.0);
        dialogView.setHProportion(1.4, 1.0);
    }


    @Override
    public void showLoading() {
        // Shows the shared loading dialog while a presenter request runs.
        LoadingDialogUtil.show(mContext);
    }

    @Override
    public void hideLoading() {
        // Both indicators are finished because this view does not track whether the request was a
        // refresh or a load-more; the null check covers calls made before convert has bound the
        // layout.
        LoadingDialogUtil.cancel();
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void showMessage(String s) {
        ToastUtils.showLong(mContext, s);
    }

    @Override
    public void handleMessage(Message message) {
        // Only what 9999 is handled, with obj as one page of viewers.
        if (message.what == 9999) {
            LiveInfoUserListEntity list = (LiveInfoUserListEntity) message.obj;
            // A page-1 reply replaces the list; later pages are appended.
            if (page == 1) {
                mList.clear();
                adapter.notifyDataSetChanged();
            }
            if (list.getList() != null && list.getList().size() > 0) {
                mList.addAll(list.getList());
                adapter.notifyDataSetChanged();
            } else {
                // An empty later page undoes the increment: if load-more asks for page 3 and gets
                // nothing, page returns to 2, so the next load-more asks for 3 again. An empty
                // page 1 leaves the list empty.
                if (page > 1) page--;
            }
        }
    }

    public void show() {
        dialogView.show();
        dialogView.setCancelable(true);
        // Clears rows from an earlier opening. autoRefresh then runs the refresh listener and
        // reloads page 1, and the null checks cover a show before the layout is converted.
        if (mList != null && mList.size() > 0)mList.clear();
        if (adapter != null)adapter.notifyDataSetChanged();
        if (smartRefreshLayout != null)smartRefreshLayout.autoRefresh();
    }

    public void dismiss() {
        // Closes only while showing, so repeated dismiss calls do nothing.
        if (dialogView.isShowing()) {
            dialogView.dismiss();
        }
    }

    private OnHeadClickListener onHeadClickListener;

    public void setOnHeadClickListener(OnHeadClickListener onHeadClickListener) {
        this.onHeadClickListener = onHeadClickListener;
    }

    /**
     * Receives the tapped viewer's id; never called for the logged-in user's own row.
     */
    public interface OnHeadClickListener {
        void onHead(String userId);
    }
}
