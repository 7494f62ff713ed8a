/*
 * Shows the user's collected videos as a paged two-column grid and lets the user select and remove
 * them. Pull-to-refresh asks the presenter for page 1, and load-more asks for the next page. The
 * replies come back through handleMessage as what 1001 for a page and 1009 after a removal. Edit
 * mode lives in the parent MineCollectFragment: while it is on, a tap toggles a row's collectState
 * and reports the count, and otherwise a tap hands the list to SuperVideoActivity through a sticky
 * event. ToCollectVideoListEvents from the event bus can trigger a reload, or add or remove a
 * single item.
 */
package com.bf.shanmi.mvp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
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

public class MineCollectWorksFragment extends BaseFragment<MineCollectPresenter> implements IView {

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.commonStationView)
    CommonStationView commonStationView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Built in initData over mList; every change to mList is followed by a notify call on this
     * adapter.
     */
    private BaseRecyclerAdapter<BaseVideoBean> adapter;

    /**
     * The items the grid shows, changed in place by refresh, load-more, removal, select-all and
     * bus events. The same list is handed to the player screen in ToSuperVideoListEvents.
     */
    private List<BaseVideoBean> mList = new ArrayList<>();
    /**
     * 1-based page of the latest request: refresh sets it to 1, load-more raises it before asking,
     * and an empty later page lowers it again.
     */
    private int page = 1;
    /**
     * Page size sent with every request and passed on to the player screen.
     */
    private int limit = 20;
    /**
     * True between showLoading and hideLoading; isCanEdit refuses edit mode meanwhile.
     */
    private boolean isLoading = false;
    /**
     * Parent fragment that owns edit mode; the cast in initData fails with ClassCastException if
     * this fragment is hosted anywhere else.
     */
    private MineCollectFragment mineCollectFragment;

    public static MineCollectWorksFragment newInstance() {
        MineCollectWorksFragment mineCollectWorksFragment = new MineCollectWorksFragment();
        Bundle bundle = new Bundle();
        mineCollectWorksFragment.setArguments(bundle);
        return mineCollectWorksFragment;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.new_fragment_mine_collect_works, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Needed for the @Subscriber method below to receive events; onDestroy unregisters.
        EventBus.getDefault().register(this);
        mineCollectFragment = (MineCollectFragment) getParentFragment();
        commonStationView.setIvNull(R.drawable.empty_active_person_collect);
        commonStationView.setTvNull("打动你就这么难吗？");
        // Tapping the empty view starts a refresh, which runs onRefresh and loads page 1.
        commonStationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smartRefreshLayout.autoRefresh();
            }
        });
        adapter = new BaseRecyclerAdapter<BaseVideoBean>(getAttachActivity(), recyclerView, R.layout.new_item_mine_collect_works, mList) {
            @Override
            public void convert(BaseRecyclerHolder holder, BaseVideoBean item, int position, boolean isScrolling) {
                ConstraintLayout layoutRoot = holder.getView(R.id.layoutRoot);
                ImageView ivPicture = holder.getView(R.id.ivPicture);
                TextView tvTag = holder.getView(R.id.tvTag);
                ImageView ivSelectBg = holder.getView(R.id.ivSelectBg);
                ImageView ivSelect = holder.getView(R.id.ivSelect);
                TextView tvPriseNum = holder.getView(R.id.tvPriseNum);
                ImageView ivPlayer = holder.getView(R.id.ivPlayer);
                TextView tvContent = holder.getView(R.id.tvContent);
                ShanImageLoader.cornerWith(MineCollectWorksFragment.this, item.getCover(), ivPicture, DisplayUtils.dp2px(getAttachActivity(), 5.0F));
                // The tag shows only when videoType is exactly the string "8".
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
                // The selection overlay follows the parent's edit mode each time a row is bound,
                // so the parent must rebind rows after switching modes.
                if (mineCollectFragment.isEditState()) {
                    ivSelectBg.setVisibility(View.VISIBLE);
                    ivSelect.setVisibility(View.VISIBLE);
                } else {
                    ivSelectBg.setVisibility(View.GONE);
                    ivSelect.setVisibility(View.GONE);
                }
                // In this grid collectState serves as the selection flag, not as the collected
                // status.
                if (item.isCollectState()) {
                    ivSelect.setImageResource(R.mipmap.icon_mine_collect_select);
                } else {
                    ivSelect.setImageResource(R.mipmap.icon_mine_collect_unselect);
                }
                tvPriseNum.setText(CommenUtils.toNumber(item.getPraiseNum()));
                tvContent.setText(item.getTitle());
                layoutRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In edit mode a tap flips the flag and recounts across the whole list,
                        // not just the visible rows, then reports the total. For example, with 3
                        // of 20 selected, tapping an unselected row reports 4.
                        if (mineCollectFragment.isEditState()) {
                            item.setCollectState(!item.isCollectState());
                            if (item.isCollectState()) {
                                ivSelect.setImageResource(R.mipmap.icon_mine_collect_select);
                            } else {
                                ivSelect.setImageResource(R.mipmap.icon_mine_collect_unselect);
                            }
                            int selectSize = 0;
                            for (int i = 0; i < mList.size(); i++) {
                                if (mList.get(i).isCollectState()) {
                                    selectSize++;
                                }
                            }
                            mineCollectFragment.toSelectState(selectSize);
                        } else {
                            // A tap is dropped when CheckUtils.isFastClick() returns false.
                            if (!CheckUtils.isFastClick()) {
                                return;
                            } else {
                                // Carries the whole list, the tapped position, the current page
                                // and the limit. Posting it sticky keeps it available to
                                // subscribers that register after the post, such as in the
                                // activity started next.
                                ToSuperVideoListEvents toSuperVideoListEvents = new ToSuperVideoListEvents();
                                toSuperVideoListEvents.setType(0);
                                toSuperVideoListEvents.setList(mList);
                                toSuperVideoListEvents.setSelectorPosition(position);
                                toSuperVideoListEvents.setPage(page);
                                toSuperVideoListEvents.setLimit(limit);
                                EventBus.getDefault().postSticky(toSuperVideoListEvents);
                                Intent intent = new Intent(getAttachActivity(), SuperVideoActivity.class);
                                startActivity(intent);
                            }

                        }
                    }
                });
            }
        };
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setLayoutManager(new GridLayoutManager(getAttachActivity(), 2));
        recyclerView.addItemDecoration(BaseRecyclerSpace.itemDecoration(2, 15, true));
        recyclerView.setAdapter(adapter);
        // A private pool that keeps up to 20 spare views of view type 0 for this grid.
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        recycledViewPool.setMaxRecycledViews(0, 20);
        recyclerView.setRecycledViewPool(recycledViewPool);
        // Load-more stays off until showList sees a non-empty list.
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (mList == null) {
                    mList = new ArrayList<>();
                }
                // Only the page is reset here; the old items stay on screen until the reply
                // arrives, because handleMessage clears mList for page 1.
                page = 1;
                mPresenter.collectionList(Message.obtain(MineCollectWorksFragment.this, "msg"), page, limit);
                // A refresh also ends edit mode in the parent and lets it update its controls.
                mineCollectFragment.setEditState(false);
                mineCollectFragment.upDateEditState();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page rises before the request; handleMessage lowers it again if the page
                // comes back empty, so the next load-more asks for the same page.
                page++;
                mPresenter.collectionList(Message.obtain(MineCollectWorksFragment.this, "msg"), page, limit);
            }
        });
        // Triggers onRefresh and so the first load.
        smartRefreshLayout.autoRefresh();
    }

    @Override
    protected boolean userLazy() {
        return false;
    }

    @Override
    public void setData(Object data) {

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

    /**
     * Ends both the refresh and the load-more animation, whichever is running, and closes both
     * loading dialogs. The null check covers calls that arrive after the views are unbound.
     */
    @Override
    public void hideLoading() {
        isLoading = false;
        LoadingDialogUtil.cancel();
        LoadingBackDialogUtil.cancel();
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void showMessage(String msg) {
        Preconditions.checkNotNull(msg);
        ToastUtils.showLong(getAttachActivity(), msg);
    }

    @Override
    public void handleMessage(Message msg) {
        Preconditions.checkNotNull(msg);
        switch (msg.what) {
            case 1001:
                // The presenter is expected to put a List<BaseVideoBean> in obj; the cast is
                // unchecked.
                List<BaseVideoBean> list = (List<BaseVideoBean>) msg.obj;
                // Clearing only on page 1 makes a refresh replace the list and a load-more append
                // to it.
                if (page == 1) {
                    mList.clear();
                }
                if (list != null && list.size() > 0) {
                    mList.addAll(list);
                    adapter.notifyDataSetChanged();
                } else {
                    // Example: load-more asks for page 3 and gets nothing, so page returns to 2.
                    // An empty page 1 instead leaves mList cleared, and showList then shows the
                    // empty view.
                    if (page > 1) {
                        page = page - 1;
                    }
                }
                showList();
                break;
            // Reply to cancelCollect: every item still flagged is dropped, which matches the ids
            // that were sent, and the list is rebuilt in place. Edit mode ends only when nothing
            // is left, but the parent is told to update in either case.
            case 1009:
                List<BaseVideoBean> list1 = new ArrayList<>();
                for (BaseVideoBean baseVideoBean : mList) {
                    if (baseVideoBean.isCollectState() == false) {
                        list1.add(baseVideoBean);
                    }
                }
                mList.clear();
                mList.addAll(list1);
                adapter.notifyDataSetChanged();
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
        // The empty view appears whenever the list is empty, and load-more is then turned off.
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
     * Edit mode is allowed only when no request is in flight and there is at least one item.
     */
    public boolean isCanEdit() {
        if (isLoading) {
            return false;
        }
        if (mList != null && mList.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Sets the flag on every item and rebinds every row to redraw the icons; the count is not
     * reported to the parent from here.
     */
    public void selectAll(boolean isSelect) {
        if (mList.size() > 0) {
            for (BaseVideoBean baseVideoBean : mList) {
                baseVideoBean.setCollectState(isSelect);
            }
        }
        adapter.notifyItemRangeChanged(0, mList.size());
    }

    public void scrollRecyclerView(int pos) {
        recyclerView.scrollToPosition(pos);
    }

    /**
     * Rebinds every row, for example after the parent toggles edit mode, so that the overlays
     * appear or disappear.
     */
    public void refreshRecyclerView() {
        adapter.notifyItemRangeChanged(0, mList.size());
    }

    /**
     * Goes through onRefresh, so it reloads page 1 and also ends edit mode.
     */
    public void refreshAllRecyclerView() {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.autoRefresh();
        }
    }

    /**
     * Turns both gestures on or off together; a later showList turns refresh back on and sets
     * load-more from the list size.
     */
    public void setSmartRefreshLayoutState(boolean resh) {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.setEnableRefresh(resh);
            smartRefreshLayout.setEnableLoadMore(resh);
        }
    }

    /**
     * Sends the ids of all flagged items; with an empty list nothing is sent. If no item is
     * flagged, an empty id list is still sent. The presenter's reply arrives as what 1009.
     */
    public void cancelCollect() {
        if (mList.size() > 0) {
            List<String> list = new ArrayList<>();
            for (BaseVideoBean baseVideoBean : mList) {
                if (baseVideoBean.isCollectState()) {
                    list.add(baseVideoBean.getId());
                }
            }
            ResponseCollectBean responseCollectBean = new ResponseCollectBean();
            responseCollectBean.setVideoIdArr(list);
            mPresenter.cancelCollection(Message.obtain(this, "msg"), responseCollectBean);
        }
    }

    /**
     * Type -1000 drives paging: operating state 0 refreshes and 1 loads more. Type 0 changes one
     * item: state 0 puts the event's bean at the top, and any other state removes the first item
     * whose id matches. After a type 0 change the grid scrolls to the event's position, clamped to
     * the list, and the empty view is updated.
     */
    @Subscriber
    public void toCollectVideoList(ToCollectVideoListEvents toCollectVideoListEvents) {
        if (toCollectVideoListEvents.getType() == -1000 && smartRefreshLayout != null) {
            if (toCollectVideoListEvents.getOperatingState() == 0) {
                smartRefreshLayout.autoRefresh();
            } else if (toCollectVideoListEvents.getOperatingState() == 1) {
                smartRefreshLayout.autoLoadMore();
            }
        }
        if (toCollectVideoListEvents.getType() == 0) {
            if (toCollectVideoListEvents.getOperatingState() == 0) {
                mList.add(0, toCollectVideoListEvents.getBaseVideoBean());
            } else {
                // Only the first match is removed; if no id matches, the list is unchanged.
                for (int i = 0; i < mList.size(); i++) {
                    if (TextUtils.equals(toCollectVideoListEvents.getBaseVideoBean().getId(), mList.get(i).getId())) {
                        mList.remove(i);
                        break;
                    }
                }
            }
            adapter.notifyDataSetChanged();
            if (toCollectVideoListEvents.getSelectorPosition() < 0) {
                recyclerView.scrollToPosition(0);
            } else if (toCollectVideoListEvents.getSelectorPosition() >= mList.size()) {
                // Example: with 5 items, a position of 7 scrolls to row 4.
                recyclerView.scrollToPosition(mList.size() - 1);
            } else {
                // An in-range position scrolls to that row. A negative position scrolls to the
                // top, and one at or past the end scrolls to the last row.
                recyclerView.scrollToPosition(toCollectVideoListEvents.getSelectorPosition());
            }
            showList();
        }
    }
}
