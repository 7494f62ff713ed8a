/*
 * Shows a paged two-column grid of collected video items inside a parent MineCollectFragment, with
 * pull-to-refresh, load-more and an edit mode whose on/off state the parent holds. Refresh and
 * load-more ask the presenter for a page, and the reply comes back to handleMessage as what 2001,
 * which fills mList before showList swaps between the grid and the empty view. In edit mode a tap
 * toggles an item's selection and reports the selected count to the parent; outside it, a tap
 * posts a sticky event carrying the list and position, then opens SuperVideoActivity.
 * cancelCollect drops the selected items locally and sends their ids to the presenter, whose reply
 * arrives as 2009.
 */
package com.bf.shanmi.mvp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.manager.recycler.BaseRecyclerAdapter;
import com.bf.shanmi.app.manager.recycler.BaseRecyclerHolder;
import com.bf.shanmi.app.manager.recycler.BaseRecyclerSpace;
import com.bf.shanmi.app.utils.CheckUtils;
import com.bf.shanmi.app.utils.CommenUtils;
import com.bf.shanmi.app.utils.DisplayUtils;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.event.ToSuperVideoListEvents;
import com.bf.shanmi.mvp.model.entity.BaseVideoBean;
import com.bf.shanmi.mvp.model.entity.ResponseCollectBean;
import com.bf.shanmi.mvp.presenter.MineCollectPresenter;
import com.bf.shanmi.mvp.ui.activity.SuperVideoActivity;
import com.bf.shanmi.view.widget_new.CommonStationView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.LoadingBackDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanImageLoader;
import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.simple.eventbus.EventBus;

