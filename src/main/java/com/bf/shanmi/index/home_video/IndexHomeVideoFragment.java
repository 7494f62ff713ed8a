/*
 * Shows a vertically paged feed of videos, one child fragment per item, inside a pull-to-refresh
 * layout, and loads it page by page through the presenter. initData wires the refresh and
 * load-more listeners and the pager, then asks for page 1. Every request goes through searchVideo,
 * and replies come back to handleMessage. On page 1, handleMessage rebuilds the list it shares
 * with VerticalViewPagerAdapter; on later pages it appends to it. It also retries without filters
 * when a filtered search comes back empty, and sets which gestures are enabled. Visibility hints
 * travel from this fragment and from the pager's scroll state down to the current page's fragment.
 */
package com.bf.shanmi.index.home_video;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.config.Variable;
import com.bf.shanmi.app.utils.FileUtils;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.event.DownLoadProgressEvent;
import com.bf.shanmi.index.find.IndexFindFragment;
import com.bf.shanmi.index.main.IndexActivity;
import com.bf.shanmi.index.main.IndexFragment;
import com.bf.shanmi.mvp.model.entity.BaseVideoBean;
import com.bf.shanmi.mvp.model.entity.NewDynamicListEntity;
import com.bf.shanmi.mvp.model.entity.SearchVideoVOEntity;
import com.bf.shanmi.mvp.ui.dialog.DownLoadProgressDialog;
import com.bf.shanmi.view.widget_new.CommonStationView;
import com.bf.shanmi.view.widget_new.VerticalViewPager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import me.jessyan.armscomponent.commonsdk.utils.LoadingBackDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.simple.eventbus.Subscriber;

