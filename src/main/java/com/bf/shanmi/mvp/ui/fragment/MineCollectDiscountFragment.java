/*
 * Shows the user's collected items of this category in a two-column grid with pull-to-refresh and
 * paged load-more, and lets the parent MineCollectFragment drive an edit mode for selecting and
 * cancelling items. initData wires the views and the adapter, then starts a refresh. Refresh and
 * load-more ask the presenter for a page, and handleMessage merges the result into mList before
 * showList switches between the grid and the empty-state view. mList backs the adapter, the
 * selection count, cancelCollect and the event handler, and each item's collect-state flag serves
 * as its selection mark in edit mode. Events received through EventBus can trigger a refresh or
 * load-more, or add or remove a single item.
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
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.manager.recycler.BaseRecyclerAdapter;
import com.bf.shanmi.app.manager.recycler.BaseRecyclerHolder;
import com.bf.shanmi.app.manager.recycler.BaseRecyclerSpace;
import com.bf.shanmi.app.utils.CheckUtils;
import com.bf.shanmi.app.utils.CommenUtils;
import com.bf.shanmi.app.utils.DisplayUtils;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.event.ToCollectVideoListEvents;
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
import org.simple.eventbus.Subscriber;

/**
 * 收藏 --打折
 */
public class MineCollectDiscountFragment extends BaseFragment<MineCollectPresenter> implements IView {

    /**
     * Filled by MineCollectDiscountFragment_ViewBinding from the inflated layout, so these three
     * views are null once unbind has run.
     */
    SmartRefreshLayout smartRefreshLayout;
    CommonStationView commonStationView;
    RecyclerView recyclerView;
    private BaseRecyclerAdapter<BaseVideoBean> adapter;
    /**
     * Assigned in initData; the adapter, refresh listener and handleMessage all call it without a
     * null check.
     */
    private MineCollectFragment mineCollectFragment;
    /**
     * Single backing list handed to the adapter; it is always cleared and refilled in place rather
     * than replaced, so the adapter keeps seeing the same items.
     */
    private List<BaseVideoBean> mList = new ArrayList<>();
    /**
     * 1-based page index; it is reset to 1 on refresh, raised before each load-more and lowered
     * again when that page comes back empty.
     */
    private int page = 1;
    private int limit = 20;
    /**
     * Set by showLoading and cleared by hideLoading; while true, isCanEdit reports false.
     */
    private boolean isLoading = false;

    @Override
    protected boolean userLazy() {
        return false;
    }

