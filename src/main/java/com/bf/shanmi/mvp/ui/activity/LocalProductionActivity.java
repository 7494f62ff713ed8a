/*
 * Shows the user's local videos in a paged three-column grid and lets the user delete one or open
 * it in a detail screen. Each load asks the presenter for one page, and the result comes back
 * through handleMessage with code 0 into loadData, which replaces the list on page 1 and appends
 * on later pages. A delete records the row position in postion, confirms in a dialog and calls the
 * presenter; the reply with code 1 then removes the entry at that position. Tapping a row posts a
 * sticky LocalVideoListEvent and starts LocalVideoDetailActivity, and an event tagged
 * local_delete_video_position removes a row by index.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.bf.shanmi.R;
import com.bf.shanmi.event.LocalVideoListEvent;
import com.bf.shanmi.mvp.model.entity.LocalProductionBean;
import com.bf.shanmi.mvp.presenter.LocalProductionPresenter;
import com.bf.shanmi.view.dialog.EasyCommonDialog;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.ImageLoader;
import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanToastUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * The three view fields are filled by LocalProductionActivity_ViewBinding, so they must not be
 * private.
 */
public class LocalProductionActivity extends BaseActivity<LocalProductionPresenter> implements IView {

    @BindView(R.id.rcv_collect)
    RecyclerView rcvCollect;
    @BindView(R.id.sr_refresh)
    SmartRefreshLayout srRefresh;
    @BindView(R.id.ll_no_more)
    LinearLayout llNoMore;
    /**
     * The adapter shares localVideoList as its data, so changing that list and then calling a
     * notify method is what updates the grid.
     */
    private BaseQuickAdapter<LocalProductionBean, BaseViewHolder> baseQuickAdapter;
    /**
     * The same list instance is also handed to the detail screen inside LocalVideoListEvent.
     */
    private List<LocalProductionBean> localVideoList = new ArrayList<>();
    /**
     * Page numbers start at 1: refresh, the bus event and initData reset this to 1, load-more
     * increments it, and loadData reads it to choose between replacing and appending.
     */
    private int page = 1;
    /**
     * The page size is sent to the presenter as a string, 20 rows per request.
     */
    private String rows = "20";
    /**
     * Stays -1 until a delete button is tapped, then holds the adapter position that handleMessage
     * case 1 removes.
     */
    private int postion = -1;

