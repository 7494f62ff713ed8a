/*
 * Shows a bottom-sheet ranking of a live room's viewers: avatar, name, a rank badge and the total
 * sun value. show() empties the list and triggers autoRefresh, whose onRefresh resets page to 1
 * and asks the presenter for a page of limit viewers. The presenter replies through handleMessage
 * with what 9999, which replaces or extends mList. hideLoading ends the refresh and load-more
 * animations. Tapping an avatar closes this sheet and asks SuperLivePushActivity to open that
 * user's detail dialog.
 */
package com.bf.shanmi.live.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.bf.shanmi.live.presenter.SuperLivePushPresenter;
import com.bf.shanmi.live.view.SuperLivePushActivity;
import com.bf.shanmi.view.widget_new.DialogView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanImageLoader;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;

public class SuperLivePushUserListDialog implements IView {
    private Context mContext;
    private DialogView dialogView;

    /**
     * The presenter and liveInfoId are captured by the refresh and load-more listeners rather than
     * stored as fields. The activity is kept so that avatar taps can open the detail dialog.
     */
    public SuperLivePushUserListDialog(SuperLivePushActivity superLivePushActivity, Context context, SuperLivePushPresenter presenter, String liveInfoId, String chatroom) {
        mSuperLivePushActivity = superLivePushActivity;
        this.mContext = context;
        dialogView = new DialogView(mContext, R.layout.live_dialog_super_push_user_list, Gravity.BOTTOM, R.style.dialogWindowAnimList1) {
            @Override
            public void convert(View view) {

                ivClose = view.findViewById(R.id.ivClose);
                smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
                recyclerView = view.findViewById(R.id.recyclerView);

                // The adapter is built over mList. show and handleMessage clear and append to that
                // list, then call notifyDataSetChanged.
                adapter = new BaseRecyclerAdapter<LiveInfoUserDetailEntity>(mContext, recyclerView, R.layout.live_item_dialog_super_push_user_list, mList) {
                    @Override
                    public void convert(BaseRecyclerHolder holder, LiveInfoUserDetailEntity item, int position, boolean isScrolling) {
                        ImageView ivNum = holder.getView(R.id.ivNum);
                        ImageView ivHead = holder.getView(R.id.ivHead);
                        TextView tvName = holder.getView(R.id.tvName);
                        TextView tvSun = holder.getView(R.id.tvSun);
                        // The badge follows the row index, not a field on the item. Rows 0 to 9
                        // get badges 1 to 10, for example row 3 gets live_user_list_4, and row 10
                        // onward gets live_user_list_other.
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

                        // String.valueOf turns whatever getTotalSun returns into text for the
                        // label.
                        tvSun.setText(String.valueOf(item.getTotalSun()));
                        ivHead.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                mSuperLivePushActivity.showUserDetailDialog(item.getUserId());
                                dismiss();
                            }
                        });
                    }
                };

                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                recyclerView.setAdapter(adapter);
                recyclerView.setHasFixedSize(true);

                // A pull-to-refresh or autoRefresh restarts from page 1. handleMessage then clears
                // the list before appending the new rows.
                smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                    @Override
                    public void onRefresh(RefreshLayout refreshLayout) {
                        if (mList == null) {
                            mList = new ArrayList<>();
                        }
                        page = 1;
                        presenter.viewerListForViewer(Message.obtain(SuperLivePushUserListDialog.this, "msg"), page, limit, liveInfoId);
                    }
                });

                // Requests the next page. setEnableLoadMore(false) below turns off the load-more
                // gesture that would trigger this.
                smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(RefreshLayout refreshLayout) {
                        page++;
                        presenter.viewerListForViewer(Message.obtain(SuperLivePushUserListDialog.this, "msg"), page, limit, liveInfoId);
                    }
                });
                smartRefreshLayout.setEnableRefresh(true);
                smartRefreshLayout.setEnableLoadMore(false);
                // Blocks interaction with the list content while a refresh is running.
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

    private SuperLivePushActivity mSuperLivePushActivity;
    private List<LiveInfoUserDetailEntity> mList = new ArrayList<>();
    private BaseRecyclerAdapter<LiveInfoUserDetailEntity> adapter;
    /**
     * Pages are 1-based, with limit rows requested per page.
     */
    private int page = 1;
    private int limit = 10;

    private ImageView ivClose;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;

    @Override
    public void showLoading() {
        LoadingDialogUtil.show(mContext);
    }

    /**
     * Ends both the refresh and the load-more animations, because either kind of request may be
     * running. The null check covers calls made before convert has bound the layout.
     */
    @Override
    public void hideLoading() {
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
    public void handleMessage(Message value) {
        // 9999: viewer list page loaded
        if (value.what == 9999) {
            // When page is 1 the old rows are dropped first, so a refresh replaces the list
            // instead of appending to it. An empty page after page 1 moves page back by one.
            // Worked example: page 3 returns no rows, page becomes 2, and the next load-more asks
            // for 3 again.
            LiveInfoUserListEntity data = (LiveInfoUserListEntity) value.obj;
            if (page == 1) {
                mList.clear();
                adapter.notifyDataSetChanged();
            }
            if (data.getList() != null && data.getList().size() > 0) {
                mList.addAll(data.getList());
                adapter.notifyDataSetChanged();
            } else {
                if (page > 1) {
                    page = page - 1;
                }
            }
        }
    }

    /**
     * Clears stale rows from a previous opening before autoRefresh starts the page-1 load. The
     * null checks cover adapter and smartRefreshLayout, which exist only after convert has run.
     */
    public void show() {
        dialogView.show();
        dialogView.setCancelable(true);
        if (mList != null && mList.size() > 0) {
            mList.clear();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (smartRefreshLayout != null) {
            smartRefreshLayout.autoRefresh();
        }
    }

    /**
     * Guarded so that calling it while hidden does nothing. Both the close icon and avatar taps
     * call it.
     */
    public void dismiss() {
        if (dialogView.isShowing()) {
            dialogView.dismiss();
        }
    }
}