public class MineCollectExploreFragment extends BaseFragment<MineCollectPresenter> implements IView {

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.commonStationView)
    CommonStationView commonStationView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Backing list of the adapter; the same reference is also put into the sticky event and edited
     * in place by refresh, cancelCollect and selectAll.
     */
    private List<BaseVideoBean> mList = new ArrayList<>();
    private BaseRecyclerAdapter<BaseVideoBean> adapter;
    private MineCollectFragment mineCollectFragment;
    /**
     * One-based page number; load-more raises it before the request and the 2001 handler lowers it
     * again when that page comes back empty.
     */
    private int page = 1;
    private int limit = 20;
    /**
     * True between showLoading and hideLoading; isCanEdit refuses edit mode while it is set.
     */
    private boolean isLoading = false;

    public static MineCollectExploreFragment newInstance() {
        MineCollectExploreFragment fragment = new MineCollectExploreFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean userLazy() {
        return false;
    }

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container,
                         @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.new_fragment_mine_collect_explore, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Registration here must stay paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        // The cast requires the parent to be a MineCollectFragment; every bind and tap below reads
        // edit state from it.
        mineCollectFragment = (MineCollectFragment) getParentFragment();
        commonStationView.setIvNull(R.drawable.empty_active_person_collect);
        commonStationView.setTvNull("打动你就这么难吗？");
        // Tapping the empty view starts a refresh, so an empty page can be retried.
        commonStationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smartRefreshLayout.autoRefresh();
            }
        });
        adapter = new BaseRecyclerAdapter<BaseVideoBean>(getAttachActivity(), recyclerView,
                R.layout.new_item_mine_collect_explore, mList) {
            @Override
            public void convert(BaseRecyclerHolder holder, BaseVideoBean entity, int position,
                                boolean isScrolling) {
                ConstraintLayout layoutRoot = holder.getView(R.id.layoutRoot);
                ImageView ivPicture = holder.getView(R.id.ivPicture);
                ImageView ivSelectBg = holder.getView(R.id.ivSelectBg);
                ImageView ivSelect = holder.getView(R.id.ivSelect);
                TextView tvPriseNum = holder.getView(R.id.tvPriseNum);
                ImageView ivPlayer = holder.getView(R.id.ivPlayer);
                TextView tvContent = holder.getView(R.id.tvContent);
                ShanImageLoader.cornerWith(MineCollectExploreFragment.this,
                        entity.getCover(), ivPicture, DisplayUtils.dp2px(getAttachActivity(), 5));
                if (TextUtils.equals("video", entity.getFileType())) {
                    ivPlayer.setVisibility(View.VISIBLE);
                } else {
                    ivPlayer.setVisibility(View.GONE);
                }
                // The selection overlay shows only in edit mode, but the icon is still set on
                // every bind so a reused row never keeps a stale selected icon.
                if (mineCollectFragment.isEditState()) {
                    ivSelectBg.setVisibility(View.VISIBLE);
                    ivSelect.setVisibility(View.VISIBLE);
                } else {
                    ivSelectBg.setVisibility(View.GONE);
                    ivSelect.setVisibility(View.GONE);
                }
                if (entity.isCollectState()) {
                    ivSelect.setImageResource(R.mipmap.icon_mine_collect_select);
                } else {
                    ivSelect.setImageResource(R.mipmap.icon_mine_collect_unselect);
                }
                tvPriseNum.setText(CommenUtils.toNumber(entity.getUnlockNum()));
                tvContent.setText(entity.getTitle());
                layoutRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In edit mode the whole list is recounted after each toggle; with 3 of 20
                        // selected, tapping an unselected item passes 4 to toSelectState.
                        if (mineCollectFragment.isEditState()) {
                            entity.setCollectState(!entity.isCollectState());
                            if (entity.isCollectState()) {
                                ivSelect.setImageResource(R.mipmap.icon_mine_collect_select);
                            } else {
                                ivSelect.setImageResource(R.mipmap.icon_mine_collect_unselect);
                            }
                            int collectNum = 0;
                            for (int i = 0; i < mList.size(); i++) {
                                if (mList.get(i).isCollectState()) {
                                    collectNum++;
                                }
                            }
                            mineCollectFragment.toSelectState(collectNum);
                        } else {
                            // A false result from CheckUtils.isFastClick ends the tap without
                            // opening anything.
                            if (!CheckUtils.isFastClick()) {
                                return;
                            }
                            ToSuperVideoListEvents events = new ToSuperVideoListEvents();
                            events.setType(1);
                            events.setList(mList);
                            events.setSelectorPosition(position);
                            events.setPage(page);
                            events.setLimit(limit);
                            // Posted as sticky so SuperVideoActivity, started on the next lines,
                            // still receives the event after it registers.
                            EventBus.getDefault().postSticky(events);
                            Intent intent = new Intent(getAttachActivity(),
                                    SuperVideoActivity.class);
                            MineCollectExploreFragment.this.startActivity(intent);
                        }
                    }
                });
            }
        };
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setLayoutManager(new GridLayoutManager(getAttachActivity(), 2));
        recyclerView.addItemDecoration(BaseRecyclerSpace.itemDecoration(2,
                15, true));
        recyclerView.setAdapter(adapter);
        // This pool keeps up to 20 recycled views of view type 0, the default type when the
        // adapter defines no others.
        RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
        pool.setMaxRecycledViews(0, 20);
        recyclerView.setRecycledViewPool(pool);
        smartRefreshLayout.setEnableRefresh(true);
        // Load-more stays off until showList sees at least one item.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (mList == null) {
                    mList = new ArrayList<>();
                }
                // Resetting to page 1 makes the 2001 handler clear mList before adding the reply;
                // a refresh also takes the parent out of edit mode.
                page = 1;
                mPresenter.queryMydeblockedVideos(Message.obtain(
                        MineCollectExploreFragment.this, "msg"), page, limit);
                mineCollectFragment.setEditState(false);
                mineCollectFragment.upDateEditState();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number is raised before the request, so a reply with no items has to
                // roll it back.
                page++;
                mPresenter.queryMydeblockedVideos(Message.obtain(
                        MineCollectExploreFragment.this, "msg"), page, limit);
            }
        });
        smartRefreshLayout.autoRefresh();
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public MineCollectPresenter obtainPresenter() {
        return new MineCollectPresenter(ArtUtils.obtainAppComponentFromContext(getContext()));
    }

    @Override
    public void showLoading() {
        isLoading = true;
        LoadingDialogUtil.show(getAttachActivity());
    }

    @Override
    public void hideLoading() {
        // Both finish calls run, so whichever of refresh or load-more is active stops animating.
        isLoading = false;
        LoadingDialogUtil.cancel();
        LoadingBackDialogUtil.cancel();
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ToastUtils.showLong(getAttachActivity(), message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        Preconditions.checkNotNull(message);
        switch (message.what) {
            // Page result: page 1 replaces the list, later pages append. If page 3 returns
            // nothing, page drops back to 2, so the next load-more asks for page 3 again; if page
            // 1 returns nothing, the list stays cleared and showList shows the empty view.
            case 2001:
                List response = (List) message.obj;
                if (page == 1) {
                    mList.clear();
                }
                if (response != null && response.size() > 0) {
                    mList.addAll(response);
                    adapter.notifyDataSetChanged();
                } else {
                    if (page > 1) {
                        page--;
                    }
                }
                showList();
                break;
            // Reply to unlockVideo; mList was already trimmed in cancelCollect, so this only
            // redraws and leaves edit mode when nothing remains.
            case 2009:
                mineCollectFragment.upDateEditState();
                adapter.notifyDataSetChanged();
                if (mList.size() <= 0) {
                    mineCollectFragment.setEditState(false);
                }
                mineCollectFragment.upDateEditState();
                showList();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void showList() {
        // The empty view shows whenever the list is empty. A later empty page keeps the existing
        // items visible.
        if (mList.size() <= 0) {
            if (commonStationView != null) {
                commonStationView.setVisibility(View.VISIBLE);
            }
            if (recyclerView != null) {
                recyclerView.setVisibility(View.GONE);
            }
            smartRefreshLayout.setEnableRefresh(true);
            smartRefreshLayout.setEnableLoadMore(false);
        } else {
            if (commonStationView != null) {
                commonStationView.setVisibility(View.GONE);
            }
            if (recyclerView != null) {
                recyclerView.setVisibility(View.VISIBLE);
            }
            smartRefreshLayout.setEnableRefresh(true);
            smartRefreshLayout.setEnableLoadMore(true);
        }
    }

    /**
     * Edit mode is allowed only when no request is in progress and at least one item is shown.
     */
    public boolean isCanEdit() {
        if (isLoading) {
            return false;
        }
        return mList != null && mList.size() > 0;

    }

    /**
     * Sets every item's flag and redraws; the parent's selected count is not updated here.
     */
    public void selectAll(boolean isSelect) {
        if (mList.size() > 0) {
            for (BaseVideoBean bean : mList) {
                bean.setCollectState(isSelect);
            }
        }
        adapter.notifyItemRangeChanged(
                0, mList.size());
    }

    public void scrollRecyclerView(int position) {
        recyclerView.scrollToPosition(position);
    }

    public void refreshRecyclerView() {
        adapter.notifyItemRangeChanged(0,
                mList.size());
    }

    public void refreshAllRecyclerView() {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.autoRefresh();
        }
    }

    /**
     * Refresh and load-more are always switched together; a later showList call can turn them back
     * on.
     */
    public void setSmartRefreshLayoutState(boolean isRefresh) {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.setEnableRefresh(isRefresh);
            smartRefreshLayout.setEnableLoadMore(isRefresh);
        }
    }

    /**
     * Selected items are removed from the list before the request is sent. The adapter is notified
     * at once, and again when the 2009 result arrives. Does nothing when the list is empty.
     */
    public void cancelCollect() {
        if (mList.size() > 0) {
            List<BaseVideoBean> pushList = new ArrayList<>();
            List<String> idsList = new ArrayList<>();
            // Splits the list: selected ids go into the request and unselected items stay, so 5
            // items with 2 selected send 2 ids and leave 3 rows.
            for (BaseVideoBean bean : mList) {
                if (bean.isCollectState()) {
                    idsList.add(bean.getId());
                } else {
                    pushList.add(bean);
                }
            }
            mList.clear();
            mList.addAll(pushList);
            adapter.notifyDataSetChanged();
            ResponseCollectBean responseCollectBean = new ResponseCollectBean();
            responseCollectBean.setVideoIdArr(idsList);
            mPresenter.unlockVideo(Message.obtain(this, "msg"),
                    responseCollectBean);
        }
    }
}
