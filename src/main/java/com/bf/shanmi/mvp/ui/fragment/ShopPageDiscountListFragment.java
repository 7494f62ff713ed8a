/*
 * Lists the discount videos for the link id it was created with, 20 per page, and opens the video
 * player when an approved item is tapped. initData sets up the list and listeners, then loads page
 * 1. The reply arrives in handleMessage as what 209, which posts a count event and hands the rows
 * to ShanCommonUtil.setListData to replace or append them. page holds the next page to request and
 * isRefresh tells setListData whether to replace the rows. Both are set before each request and
 * read when its reply comes back.
 */
package com.bf.shanmi.mvp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.CheckUtils;
import com.bf.shanmi.event.ShopEvents;
import com.bf.shanmi.event.ToSuperVideoListEvents;
import com.bf.shanmi.mvp.model.entity.BaseVideoBean;
import com.bf.shanmi.mvp.presenter.NormalVideoListPresenter;
import com.bf.shanmi.mvp.ui.activity.SuperVideoActivity;
import com.bf.shanmi.mvp.ui.adapter.MyShopPageDiscountAdapter;
import com.bf.shanmi.view.widget.EmptyView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanToastUtil;
import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class ShopPageDiscountListFragment extends BaseFragment<NormalVideoListPresenter> implements IView {

    SmartRefreshLayout refresh_layout;
    RecyclerView mRecyclerView;
    private String personalId;
    private List<BaseVideoBean> mData = new ArrayList<>();
    private MyShopPageDiscountAdapter mAdapter;
    private int page = 1;
    private boolean isRefresh = true;

    @Override
    protected boolean userLazy() {
        return true;
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requires arguments, which newInstance always sets. The link id read here is sent with
        // every list request.
        personalId = getArguments().getString("linkId");
        return inflater.inflate(R.layout.fragment_discount_list, container, false);
    }

    public static ShopPageDiscountListFragment newInstance(String id) {
        ShopPageDiscountListFragment shopPageDiscountListFragment = new ShopPageDiscountListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("linkId", id);
        shopPageDiscountListFragment.setArguments(bundle);
        return shopPageDiscountListFragment;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        initRecyclerView();
        initListener();
        // The first load asks for page 1 with isRefresh still at its initial true, so the reply
        // replaces the list and moves page to 2.
        mPresenter.getMerchantVideoList(Message.obtain(this, "msg"), personalId, page + "",
                "20");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Reloads from page 1 whenever an addSend event is posted; the posted string itself is not
     * used.
     */
    @Subscriber(tag = "addSend")
    public void upDateList(String tag) {
        page = 1;
        isRefresh = true;
        mPresenter.getMerchantVideoList(Message.obtain(this, "msg"), personalId, page + "",
                "20");
    }

    /**
     * Clears the adapter's list and redraws it. page and isRefresh are left as they are.
     */
    public void clearData() {
        if (mAdapter != null) {
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public NormalVideoListPresenter obtainPresenter() {
        return new NormalVideoListPresenter(ArtUtils.obtainAppComponentFromContext(getAttachActivity()));
    }

    @Override
    public void showLoading() {

    }

    /**
     * Ends both indicators because nothing here records which kind of request has finished.
     */
    @Override
    public void hideLoading() {
        if (refresh_layout != null) {
            refresh_layout.finishRefresh();
            refresh_layout.finishLoadMore();
        }
        LoadingDialogUtil.cancel();
    }

    @Override
    public void showMessage(String message) {
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(Message msg) {
        Preconditions.checkNotNull(msg);
        switch (msg.what) {
            case 209:
                List<BaseVideoBean> infoBeans = (List<BaseVideoBean>) msg.obj;
                // The event is tagged discountTotal and carries msg.arg1 together with the link
                // id, so a listener can tell which id the figure belongs to.
                EventBus.getDefault().post(new ShopEvents(msg.arg1, personalId), "discountTotal");
              // On a refresh, page is set to 2 before setListData. The callbacks it fires may then
              // change page again, so this order matters.
              if (isRefresh) {
                  page = 2;
              }
                // 20 is the page size and matches the limit sent with each request. For example,
                // the first reply sets page to 2. A load-more then requests page 2 with isRefresh
                // false, and if setListData fires onLoadMoreEvent, page becomes 3.
                ShanCommonUtil.setListData(isRefresh, 20, mAdapter, infoBeans, refresh_layout,
                        new ShanCommonUtil.OnNextPageListener() {
                            @Override
                            public void onLoadMoreEvent() {
                                page++;
                            }

                            @Override
                            public void onRefreshEvent() {
                                page = 2;
                            }

                            @Override
                            public void onEmptyEvent() {

                                // The empty view text depends on whether checkSelf judges the link
                                // id to be the viewer's own.
                                if (ShanCommonUtil.checkSelf(personalId)) {
                                    mAdapter.setEmptyView(new EmptyView(getAttachActivity(), R.drawable.myworld_work_empty, R.string.myworld_dicount_empty_myself, true));
                                } else {
                                    mAdapter.setEmptyView(new EmptyView(getAttachActivity(), R.drawable.myworld_work_empty, R.string.myworld_dicount_empty, true));
                                }
                            }
                        });
                break;
            default:
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void initRecyclerView() {
        // 解决调用 notifyItemChanged 闪烁的问题
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getAttachActivity(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new MyShopPageDiscountAdapter(R.layout.item_discount_list, mData);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap is dropped when isFastClick reports false or when there is no item at the
                // position.
                if (!CheckUtils.isFastClick()) {
                    return;
                }
                if (mAdapter.getItem(position) == null) {
                    return;
                }
                // Only status "1" opens the player. Any other non-empty status shows a toast, and
                // an empty status does nothing.
                if (!TextUtils.isEmpty(mAdapter.getItem(position).getCheckStatus())) {
                    switch (mAdapter.getItem(position).getCheckStatus()) {
                        case "1":
                            // The event packs the loaded list, the tapped position, the paging
                            // values and the link id.
                            ToSuperVideoListEvents toSuperVideoListEvents = new ToSuperVideoListEvents();
                            toSuperVideoListEvents.setType(3);
                            toSuperVideoListEvents.setIsFromMine("1");
                            toSuperVideoListEvents.setList(mAdapter.getData());
                            toSuperVideoListEvents.setSelectorPosition(position);
                            // page is the next page to load here; the player asks for the one
                            // after the page it is given, so it gets the last page loaded.
                            toSuperVideoListEvents.setPage(page - 1);
                            toSuperVideoListEvents.setLimit(20);
                            toSuperVideoListEvents.setPersonalId(personalId);
                            // The event is posted sticky before the activity starts, so it stays
                            // available to a subscriber that registers later.
                            EventBus.getDefault().postSticky(toSuperVideoListEvents);
                            Intent videoIntent = new Intent(getAttachActivity(), SuperVideoActivity.class);
                            startActivity(videoIntent);

                            break;
                        default:
                            ShanToastUtil.TextToast("只有审核通过后才能查看");
                            break;
                    }
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    private void initListener() {
        // Pull-to-refresh is disabled here, so the refresh listener below runs only if refresh is
        // enabled again.
        refresh_layout.setEnableRefresh(false);
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh request asks for page 1 by literal instead of through page; the
                // reply's refresh handling then sets page to 2.
                isRefresh = true;
                mPresenter.getMerchantVideoList(Message.obtain(ShopPageDiscountListFragment.this, "msg"), personalId, "1",
                        "20");
            }
        });
        refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more sends the current page, which already points past the last page
                // loaded.
                isRefresh = false;
                mPresenter.getMerchantVideoList(Message.obtain(ShopPageDiscountListFragment.this, "msg"), personalId, page + "",
                        "20");
            }
        });
    }

    /**
     * Switches the list to another link id and restarts at page 1 with isRefresh set, so the reply
     * replaces the old rows. Nothing is sent while the presenter is null, but the new id is still
     * kept for the next request.
     */
    public void updateById(String linkId) {
        personalId = linkId;
        page = 1;
        isRefresh = true;
        if (mPresenter != null) {
            mPresenter.getMerchantVideoList(Message.obtain(this, "msg"), personalId, page + "",
                    "20");
        }
    }
}