    /**
     * Arguments are an empty Bundle; the fragment reads nothing from them.
     */
    public static MineCollectDiscountFragment newInstance() {
        MineCollectDiscountFragment fragment = new MineCollectDiscountFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.new_fragment_mine_collect_discount, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Must run before any ToCollectVideoListEvents arrive; it is paired with the unregister
        // call in onDestroy.
        EventBus.getDefault().register(this);

        // The fragment must be hosted as a child of a MineCollectFragment, because this cast and
        // the later parent calls depend on it.
        mineCollectFragment = (MineCollectFragment) getParentFragment();

        commonStationView.setIvNull(R.drawable.empty_active_person_collect);
        commonStationView.setTvNull("打动你就这么难吗？");
        // Tapping the empty-state view retries the load through the same refresh path as a
        // pull-down.
        commonStationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smartRefreshLayout.autoRefresh();
            }
        });

        adapter = new BaseRecyclerAdapter<BaseVideoBean>(getAttachActivity(), recyclerView, R.layout.new_item_mine_collect_discount, mList) {
            @Override
            public void convert(BaseRecyclerHolder holder, final BaseVideoBean item, final int position, boolean isScrolling) {
                ConstraintLayout layoutRoot = holder.getView(R.id.layoutRoot);
                ImageView ivPicture = holder.getView(R.id.ivPicture);
                TextView tvTag = holder.getView(R.id.tvTag);
                ImageView ivSelectBg = holder.getView(R.id.ivSelectBg);
                final ImageView ivSelect = holder.getView(R.id.ivSelect);
                TextView tvPriseNum = holder.getView(R.id.tvPriseNum);
                ImageView ivPlayer = holder.getView(R.id.ivPlayer);
                TextView tvContent = holder.getView(R.id.tvContent);

                // Loads the cover with 5 dp rounded corners, converted to pixels for the current
                // display.
                ShanImageLoader.cornerWith(MineCollectDiscountFragment.this, item.getCover(), ivPicture, DisplayUtils.dp2px(getAttachActivity(), 5));
                // The tag label is shown only when the item's video type string equals "8".
                if (TextUtils.equals("8", item.getVideoType())) {
                    tvTag.setVisibility(View.VISIBLE);
                } else {
                    tvTag.setVisibility(View.GONE);
                }

                if (TextUtils.equals("video", item.getFileType())) {
                    ivPlayer.setVisibility(View.VISIBLE);
                } else {
                    ivPlayer.setVisibility(View.GONE);
                }

                // The selection overlay follows the parent's edit state at bind time, so rows only
                // change after a rebind such as refreshRecyclerView.
                if (mineCollectFragment.isEditState()) {
                    // 如果当前的状态是编辑状态  显示选中的样式
                    ivSelectBg.setVisibility(View.VISIBLE);
                    ivSelect.setVisibility(View.VISIBLE);
                } else {
                    ivSelectBg.setVisibility(View.GONE);
                    ivSelect.setVisibility(View.GONE);
                }

                // The collect-state flag doubles as the selection mark, so the icon shows whether
                // the item is picked for cancellation.
                if (item.isCollectState()) {
                    ivSelect.setImageResource(R.mipmap.icon_mine_collect_select);
                } else {
                    ivSelect.setImageResource(R.mipmap.icon_mine_collect_unselect);
                }

                tvPriseNum.setText(CommenUtils.toNumber(item.getPraiseNum()));
                // Puts the tag name between # signs in orange in front of the title, rendered
                // through Html.fromHtml.
                tvContent.setText(Html.fromHtml("<font color=\"#FF9F00\">#" + item.getTagName() + "#</font> " + item.getTitle()));

                layoutRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In edit mode a tap flips the item's flag and swaps the icon directly
                        // without notifying the adapter. It then recounts the selected items
                        // across all of mList and reports the total to the parent; for example, 2
                        // selected out of 5 gives toSelectState(2).
                        if (mineCollectFragment.isEditState()) {
                            // 如果当前的状态是编辑状态  显示选中的样式
                            item.setCollectState(!item.isCollectState());
                            if (item.isCollectState()) {
                                ivSelect.setImageResource(R.mipmap.icon_mine_collect_select);
                            } else {
                                ivSelect.setImageResource(R.mipmap.icon_mine_collect_unselect);
                            }
                            int selectNum = 0;
                            for (int i = 0; i < mList.size(); i++) {
                                if (mList.get(i).isCollectState()) {
                                    selectNum += 1;
                                }
                            }
                            mineCollectFragment.toSelectState(selectNum);
                        } else {
                            // Outside edit mode, the tap is dropped whenever
                            // CheckUtils.isFastClick returns false.
                            if (!CheckUtils.isFastClick()) return;
                            // The event carries the list, the tapped position and the current page
                            // and limit. It is posted sticky before the activity starts so the
                            // activity can still receive it after it registers.
                            ToSuperVideoListEvents events = new ToSuperVideoListEvents();
                            events.setType(2);
                            events.setList(mList);
                            events.setSelectorPosition(position);
                            events.setPage(page);
                            events.setLimit(limit);
                            EventBus.getDefault().postSticky(events);
                            Intent intent = new Intent(getAttachActivity(), SuperVideoActivity.class);
                            startActivity(intent);
                        }
                    }
                });
            }
        };
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Two columns; the item decoration is created with the same column count.
        recyclerView.setLayoutManager(new GridLayoutManager(getAttachActivity(), 2));
        recyclerView.addItemDecoration(BaseRecyclerSpace.itemDecoration(2, 15, true));
        recyclerView.setAdapter(adapter);

        // A dedicated pool that keeps up to 20 recycled holders of view type 0.
        RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
        pool.setMaxRecycledViews(0, 20);
        recyclerView.setRecycledViewPool(pool);

        smartRefreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        // Load-more stays off until showList finds at least one item.
        smartRefreshLayout.setEnableLoadMore(false);//是否启用上拉加载功能
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (mList == null) {
                    mList = new ArrayList<>();
                }
                // Resetting page to 1 makes handleMessage clear mList before adding the new
                // results. A refresh also leaves the parent's edit mode.
                page = 1;
                mPresenter.queryBuesCollectionList(Message.obtain(MineCollectDiscountFragment.this, "msg"), page, limit);

                mineCollectFragment.setEditState(false);
                mineCollectFragment.upDateEditState();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is raised before the request. If that page comes back empty,
                // handleMessage lowers it again, so the next load-more asks for the same page; for
                // example, an empty page 3 sets page back to 2.
                page++;
                mPresenter.queryBuesCollectionList(Message.obtain(MineCollectDiscountFragment.this, "msg"), page, limit);
            }
        });

        // First load, started as soon as initData runs.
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
        isLoading = false;
        LoadingDialogUtil.cancel();
        LoadingBackDialogUtil.cancel();
        // Both indicators are finished whichever one was running; the null check covers calls made
        // after the views were unbound.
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
    public void handleMessage(@NonNull Message msg) {
        Preconditions.checkNotNull(msg);
        switch (msg.what) {
            // Results for this code are read as a page of items, with page showing whether it was
            // a refresh (1) or a load-more.
            case 3001:
                List<BaseVideoBean> baseVideoBeans = (List<BaseVideoBean>) msg.obj;

                if (page == 1) {
                    mList.clear();
                }

                // An empty or null result on page 1 leaves mList cleared, so showList shows the
                // empty state. On later pages it only rolls page back.
                if (baseVideoBeans != null && baseVideoBeans.size() > 0) {
                    mList.addAll(baseVideoBeans);
                    adapter.notifyDataSetChanged();
                } else {
                    if (page > 1) {
                        page--;
                    }
                }

                showList();
                break;
            // Keeps only the items whose flag is not set, removing everything currently selected,
            // and rebuilds mList in place.
            case 1009:
                List<BaseVideoBean> allList = new ArrayList<>();
                for (BaseVideoBean item : mList) {
                    if (!item.isCollectState()) {
                        allList.add(item);
                    }
                }
                mList.clear();
                mList.addAll(allList);
                adapter.notifyDataSetChanged();

                // Once nothing is left the parent leaves edit mode; the parent is told to refresh
                // its edit controls in every case.
                if (mList.size() <= 0) {
                    mineCollectFragment.setEditState(false);
                }

                mineCollectFragment.upDateEditState();
                showList();
                break;
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void showList() {
        // The grid and load-more are shown only while the list holds items.
        if (mList.size() > 0) {
            // Every view access is null-checked because this can run after the views were unbound.
            if (commonStationView != null) {
                commonStationView.setVisibility(View.GONE);
            }

            if (recyclerView != null) {
                recyclerView.setVisibility(View.VISIBLE);
            }

            if (smartRefreshLayout != null) {
                smartRefreshLayout.setEnableRefresh(true);
                smartRefreshLayout.setEnableLoadMore(true);
            }
        } else {
            if (commonStationView != null) {
                commonStationView.setVisibility(View.VISIBLE);
            }

            if (recyclerView != null) {
                recyclerView.setVisibility(View.GONE);
            }

            if (smartRefreshLayout != null) {
                smartRefreshLayout.setEnableRefresh(true);
                smartRefreshLayout.setEnableLoadMore(false);
            }
        }
    }

    // 列表是否可以编辑
    public boolean isCanEdit() {
        // Editing is refused while a load is showing and when the list is empty.
        if (isLoading) {
            return false;
        }
        return mList != null && mList.size() > 0;
    }

    // 选择全部
    public void selectAll(boolean isAllSelect) {
        // Sets every item's flag to the same value, then rebinds all rows so the icons match.
        if (mList.size() > 0) {
            for (BaseVideoBean temp : mList) {
                temp.setCollectState(isAllSelect);
            }
        }

        adapter.notifyItemRangeChanged(0, mList.size());
    }

    public void scrollRecyclerView(int selectPosition) {
        recyclerView.scrollToPosition(selectPosition);
    }

    /**
     * Rebinds every row without reloading data, which is how rows pick up a change in the parent's
     * edit state.
     */
    public void refreshRecyclerView() {
        adapter.notifyItemRangeChanged(0, mList.size());
    }

    public void refreshAllRecyclerView() {
        // autoRefresh fires the refresh listener, which resets page to 1 and leaves the parent's
        // edit mode.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.autoRefresh();
        }
    }

    /**
     * One flag controls both pull-to-refresh and load-more; a later showList call can change them
     * again.
     */
    public void setSmartRefreshLayoutState(boolean isEnableRefresh) {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.setEnableRefresh(isEnableRefresh);
            smartRefreshLayout.setEnableLoadMore(isEnableRefresh);
        }
    }

    // 取消收藏
    public void cancelCollect() {
        // Sends the ids of all flagged items in a single request. The message is addressed to this
        // fragment, and nothing is sent when mList is empty.
        if (mList.size() > 0) {
            List<String> allList = new ArrayList<>();
            for (BaseVideoBean item : mList) {
                if (item.isCollectState()) {
                    allList.add(item.getId());
                }
            }

            ResponseCollectBean bean = new ResponseCollectBean();
            bean.setVideoIdArr(allList);
            mPresenter.cancelCollection(Message.obtain(MineCollectDiscountFragment.this, "msg"), bean);
        }
    }

    /**
     * Runs through EventBus only while registered, which lasts from initData until onDestroy.
     */
    @Subscriber
    public void toCollectVideoList(ToCollectVideoListEvents event) {
        // For type -1002, operating state 0 starts a refresh and 1 starts a load-more; any other
        // state does nothing.
        if (event.getType() == -1002) {
            if (event.getOperatingState() == 0) {
                smartRefreshLayout.autoRefresh();
            } else if (event.getOperatingState() == 1) {
                smartRefreshLayout.autoLoadMore();
            }
        } else if (event.getType() == 2) {
            // For type 2, state 0 inserts the bean at the top. Any other state removes the first
            // item with the same id, and nothing happens when no id matches.
            if (event.getOperatingState() == 0) {
                mList.add(0, event.getBaseVideoBean());
            } else {
                for (int i = 0; i < mList.size(); i++) {
                    if (TextUtils.equals(event.getBaseVideoBean().getId(), mList.get(i).getId())) {
                        mList.remove(i);
                        break;
                    }
                }
            }

            adapter.notifyDataSetChanged();
            // The scroll target is clamped to the list bounds; for example, with 5 items a
            // position of 7 scrolls to 4, and a negative position scrolls to 0.
            if (event.getSelectorPosition() < 0) {
                recyclerView.scrollToPosition(0);
            } else if (event.getSelectorPosition() >= mList.size()) {
                recyclerView.scrollToPosition(mList.size() - 1);
            } else {
                recyclerView.scrollToPosition(event.getSelectorPosition());
            }
            showList();
        }
    }

}