public class IndexHomeVideoFragment extends BaseFragment<IndexHomeVideoPresenter> implements IView {

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.smartRefreshHead)
    TextView smartRefreshHead;

    @BindView(R.id.commonStationView)
    CommonStationView commonStationView;

    @BindView(R.id.viewPager)
    VerticalViewPager viewPager;

    @BindView(R.id.layoutBG)
    RelativeLayout layoutBG;

    /**
     * The same list instance is handed to each VerticalViewPagerAdapter, so items added here show
     * up in the pager once notifyDataSetChanged is called.
     */
    private List<BaseVideoBean> list = new ArrayList<>();
    private VerticalViewPagerAdapter pagerAdapter;

    /**
     * The page is 1-based. It rises before each load-more request, resets to 1 on refresh, and
     * drops back by one when a later page returns nothing or fails.
     */
    private int page = 1;
    /**
     * Number of items asked for per request.
     */
    private int limit = 10;
    private String condition;
    private String tagId;
    private String cityName = "";
    /**
     * Only setCondition and setCityName change this value. handleMessage reads it to pick the
     * toast shown when it falls back to the unfiltered feed.
     */
    private int conditionOrcityName = 0;// 0是默认，1是搜索，2是附近同城

    /**
     * One request object is reused for every search, and searchVideo overwrites all its fields
     * before each call.
     */
    private SearchVideoVOEntity bean = new SearchVideoVOEntity();

    /**
     * 当前播放器所在位置（记录播放所在的Fragment的位置）
     */
    public int currentSize = 0;
    /**
     * 是否仍处于初始状态（首次数据尚未返回）
     */
    private boolean isInitState = true;
    /**
     * 预加载下一页的请求是否仍在等待返回
     */
    private boolean isLoadingMore = false;

    /**
     * The last value passed to setUserVisibleHint. setCondition and setCityName use it to decide
     * between refreshing at once and deferring.
     */
    private boolean isVisibleToUser;
    //刷新list
    private boolean isRefreshToUser = false;

    private IndexActivity indexActivity;

    /**
     * 传入 条件搜索
     *
     * @param condition condition
     */
    public static IndexHomeVideoFragment newInstance(String condition, String tagId, String cityName) {
        // These arguments are read back in initData, where they replace condition, tagId and
        // cityName.
        IndexHomeVideoFragment fragment = new IndexHomeVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("condition", condition);
        bundle.putString("tagId", tagId);
        bundle.putString("cityName", cityName);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Switches to search mode. When visible and the layout exists, autoRefresh starts a refresh
     * that runs the page-1 search; otherwise the refresh waits for the fragment to become visible.
     */
    public void setCondition(String condition) {
        this.condition = condition;
        conditionOrcityName = 1;
        if (isVisibleToUser) {
            if (smartRefreshLayout != null) {
                smartRefreshLayout.setEnableRefresh(true);
                smartRefreshLayout.autoRefresh();
                isRefreshToUser = false;
            }
        } else {
            isRefreshToUser = true;
        }
    }

    /**
     * Same flow as setCondition, but it sets the city filter and mode 2.
     */
    public void setCityName(String cityName) {
        this.cityName = cityName;
        conditionOrcityName = 2;
        if (isVisibleToUser) {
            if (smartRefreshLayout != null) {
                smartRefreshLayout.setEnableRefresh(true);
                smartRefreshLayout.autoRefresh();
                isRefreshToUser = false;
            }
        } else {
            isRefreshToUser = true;
        }
    }

    @Override public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_index_home_video, container, false);
        // The refresh layout is looked up directly here so that the notch padding can be applied
        // before the view is returned.
        smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
        if (Variable.hasNotch) {
            // On notched screens, content is pushed below the status bar by exactly its height.
            smartRefreshLayout.setPadding(0, ShanCommonUtil.getStateBarHeight(getAttachActivity()), 0, 0);
        }
        return view;
    }

    @Override public IndexHomeVideoPresenter obtainPresenter() {
        return new IndexHomeVideoPresenter(ArtUtils.obtainAppComponentFromContext(getAttachActivity()));
    }


    private IndexFindFragment indexFindFragment;


    @Override protected void initData(Bundle savedInstanceState) {
        // The host must be an IndexActivity and the parent an IndexFindFragment, or these casts
        // throw. The parent is needed in onRefresh, and the activity supplies the watch-duration
        // threshold.
        indexActivity = (IndexActivity) getAttachActivity();
        indexFindFragment = (IndexFindFragment) getParentFragment();

        // Arguments override any filter values set earlier, so a setCondition made before initData
        // is lost when arguments exist.
        if(this.getArguments() != null){
            condition = this.getArguments().getString("condition");
            tagId = this.getArguments().getString("tagId");
            cityName = this.getArguments().getString("cityName");
        }

        if (Variable.hasNotch) {
            layoutBG.setVisibility(View.VISIBLE);
        } else {
            layoutBG.setVisibility(View.GONE);
        }

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // A pull refresh always restarts from page 1; handleMessage clears the list when
                // page is 1.
                page = 1;
                searchVideo();
                // A refresh also asks the parent's IndexFragment to re-query live status, which
                // needs the parent cast above to have succeeded.
                indexFindFragment.getIndexFragment().queryHasLive();

            }
        });
        //上拉加载
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Load-more requests the next page; if that page comes back empty or fails,
                // handleMessage undoes this increment.
                page++;
                searchVideo();
            }
        });
        smartRefreshLayout.setOnMultiPurposeListener(new OnMultiPurposeListener() {
            @Override public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight,
                                                 int maxDragHeight) {
                Log.w(TAG, percent + "");
                // The header shows the pull prompt until the drag passes the trigger point
                // (percent above 1). While the finger is still down it then shows the release
                // prompt, and onHeaderReleased switches it to the loading text.
                if (percent <= 0) {
                    if (!TextUtils.equals("下拉刷新内容", smartRefreshHead.getText().toString())) {
                        smartRefreshHead.setText("下拉刷新内容");
                    }
                } else if (percent > 0 && percent <= 1) {
                    if (isDragging && !TextUtils.equals("下拉刷新内容", smartRefreshHead.getText().toString())) {
                        smartRefreshHead.setText("下拉刷新内容");
                    }
                } else if (percent > 1 && isDragging) {
                    smartRefreshHead.setText("释放立即刷新");
                }
            }

            @Override public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight,
                                                 int maxDragHeight) {
            }

            @Override public void onLoadMore(RefreshLayout refreshLayout) {
            }

            @Override public void onRefresh(RefreshLayout refreshLayout) {
            }

            @Override public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
            }

            @Override public void onHeaderReleased(RefreshHeader header, int headerHeight, int maxDragHeight) {
                smartRefreshHead.setText("正在加载...");
            }

            @Override public void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int maxDragHeight) {
            }

            @Override public void onHeaderFinish(RefreshHeader header, boolean success) {
            }

            @Override public void onFooterReleased(RefreshFooter footer, int footerHeight, int maxDragHeight) {
            }

            @Override public void onFooterStartAnimator(RefreshFooter footer, int headerHeight, int maxDragHeight) {
            }

            @Override public void onFooterFinish(RefreshFooter footer, boolean success) {
            }
        });

        //这里设置刷新视频后的滑动监听
        {
            // Page fragments belong to the child fragment manager, so their lifetime is tied to
            // this fragment.
            pagerAdapter = new VerticalViewPagerAdapter(getChildFragmentManager(), list);
            viewPager.setAdapter(pagerAdapter);
            // Keeps one page on each side of the current one alive, so the neighbouring video
            // fragments already exist when the user swipes.
            viewPager.setOffscreenPageLimit(1);
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override public void onPageSelected(int position) {
                    Log.i(TAG, "---->onPageScrollStateChanged我是：" + position);
                    //主要用于播放器在页面播放的位置变化
                    currentSize = position;
                    smartRefreshLayout.setEnableRefresh(false);
                    smartRefreshLayout.setEnableLoadMore(false);

                    if (currentSize == 0) {
                        smartRefreshLayout.setEnableRefresh(true);
                        smartRefreshLayout.setEnableLoadMore(false);
                    }
                    // Preloads before the end. With 10 items, selecting index 7 meets 7 >= 10 - 3
                    // and requests page 2; isLoadingMore blocks repeat requests until
                    // handleMessage receives a reply.
                    if (currentSize >= list.size() - 3 && !isLoadingMore) {
                        isLoadingMore = true;
                        page++;
                        searchVideo();
                    }
                    // With a single item, index 0 is also the last. This check runs after the
                    // first-item check, so load-more wins and refresh ends up disabled.
                    if (currentSize == list.size() - 1) {
                        smartRefreshLayout.setEnableRefresh(false);
                        smartRefreshLayout.setEnableLoadMore(true);
                    }
                }

                @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override public void onPageScrollStateChanged(int state) {
                    //滚动
                    switch (state) {
                        //空闲，释放，点击滑屏
                        case 0:
                            //空闲
                            Log.i(TAG, "---->onPageScrollStateChanged无动作" + currentSize);
                            // Scroll state 0 is ViewPager's idle state; the settled page's
                            // fragment is marked visible again.
                            if (pagerAdapter != null) {
                                if (pagerAdapter.getmCurrentPrimaryItem() != null) {
                                    pagerAdapter.getmCurrentPrimaryItem().setUserVisibleHint(true);
                                }
                            }
                            break;
                        case 1:
                            //点击滑屏
                            Log.i(TAG, "---->onPageScrollStateChanged点击滑屏" + currentSize);
                            // Scroll state 1 is dragging; the current page's fragment is marked
                            // not visible for as long as the finger moves the pager.
                            if (pagerAdapter != null) {
                                if (pagerAdapter.getmCurrentPrimaryItem() != null) {
                                    pagerAdapter.getmCurrentPrimaryItem().setUserVisibleHint(false);
                                }
                            }
                            break;
                        case 2:
                            //释放
                            Log.i(TAG, "---->onPageScrollStateChanged释放" + currentSize);
                            break;
                        default:
                            break;
                    }
                }

            });
        }

        // Initial load, issued once the listeners and the adapter are in place.
        page = 1;
        searchVideo();

    }

    @Override public void showLoading() {
    }

    /**
     * Besides closing the dialogs, this stops both the refresh and the load-more animations,
     * whichever one started the request.
     */
    @Override public void hideLoading() {
        LoadingDialogUtil.cancel();
        LoadingBackDialogUtil.cancel();
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }
    }

    @Override public void showMessage(@NonNull String message) {
        ToastUtils.showLong(getAttachActivity(), message);
    }


    @Override public void handleMessage(@NonNull Message message) {
        switch (message.what) {
            case 1000:
                // Code 1000 carries a page of results. It clears the preload guard first, so the
                // next preload can fire even if the rest of this branch returns early.
                NewDynamicListEntity obj = (NewDynamicListEntity) message.obj;
                isLoadingMore = false;
                if (page == 1) {
                    //清空列表，列表数据
                    list.clear();

                    // A fresh adapter makes the pager drop every page fragment built for the old
                    // list. PagerAdapter keeps existing pages by default on notifyDataSetChanged,
                    // so swapping the adapter is what forces the pages to be rebuilt from the new
                    // items.
                    pagerAdapter = null;
                    pagerAdapter = new VerticalViewPagerAdapter(getChildFragmentManager(), list);
                    if (viewPager != null) {
                        viewPager.setAdapter(pagerAdapter);
                    }
                }
                if (obj.getList().size() > 0) {
                    list.addAll(obj.getList());
                    if (pagerAdapter != null) {
                        pagerAdapter.notifyDataSetChanged();
                    }
                    if (smartRefreshLayout != null) {
                        if (page == 1) {
                            // When page 1 has a single item it is both first and last, so refresh
                            // and load-more are both enabled.
                            if (list.size() == 1) {
                                smartRefreshLayout.setEnableRefresh(true);
                                smartRefreshLayout.setEnableLoadMore(true);
                            } else {
                                smartRefreshLayout.setEnableRefresh(true);
                                smartRefreshLayout.setEnableLoadMore(false);
                            }
                        } else {
                            // For later pages, the gestures match the current position again, as
                            // onPageSelected does: refresh at index 0, load-more at the final
                            // index.
                            smartRefreshLayout.setEnableRefresh(false);
                            smartRefreshLayout.setEnableLoadMore(false);

                            if (currentSize == 0) {
                                smartRefreshLayout.setEnableRefresh(true);
                            }
                            if (currentSize == list.size() - 1) {
                                smartRefreshLayout.setEnableLoadMore(true);
                            }
                        }
                    }
                } else {
                    // An empty later page undoes the increment, so the next load-more asks for the
                    // same page again. For example, an empty page 3 sets page back to 2, and the
                    // next load-more requests 3.
                    if (page > 1) {
                        page--;// 归位
                    }
                }

                // An empty list shows the empty view when offline, or when no filter is set,
                // because there is nothing to fall back to.
                if (list.size() <= 0) {
                    if (!Variable.networkState) {
                        showList(false);
                    } else if (TextUtils.isEmpty(condition) && TextUtils.isEmpty(cityName)) {
                        showList(false);
                    } else {
                        // A filtered search with no results shows the pager, toasts according to
                        // the mode, clears both filters and reloads page 1 unfiltered. tagId is
                        // kept, and conditionOrcityName is not reset.
                        showList(true);
                        if (conditionOrcityName == 1) {
                            ToastUtils.showLong(getAttachActivity(), "暂无搜索结果，已为您切换至全部精彩内容");
                        } else if (conditionOrcityName == 2) {
                            ToastUtils.showLong(getAttachActivity(), "没有更多内容，已为您切换至全部精彩内容");
                        }

                        // 切换至全部精彩内容
                        condition = "";
                        cityName = "";
                        page = 1;
                        searchVideo();
                    }
                } else {
                    showList(true);
                }

                // After the first reply, refreshList and setUserVisibleHint may start automatic
                // refreshes.
                isInitState = false;

                // This block runs last, so its settings replace those chosen above. With
                // IndexFragment.value "1", paging and both gestures are locked; otherwise paging
                // is enabled, refresh is on and load-more is off.
                if ("1".equals(IndexFragment.value)) {
                    viewPager.setNoScroll(true);
                    smartRefreshLayout.setEnableLoadMore(false);
                    smartRefreshLayout.setEnableRefresh(false);
                } else {
                    viewPager.setNoScroll(false);
                    smartRefreshLayout.setEnableLoadMore(false);
                    smartRefreshLayout.setEnableRefresh(true);
                }
                break;
            case 1001:
                // Code 1001 carries no data. It undoes any page increment and shows the list or
                // the empty view depending on what is already loaded, then applies the same final
                // lock rules as code 1000.
                isLoadingMore = false;
                if (page > 1) {
                    page--;// 归位
                }

                if (list.size() <= 0) {
                    showList(false);
                } else {
                    showList(true);
                }
                isInitState = false;

                if ("1".equals(IndexFragment.value)) {
                    viewPager.setNoScroll(true);
                    smartRefreshLayout.setEnableLoadMore(false);
                    smartRefreshLayout.setEnableRefresh(false);
                } else {
                    viewPager.setNoScroll(false);
                    smartRefreshLayout.setEnableLoadMore(false);
                    smartRefreshLayout.setEnableRefresh(true);
                }
                break;
        }
    }

    @Override public void setData(@Nullable Object data) {
    }

    @Override protected boolean userLazy() {
        return false;
    }

    /**
     * Also publishes visibility to Variable.isRecommendFragmentShowing and forwards it to the
     * current page's fragment, so that page follows this fragment's visibility.
     */
    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        this.isVisibleToUser = isVisibleToUser;
        Variable.isRecommendFragmentShowing = isVisibleToUser;

        if (pagerAdapter != null) {
            if (pagerAdapter.getmCurrentPrimaryItem() != null) {
                pagerAdapter.getmCurrentPrimaryItem().setUserVisibleHint(isVisibleToUser);
            }
        }

        if (isVisibleToUser) {
            if (isRefreshToUser) {
                // A deferred filter change is refreshed only after the initial reply and with the
                // network up. The pending flag is cleared either way, so a change made before the
                // first reply is not refreshed here.
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.setEnableRefresh(true);
                    // 网络为true再刷新
                    if (!isInitState && Variable.networkState) {
                        smartRefreshLayout.autoRefresh();
                    }
                }

                isRefreshToUser = false;
            } else {
                // With no deferred change, an empty list is still retried on becoming visible,
                // under the same initial-state and network conditions.
                if (list.size() <= 0) {
                    if (smartRefreshLayout != null) {
                        smartRefreshLayout.setEnableRefresh(true);
                        // 网络为true再刷新
                        if (!isInitState && Variable.networkState) {
                            smartRefreshLayout.autoRefresh();
                        }
                    }
                }
            }
        }
        // The framework's own visibility handling runs after the local state has been updated.
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Copies the current filters and page into the shared request object, so each request reflects
     * the state at the moment it is made. Replies arrive through handleMessage.
     */
    private void searchVideo() {
        bean.setCondition(condition);
        bean.setTagId(tagId);
        bean.setCity(cityName);
        bean.setPage(page);
        bean.setLimit(limit);

        mPresenter.searchVideo(Message.obtain(this, "msg"), bean);
    }

    /**
     * Creates a new fragment for each position. IndexHomeVideoAdFragment is used when the item's
     * video type is "8", and IndexHomeVideoDyFragment otherwise. Fragment adds and removes collect
     * in one transaction that finishUpdate commits. It also tracks the primary page, whose
     * fragment alone holds a true visibility hint.
     */
    public class VerticalViewPagerAdapter extends PagerAdapter {

        private FragmentManager fragmentManager;
        /**
         * Updated on every setPrimaryItem call with items present, even when the primary fragment
         * did not change.
         */
        private int mCurrentPrimaryPosition = 0;
        /**
         * The fragment currently shown. The outer fragment reads it to toggle visibility during
         * drags and on its own visibility changes.
         */
        private Fragment mCurrentPrimaryItem = null;
        private List<BaseVideoBean> urlList;
        private FragmentTransaction mCurTransaction;

        public VerticalViewPagerAdapter(FragmentManager fragmentManager, List<BaseVideoBean> urlList) {
            this.fragmentManager = fragmentManager;
            this.urlList = urlList;
        }

        public void setUrlList(List<BaseVideoBean> list) {
            this.urlList = list;
        }

        public int getmCurrentPrimaryPosition() {
            return mCurrentPrimaryPosition;
        }

        public Fragment getmCurrentPrimaryItem() {
            return mCurrentPrimaryItem;
        }

        @Override public int getCount() {
            return urlList.size();
        }

        /**
         * Builds the tag by appending the container id and the position with no separator.
         */
        private String makeFragmentName(int viewId, int index) {
            return "android:switcher:" + viewId + index;
        }

        /**
         * The transaction is opened lazily and shared across all instantiateItem and destroyItem
         * calls of one update pass.
         */
        @Override public Object instantiateItem(@NonNull ViewGroup container, int position) {
            if (mCurTransaction == null) {
                mCurTransaction = fragmentManager.beginTransaction();
            }
            //如果是广告
            if (TextUtils.equals(urlList.get(position).getVideoType(), "8")) {
                // An ad page starts with a false visibility hint; setPrimaryItem sets it to true
                // when that page becomes current.
                IndexHomeVideoAdFragment fragment = new IndexHomeVideoAdFragment();
                if (position >= urlList.size()) {
                    fragment.setVideoData(urlList.get(position % urlList.size()), position);
                } else {
                    fragment.setVideoData(urlList.get(position), position);
                }

                mCurTransaction.add(container.getId(), fragment, makeFragmentName(container.getId(), position));
                fragment.setUserVisibleHint(false);
                return fragment;
            } else {
                IndexHomeVideoDyFragment fragment = new IndexHomeVideoDyFragment();

                if (position >= urlList.size()) {
                    fragment.setVideoData(urlList.get(position % urlList.size()), position);
                } else {
                    fragment.setVideoData(urlList.get(position), position);
                }

                mCurTransaction.add(container.getId(), fragment, makeFragmentName(container.getId(), position));
                return fragment;
            }
        }

        /**
         * Pages are removed, not kept detached, so scrolling back to a position builds a new
         * fragment.
         */
        @Override public void destroyItem(ViewGroup container, int position, Object object) {
            if (this.mCurTransaction == null) {
                this.mCurTransaction = fragmentManager.beginTransaction();
            }
            mCurTransaction.detach((Fragment) object);
            mCurTransaction.remove((Fragment) object);
        }

        @Override public boolean isViewFromObject(View view, Object object) {
            return ((Fragment) object).getView() == view;
        }

        /**
         * The cast depends on the item's video type, so the type at this position must match the
         * type the page was created with. The hint moves from the old primary to the new one only
         * when the fragment actually changes.
         */
        @Override public void setPrimaryItem(ViewGroup container, int mCurrentPrimaryPosition, Object object) {
            if (urlList.size() > 0) {
                this.mCurrentPrimaryPosition = mCurrentPrimaryPosition;
                if (TextUtils.equals(urlList.get(mCurrentPrimaryPosition).getVideoType(), "8")) {
                    final IndexHomeVideoAdFragment fragment = (IndexHomeVideoAdFragment) object;
                    if (fragment != mCurrentPrimaryItem) {
                        if (mCurrentPrimaryItem != null) {
                            mCurrentPrimaryItem.setMenuVisibility(false);
                            mCurrentPrimaryItem.setUserVisibleHint(false);
                        }
                        fragment.setMenuVisibility(true);
                        fragment.setUserVisibleHint(true);
                        mCurrentPrimaryItem = fragment;
                    }
                } else {
                    final IndexHomeVideoDyFragment fragment = (IndexHomeVideoDyFragment) object;
                    if (fragment != mCurrentPrimaryItem) {
                        if (mCurrentPrimaryItem != null) {
                            mCurrentPrimaryItem.setMenuVisibility(false);
                            mCurrentPrimaryItem.setUserVisibleHint(false);
                        }
                        fragment.setMenuVisibility(true);
                        fragment.setUserVisibleHint(true);
                        mCurrentPrimaryItem = fragment;
                    }
                }
            }

        }

        /**
         * Committing synchronously ensures the added fragments have views before the pager
         * compares them in isViewFromObject. A null transaction means nothing is pending.
         */
        @Override public void finishUpdate(ViewGroup container) {
            if (mCurTransaction != null) {
                mCurTransaction.commitNowAllowingStateLoss();
                mCurTransaction = null;
            }
        }
    }

    /**
     * Refreshes only after the first reply has arrived and the list is still empty; otherwise it
     * does nothing.
     */
    public void refreshList() {
        if (!isInitState && list.size() <= 0) {
            if (smartRefreshLayout != null) {
                smartRefreshLayout.setEnableRefresh(true);
                smartRefreshLayout.autoRefresh();
            }
        }
    }

    /**
     * Sets the empty view's text from the current network state. true shows the pager and hides
     * the empty view; false does the opposite.
     */
    private void showList(boolean isNetwork) {
        if (commonStationView != null) {
            commonStationView.setIvNull(R.drawable.empty_index_home_video);
            if (Variable.networkState) {
                commonStationView.setTvNull("没有找到相符合的视频");
            } else {
                commonStationView.setTvNull("网络跑丢了");
            }
        }

        if (isNetwork) {
            if (commonStationView != null) {
                commonStationView.setVisibility(View.GONE);
            }
            if (viewPager != null) {
                viewPager.setVisibility(View.VISIBLE);
            }
        } else {
            if (commonStationView != null) {
                commonStationView.setVisibility(View.VISIBLE);
            }
            if (viewPager != null) {
                viewPager.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 累计计数
     */
    private int recordWatchDuration_num = 0;
    /**
     * 视频id
     */
    private String recordWatchDuration_videoId = "";

    private boolean showDanmakuView = true;
    private boolean showInfoView = true;

    public boolean isShowDanmakuView() {
        return showDanmakuView;
    }

    public void setShowDanmakuView(boolean showDanmakuView) {
        this.showDanmakuView = showDanmakuView;
    }

    public boolean isShowInfoView() {
        return showInfoView;
    }

    public void setShowInfoView(boolean showInfoView) {
        this.showInfoView = showInfoView;
    }

    /**
     * Forwards play-count reporting to the presenter; any reply goes through handleMessage.
     */
    public void videoPlayCount(String videoId, String videoPlayType) {
        mPresenter.videoPlayCount(Message.obtain(this, "msg"), videoId, videoPlayType);
    }

    public void addNumByTypeNew(String type, String id) {
        mPresenter.addNumByTypeNew(Message.obtain(this, "msg"), type, id);
    }

    /**
     * Counts calls and reports the previous video when the id changes after the count exceeds the
     * threshold. With threshold 5, six calls for A and then one for B give 7 > 5, which reports
     * (7, A) and resets the count. If the count is below the threshold, it keeps accumulating
     * across videos.
     */
    public void recordWatchDuration(String videoId) {
        recordWatchDuration_num++;
        if (!TextUtils.equals(recordWatchDuration_videoId, videoId)) {
            if (recordWatchDuration_num > indexActivity.getVideo_watch_duration_threshold()) {
                mPresenter.recordWatchDuration(Message.obtain(this, "msg"), recordWatchDuration_num, recordWatchDuration_videoId);
                recordWatchDuration_num = 0;
            }
        }
        recordWatchDuration_videoId = videoId;
    }

    /**
     * After a successful download, the cached video is deleted when the fragment pauses, and the
     * status returns to its initial value.
     */
    @Override public void onPause() {
        if (mDownloadStatus == 0) {
            FileUtils.deleteCacheVideo(getAttachActivity());
            mDownloadStatus = -1;
        }
        super.onPause();
    }

    /**
     * Always deletes the cached video and closes any progress dialog before the view is torn down.
     */
    @Override public void onDestroyView() {
        loadVideoFail();
        super.onDestroyView();
    }

    /**
     * dialog 进度
     */
    private DownLoadProgressDialog downLoadProgressDialog;
    /**
     * 下载状态
     * -1：初始化
     * 0：成功
     * 1：开始
     * 2：失败
     */
    private int mDownloadStatus = -1;

    /**
     * State 1 shows or updates the dialog in mode 1. State 0 closes it and records success, which
     * onPause then acts on. Any other state shows the dialog in mode 2 and records failure.
     */
    @Subscriber public void updateVideoBean(DownLoadProgressEvent event) {
        if (event.getState() == 1) {
            if (downLoadProgressDialog == null) {
                downLoadProgressDialog = new DownLoadProgressDialog(getAttachActivity());
                downLoadProgressDialog.show();
            }
            downLoadProgressDialog.setProgress(event.getProgress(), 1);
            // 下载状态
            mDownloadStatus = 1;
        } else if (event.getState() == 0) {
            if (downLoadProgressDialog != null) {
                downLoadProgressDialog.dismiss();
            }
            downLoadProgressDialog = null;
            // 下载状态
            mDownloadStatus = 0;
        } else {
            if (downLoadProgressDialog == null) {
                downLoadProgressDialog = new DownLoadProgressDialog(getAttachActivity());
                downLoadProgressDialog.show();
            }
            downLoadProgressDialog.setProgress(event.getProgress(), 2);
            // 下载状态
            mDownloadStatus = 2;
        }
    }

    /**
     * 加载失败，清除缓存
     */
    private void loadVideoFail() {
        // Clearing the reference lets a later progress event create a new dialog.
        FileUtils.deleteCacheVideo(getAttachActivity());
        if (downLoadProgressDialog != null) {
            downLoadProgressDialog.dismiss();
        }
        downLoadProgressDialog = null;
    }

}