    /**
     * 返回刷新
     */
    @Subscriber(tag = "NativePlaceActivity")
    public void sub(final String str) {
        // Setting page back to 1 makes loadData clear the list before adding the fresh results.
        page = 1;
        mPresenter.localVideo(Message.obtain(this, "msg"), String.valueOf(page), rows);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this, 1);
        return R.layout.activity_local_production;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initRecyclerView();
        baseQuickAdapter = new BaseQuickAdapter<LocalProductionBean, BaseViewHolder>(R.layout.item_local_video, localVideoList) {
            @Override
            protected void convert(BaseViewHolder helper, LocalProductionBean item) {
                RelativeLayout rlCollect = helper.getView(R.id.rl_collect);
                ImageView ivCollect = helper.getView(R.id.iv_collect);
                LinearLayout llDel = helper.getView(R.id.ll_del);
                ImageLoader.bgWith(LocalProductionActivity.this, item.getCover(), ivCollect);

                llDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the button is clicked rather than when the row
                        // is bound, so it allows for rows removed since binding.
                        postion = helper.getAdapterPosition();
                        EasyCommonDialog.getInstance(LocalProductionActivity.this)
                                .setMessage("您确定要删除此视频？")
                                .touchCancel(false)
                                    .setPositiveButton("确认", new EasyCommonDialog.OnPositiveClickListener() {
                                        @Override
                                        public boolean onPositiveEvent(Dialog dialog, View v) {
                                            // The loading dialog shown here is cancelled in
                                            // hideLoading.
                                            LoadingDialogUtil.show(LocalProductionActivity.this);
                                            // The outcome arrives later in handleMessage with what
                                            // == 1, which uses postion to remove the row.
                                            mPresenter.videoManage(Message.obtain(LocalProductionActivity.this, "msg"), item.getId());
                                            return false;
                                        }
                                    }).setNegativeButton("取消", new EasyCommonDialog.OnNegativeClickListener() {
                            @Override
                            public boolean onNegativeEvent(Dialog dialog, View v) {
                                return false;
                            }
                        }).create().show();
                    }
                });
            }
        };
        // The adapter is attached before the first request, so loadData always has an adapter to
        // notify.
        rcvCollect.setAdapter(baseQuickAdapter);
        page = 1;
        mPresenter.localVideo(Message.obtain(this, "msg"), String.valueOf(page), rows);

        // Must run after the adapter is created, because initListener registers a click listener
        // on it.
        initListener();
    }


    /**
     * 收到修改通知，将删除列表，更新UI
     *
     * @param position
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "local_delete_video_position")
    public void deleteLocalEvent(int position) {
        // Ignores indexes past the end; for example, with 3 rows, position 3 changes nothing.
        if (position < baseQuickAdapter.getData().size()) {
            localVideoList.remove(position);
            baseQuickAdapter.notifyItemRemoved(position);
        }
    }


    private void initListener() {
        baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Posted before starting the detail screen.
                EventBus.getDefault().post("", "OPEN_VOLUME");
                // The event is sticky so the detail screen can still receive it after it starts;
                // it carries the shared list, the current page and the tapped index.
                EventBus.getDefault().postSticky(new LocalVideoListEvent(localVideoList, page, position));
                Intent intent = new Intent(LocalProductionActivity.this, LocalVideoDetailActivity.class);
                startActivity(intent);
            }
        });

        srRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                mPresenter.localVideo(Message.obtain(LocalProductionActivity.this, "msg"), String.valueOf(page), rows);
            }
        });
        srRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is increased before the request, so after the first load, load-more
                // asks for page 2.
                page++;
                mPresenter.localVideo(Message.obtain(LocalProductionActivity.this, "msg"), String.valueOf(page), rows);
            }
        });
    }

    private void initRecyclerView() {
        // 三列网格
        rcvCollect.setLayoutManager(new GridLayoutManager(this, 3));
    }

    @Nullable
    @Override
    public LocalProductionPresenter obtainPresenter() {
        return new LocalProductionPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // Stops every indicator at once, whichever of the dialog, refresh or load-more was active.
        LoadingDialogUtil.cancel();
        srRefresh.finishRefresh();
        srRefresh.finishLoadMore();
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        Preconditions.checkNotNull(message);
        // Code 0 carries a page of videos, and code 1 carries the delete reply text.
        switch (message.what) {
            case 0://获取本地视频列表
                if (null != message.obj) {
                    // This unchecked cast relies on the presenter putting a
                    // List<LocalProductionBean> in obj for code 0.
                    List<LocalProductionBean> localVideoBeans = (List<LocalProductionBean>) message.obj;
                    if (localVideoBeans != null) {
                        loadData(localVideoBeans);
                    }
                }
                break;
            case 1://删除本地视频列表
                ShanToastUtil.TextToast(this, (String) message.obj);
                // Removes by index, using the position saved when the delete button was clicked.
                localVideoList.remove(postion);
                baseQuickAdapter.notifyDataSetChanged();

                // Shows the empty-state view once the last row is gone.
                if (localVideoList == null || localVideoList.isEmpty()) {
                    llNoMore.setVisibility(View.VISIBLE);
                } else {
                    llNoMore.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * On page 1 this toggles the empty view and clears the list; on a later page an empty result
     * only shows a toast and leaves the list unchanged. Otherwise the results are appended; for
     * example, a second page of 20 grows the list from 20 to 40.
     */
    private void loadData(List<LocalProductionBean> localVideoBeans) {
        if (page <= 1) {
            if (localVideoBeans == null || localVideoBeans.isEmpty()) {
                llNoMore.setVisibility(View.VISIBLE);
            } else {
                llNoMore.setVisibility(View.GONE);
            }
            if (localVideoList != null) {
                localVideoList.clear();
            } else {
                localVideoList = new ArrayList<>();
            }

        } else if (localVideoBeans.size() <= 0) {
            ToastUtils.showShort("没有更多数据了");
            return;
        }
        localVideoList.addAll(localVideoBeans);
        // The adapter can still be null only if a result arrives before initData has created it.
        if (baseQuickAdapter != null) {
            baseQuickAdapter.notifyDataSetChanged();
        }
    }

}
