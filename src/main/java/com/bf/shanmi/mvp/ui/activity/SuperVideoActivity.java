/*
 * Shows a vertically swiped pager of video pages, one fragment per item, seeded by a sticky
 * ToSuperVideoListEvents that supplies the first list, page, limit, source type and starting
 * position. Pull-to-refresh on the first page reloads page 1. A prefetch near the end, or a
 * load-more gesture on the last page, requests the next page through the presenter method that
 * matches the event's type. Results come back in handleMessage and are either appended or replace
 * the list, and hideLoading clears the pending-request flag. The inner adapter builds the
 * fragments and moves the user-visible hint to whichever page is primary.
 */
package com.bf.shanmi.mvp.ui.activity;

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
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.ImmersionBarUtils;
import com.bf.shanmi.app.utils.NetWorkUtils;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.event.ToCollectVideoListEvents;
import com.bf.shanmi.event.ToSuperVideoListEvents;
import com.bf.shanmi.event.ToVideoInfoForAttentionEvents;
import com.bf.shanmi.mvp.model.entity.BaseVideoBean;
import com.bf.shanmi.mvp.presenter.SuperVideoPresenter;
import com.bf.shanmi.mvp.ui.fragment.SuperVideoForAdvertiseFragment;
import com.bf.shanmi.mvp.ui.fragment.SuperVideoForDiscountFragment;
import com.bf.shanmi.mvp.ui.fragment.SuperVideoForDynamicFragment;
import com.bf.shanmi.view.widget_new.CommonStationView;
import com.bf.shanmi.view.widget_new.VerticalViewPager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import me.jessyan.armscomponent.commonsdk.utils.LoadingBackDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.base.NetWorkChangReceiver;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Implements the IView contract, so the presenter reports progress through showLoading and
 * hideLoading and delivers list results through handleMessage.
 */
public class SuperVideoActivity extends BaseActivity<SuperVideoPresenter> implements IView {
    @BindView(R.id.sr_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.viewpager)
    VerticalViewPager viewPager;
    @BindView(R.id.common_station_view)
    CommonStationView commonStationView;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    /**
     * Created once in initData and created again each time a list event arrives, so code holding
     * an older adapter reference would be out of date.
     */
    private VerticalViewPagerAdapter pagerAdapter;

    /**
     * Null until the sticky list event is delivered; the refresh, load-more and prefetch code all
     * read its type without a null check, so they depend on that event having arrived.
     */
    private ToSuperVideoListEvents toSuperVideoListEvents;
    /**
     * The same instance is handed to the adapter, so clearing or appending here changes what the
     * adapter sees, but the pager only picks it up after notifyDataSetChanged.
     */
    private List<BaseVideoBean> list = new ArrayList<>();
    /**
     * One-based page number; it is incremented before a next-page request and stepped back when
     * that page comes back empty.
     */
    private int page = 1;
    /**
     * Page size sent with every request; the list event overwrites the default of 20.
     */
    private int limit = 20;
    /**
     * True while a next-page request is pending, so it is sent only once per page.
     */
    private boolean isLoadingMore = false;
    /**
     * Holds the last selected pager position, not a count; the refresh and load-more gating
     * compares it with 0 and with list.size() - 1.
     */
    private int currentSize = 0;

    /**
     * True only between onResume and onPause; it gates the network-change toast and is exposed
     * through isShowing().
     */
    private boolean isShowing = true;

    /**
     * Only stored and exposed through its getter and setter here; nothing in this class reads it.
     */
    private boolean showDanmakuView = true;
    private boolean showInfoView = true;//是否显示用户信息，关注，点赞，评论信息等（默认显示）

    /**
     * Public and updated only while the activity is showing, so it can be stale after a network
     * change that happened in the background.
     */
    public boolean networkState = true;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        ImmersionBarUtils.keepOn(this);
        // Status bar setup runs here, before the returned layout is inflated.
        ImmersionBarUtils.setStatusBarMode(this, 4);
        return R.layout.new_activity_super_video;
    }

    @Override
    public SuperVideoPresenter obtainPresenter() {
        return new SuperVideoPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setMonitorQuickClick(false);
        // The normal registration receives attention updates and the sticky one receives the
        // ToSuperVideoListEvents posted before this activity started.
        EventBus.getDefault().register(this);
        EventBus.getDefault().registerSticky(this);

        // The no-network check and the non-Wi-Fi check are independent, so both toasts can appear
        // one after the other.
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            ToastUtils.customToastGravity(this, "当前网络不可用，请稍后重试", 1500, Gravity.CENTER, 0, 0);
        }
        if (!NetWorkUtils.isWifiActive(this)) {
            ToastUtils.customToastGravity(this, "当前网络为非WI-FI环境，请注意流量消耗", 1500, Gravity.CENTER, 0, 0);
        }
        // Network changes are ignored while the activity is not showing. The traffic warning
        // repeats only when connected with a type other than 1.
        setOnNetworkTypeListener(new NetWorkChangReceiver.OnNetworkTypeListener() {
            @Override
            public void onType(boolean netWorkState, int networkType) {
                if (isShowing) {
                    networkState = netWorkState;
                    if (netWorkState && networkType != 1) {
                        ToastUtils.customToastGravity(SuperVideoActivity.this, "当前网络为非WI-FI环境，请注意流量消耗", 1500, Gravity.CENTER, 0, 0);
                    }
                }
            }
        });

        commonStationView.setIvNull(R.drawable.empty_follow);
        commonStationView.setTvNull("找到你喜欢的，建立你的圈子");

        // Keeps two pages on each side of the current one, so up to five fragments exist at once;
        // pages outside that window are removed by destroyItem and recreated later.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.i(TAG, "---->onPageScrollStateChanged我是：" + position);
                currentSize = position;

                smartRefreshLayout.setEnableRefresh(false);
                smartRefreshLayout.setEnableLoadMore(false);
                if (position == 0) {
                    smartRefreshLayout.setEnableRefresh(true);
                    smartRefreshLayout.setEnableLoadMore(false);
                }

                // Prefetch starts near the end. For example, with 20 items, the first selection of
                // position 17, 18 or 19 increments page and requests the next page.
                if (position >= list.size() - 3 && !isLoadingMore) {
                    isLoadingMore = true;
                    page++;
                    // Each type calls its own presenter method with the same page and limit
                    // strings. Types 0 and 2 also post a ToCollectVideoListEvents with operating
                    // state 1 and type -1000 or -1002. Any other type sends no request here.
                    if (toSuperVideoListEvents.getType() == 0) {//我的收藏
                        mPresenter.collectionList(Message.obtain(SuperVideoActivity.this, "msg"), String.valueOf(page), String.valueOf(limit));
                        ToCollectVideoListEvents toCollectVideoListEvents = new ToCollectVideoListEvents();
                        toCollectVideoListEvents.setType(-1000);
                        toCollectVideoListEvents.setOperatingState(1);
                        EventBus.getDefault().post(toCollectVideoListEvents);
                    } else if (toSuperVideoListEvents.getType() == 1) {
                        mPresenter.queryMydeblockedVideos(Message.obtain(SuperVideoActivity.this, "msg"), String.valueOf(page), String.valueOf(limit));
                    } else if (toSuperVideoListEvents.getType() == 2) {
                        mPresenter.queryBuesCollectionList(Message.obtain(SuperVideoActivity.this, "msg"), String.valueOf(page), String.valueOf(limit));
                        ToCollectVideoListEvents toCollectVideoListEvents = new ToCollectVideoListEvents();
                        toCollectVideoListEvents.setType(-1002);
                        toCollectVideoListEvents.setOperatingState(1);
                        EventBus.getDefault().post(toCollectVideoListEvents);
                    } else if (toSuperVideoListEvents.getType() == 3) {
                        mPresenter.getMerchantVideoList(Message.obtain(SuperVideoActivity.this, "msg"), String.valueOf(page), String.valueOf(limit), toSuperVideoListEvents.getPersonalId());
                    }
                }
                // Reached after the prefetch check, so on the last item load-more is enabled even
                // while a prefetch for the next page is still pending.
                if (position == list.size() - 1) {
                    smartRefreshLayout.setEnableRefresh(false);
                    smartRefreshLayout.setEnableLoadMore(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Dragging takes the visible hint away from the primary fragment, and going idle
                // gives it back. Settling does nothing.
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:// 0：无动作 1：点击滑屏 2：释放
                        Log.i(TAG, "---->onPageScrollStateChanged无动作" + currentSize);
                        // The hint is restored only if no new page was selected. For example, drag
                        // away from position 4 and let it snap back: the drag cleared the hint, no
                        // selection happened, currentSize is still 4 and equals the current item,
                        // so page 4 gets the hint again. A real page change is handled instead by
                        // setPrimaryItem.
                        if (pagerAdapter != null && currentSize == viewPager.getCurrentItem()) {
                            if (pagerAdapter.getmCurrentPrimaryItem() != null) {
                                pagerAdapter.getmCurrentPrimaryItem().setUserVisibleHint(true);
                            }
                        }
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:// 1：点击滑屏
                        Log.i(TAG, "---->onPageScrollStateChanged点击滑屏" + currentSize);
                        if (pagerAdapter != null && pagerAdapter.getmCurrentPrimaryItem() != null) {
                            pagerAdapter.getmCurrentPrimaryItem().setUserVisibleHint(false);
                        }
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING://2：释放
                        Log.i(TAG, "---->onPageScrollStateChanged释放" + currentSize);
                        break;
                    default:
                        break;
                }
            }
        });
        // Starts with an empty list, so no fragments are created until the list event fills it and
        // installs a new adapter.
        pagerAdapter = new VerticalViewPagerAdapter(getSupportFragmentManager(), list);
        viewPager.setAdapter(pagerAdapter);

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to page 1 makes handleMessage clear the list and rebuild every
                // fragment. This path does not check or set isLoadingMore.
                page = 1;
                if (toSuperVideoListEvents.getType() == 0) {//我的收藏
                    mPresenter.collectionList(Message.obtain(SuperVideoActivity.this, "msg"), String.valueOf(page), String.valueOf(limit));
                    ToCollectVideoListEvents toCollectVideoListEvents = new ToCollectVideoListEvents();
                    toCollectVideoListEvents.setType(-1000);
                    toCollectVideoListEvents.setOperatingState(1);
                    EventBus.getDefault().post(toCollectVideoListEvents);
                } else if (toSuperVideoListEvents.getType() == 1) {
                    mPresenter.queryMydeblockedVideos(Message.obtain(SuperVideoActivity.this, "msg"), String.valueOf(page), String.valueOf(limit));
                } else if (toSuperVideoListEvents.getType() == 2) {
                    mPresenter.queryBuesCollectionList(Message.obtain(SuperVideoActivity.this, "msg"), String.valueOf(page), String.valueOf(limit));
                    //通知收藏列表刷新
                    ToCollectVideoListEvents toCollectVideoListEvents = new ToCollectVideoListEvents();
                    toCollectVideoListEvents.setType(-1002);
                    toCollectVideoListEvents.setOperatingState(1);
                    EventBus.getDefault().post(toCollectVideoListEvents);
                } else if (toSuperVideoListEvents.getType() == 3) {
                    mPresenter.getMerchantVideoList(Message.obtain(SuperVideoActivity.this, "msg"), String.valueOf(page), String.valueOf(limit), toSuperVideoListEvents.getPersonalId());
                }
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The pending flag is shared with the prefetch in onPageSelected, so a load-more
                // gesture that comes after a prefetch for the same page does not request that page
                // a second time.
                if (isLoadingMore) {
                    return;
                }
                isLoadingMore = true;
                // Uses the same per-type dispatch as refresh, but with the incremented page.
                page++;
                if (toSuperVideoListEvents.getType() == 0) {//我的收藏
                    mPresenter.collectionList(Message.obtain(SuperVideoActivity.this, "msg"), String.valueOf(page), String.valueOf(limit));
                    ToCollectVideoListEvents toCollectVideoListEvents = new ToCollectVideoListEvents();
                    toCollectVideoListEvents.setType(-1000);
                    toCollectVideoListEvents.setOperatingState(1);
                    EventBus.getDefault().post(toCollectVideoListEvents);
                } else if (toSuperVideoListEvents.getType() == 1) {
                    mPresenter.queryMydeblockedVideos(Message.obtain(SuperVideoActivity.this, "msg"), String.valueOf(page), String.valueOf(limit));
                } else if (toSuperVideoListEvents.getType() == 2) {
                    mPresenter.queryBuesCollectionList(Message.obtain(SuperVideoActivity.this, "msg"), String.valueOf(page), String.valueOf(limit));
                    //通知收藏列表刷新
                    ToCollectVideoListEvents toCollectVideoListEvents = new ToCollectVideoListEvents();
                    toCollectVideoListEvents.setType(-1002);
                    toCollectVideoListEvents.setOperatingState(1);
                    EventBus.getDefault().post(toCollectVideoListEvents);
                } else if (toSuperVideoListEvents.getType() == 3) {
                    mPresenter.getMerchantVideoList(Message.obtain(SuperVideoActivity.this, "msg"), String.valueOf(page), String.valueOf(limit), toSuperVideoListEvents.getPersonalId());
                }
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing the activity runs onDestroy, which unregisters from the event bus.
                finish();
            }
        });
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // Clearing the flag here is what allows the next prefetch or load-more to fire. The null
        // check covers a call when the layout views are not bound.
        LoadingDialogUtil.cancel();
        LoadingBackDialogUtil.cancel();
        isLoadingMore = false;

        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        ToastUtils.showLong(this, message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        // Only messages with what equal to 0 are treated as list results. Their obj is cast to a
        // video list without a type check.
        if (message.what == 0) {
            List<BaseVideoBean> mList = (List<BaseVideoBean>) message.obj;
            if (mList != null && mList.size() > 0) {
                // A first page replaces the list and any later page is appended.
                if (page <= 1) {
                    list.clear();
                }
                list.addAll(mList);
                // replaceAll is true only for this single notify. During it, getItemPosition
                // returns POSITION_NONE, so a fresh first page rebuilds every fragment, while
                // appends keep the existing ones.
                pagerAdapter.replaceAll = page <= 1;
                pagerAdapter.notifyDataSetChanged();
                pagerAdapter.replaceAll = false;
                // Gesture gating is worked out again because the list size changed. For example,
                // on item 19 of 20 when page 2 brings 20 more, currentSize 19 no longer equals 39,
                // so load-more turns off.
                if (page == 1) {
                    // A single-item first page enables both gestures, because position 0 is both
                    // the first and the last page.
                    if (list.size() == 1) {
                        smartRefreshLayout.setEnableRefresh(true);
                        smartRefreshLayout.setEnableLoadMore(true);
                    } else {//将刷新重置
                        smartRefreshLayout.setEnableRefresh(true);
                        smartRefreshLayout.setEnableLoadMore(false);
                    }
                } else {
                    smartRefreshLayout.setEnableRefresh(false);
                    smartRefreshLayout.setEnableLoadMore(false);
                    if (currentSize == 0) {
                        smartRefreshLayout.setEnableRefresh(true);
                    }
                    if (currentSize == list.size() - 1) {
                        smartRefreshLayout.setEnableLoadMore(true);
                    }
                }
            } else {
                // Without this rollback the page number would keep climbing. For example, if page
                // 3 comes back empty, page drops back to 2 and the next load asks for 3 again; a
                // first page that comes back empty leaves the list unchanged.
                if (page > 1) {
                    page = page - 1; //没有更多数据，页码回退
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isShowing becomes true again each time the activity returns to the foreground.
        isShowing = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing it in onPause is what stops network toasts while another screen covers this
        // one.
        isShowing = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isShowing = false;
    }

    @Override
    public void onDestroy() {
        isShowing = false;
        // Unregisters before calling super, so no event is delivered while the activity is being
        // torn down.
        EventBus.getDefault().unregister(this);
        ImmersionBarUtils.destroy(this);
        super.onDestroy();
    }

    @Subscriber
    public void toSuperVideoListEvents(ToSuperVideoListEvents toSuperVideoListEvents) {
        // Removing the sticky event means it is not delivered again to a later sticky
        // registration.
        EventBus.getDefault().removeStickyEvent(ToSuperVideoListEvents.class);
        this.toSuperVideoListEvents = toSuperVideoListEvents;
        // The event's page and limit replace the local ones, so later requests continue from where
        // the sender's list stopped.
        page = toSuperVideoListEvents.getPage();
        limit = toSuperVideoListEvents.getLimit();
        list.clear();
        list.addAll(toSuperVideoListEvents.getList());
        // A new adapter makes the pager drop the old fragments and build every page from the new
        // list.
        pagerAdapter = new VerticalViewPagerAdapter(getSupportFragmentManager(), list);
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();
        // Type 9 locks the pager and both gestures, so only the pages already in the list can be
        // shown.
        if (toSuperVideoListEvents.getType() == 9) {//禁止滑动与刷新
            viewPager.setNoScroll(true);
            smartRefreshLayout.setEnableRefresh(false);
            smartRefreshLayout.setEnableLoadMore(false);
        } else {
            viewPager.setNoScroll(false);
            // These gating rules match handleMessage, but currentSize still holds the previous
            // selection here because setCurrentItem runs only at the end.
            if (page == 1) {
                if (list.size() == 1) {
                    smartRefreshLayout.setEnableRefresh(true);
                    smartRefreshLayout.setEnableLoadMore(true);
                } else {
                    smartRefreshLayout.setEnableRefresh(true);
                    smartRefreshLayout.setEnableLoadMore(false);
                }
            } else {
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
        // Jumps to the event's position without animation; it must run after the adapter is set,
        // or there would be no items to move to.
        viewPager.setCurrentItem(toSuperVideoListEvents.getSelectorPosition(), false);
    }

    public void addNumByTypeNew(String type, String blogId) {
        // Forwards to the presenter and tags the Message with this activity as its view.
        mPresenter.addNumByTypeNew(Message.obtain(this, "msg"), type, blogId);
    }

    public int getCurrentSize() {
        // Returns the selected position, not the number of items.
        return currentSize;
    }

    public boolean isShowing() {
        return isShowing;
    }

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

    public ToSuperVideoListEvents getToSuperVideoListEvents() {
        return toSuperVideoListEvents;
    }

    /**
     * Fragment-backed pager adapter. All adds and removes are collected in one transaction and
     * committed in finishUpdate, and a page that leaves the offscreen window is removed, not kept.
     * getItemPosition keeps existing page fragments on notifyDataSetChanged, except when a first
     * page replaces the list, which rebuilds them.
     */
    public class VerticalViewPagerAdapter extends PagerAdapter {
        /**
         * Holds the activity's list by reference, so it reflects changes once the pager is
         * notified.
         */
        private List<BaseVideoBean> urlList;
        private FragmentManager fragmentManager;
        /**
         * Collects adds and removes between updates; null whenever nothing is pending.
         */
        private FragmentTransaction mCurTransaction;
        private int mCurrentPrimaryPosition = 0;
        /**
         * The fragment that currently holds the visible hint, tracked so the hint can be taken
         * back when another page becomes primary.
         */
        private Fragment mCurrentPrimaryItem = null;
        /**
         * Read only by getItemPosition; the activity sets it around a single notify.
         */
        private boolean replaceAll = false;

        public VerticalViewPagerAdapter(FragmentManager fragmentManager, List<BaseVideoBean> urlList) {
            this.fragmentManager = fragmentManager;
            this.urlList = urlList;
        }

        public void setUrlList(List<BaseVideoBean> urlList) {
            // Swaps the reference without notifying, so the caller must call notifyDataSetChanged.
            this.urlList = urlList;
        }

        public int getmCurrentPrimaryPosition() {
            return mCurrentPrimaryPosition;
        }

        public Fragment getmCurrentPrimaryItem() {
            return mCurrentPrimaryItem;
        }

        //生成Fragment的Tag
        private String makeFragmentName(int viewId, int index) {
            // The tag is the prefix, then the container id, then the index, joined with no
            // separator.
            return "android:switcher:" + viewId + index;
        }

        @Override
        public int getCount() {
            return urlList.size();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Decides for every fragment at once, so there is no per-item change detection.
            return replaceAll ? POSITION_NONE : POSITION_UNCHANGED;
        }

        @NonNull
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The transaction is opened lazily and shared by every add and remove until
            // finishUpdate commits it.
            if (mCurTransaction == null) {
                mCurTransaction = fragmentManager.beginTransaction();
            }

            // Video type "8" selects the advertise fragment, "10" selects the discount fragment,
            // and any other value, including null, selects the dynamic fragment. TextUtils.equals
            // accepts a null without throwing.
            if (TextUtils.equals(urlList.get(position).getVideoType(), "8")) {
                SuperVideoForAdvertiseFragment fragment = new SuperVideoForAdvertiseFragment();
                if (position >= urlList.size()) {
                    fragment.setVideoData(urlList.get(position % urlList.size()), position, toSuperVideoListEvents.getSelectorPosition());
                } else {
                    // Each fragment gets its item, its own position and the event's starting
                    // position. The event is set by now, because the list stays empty until that
                    // event or a request made after it fills it.
                    fragment.setVideoData(urlList.get(position), position, toSuperVideoListEvents.getSelectorPosition());
                }

                mCurTransaction.add(container.getId(), fragment, makeFragmentName(container.getId(), position));
                // New pages start without the visible hint; setPrimaryItem gives it only to the
                // page that becomes current.
                fragment.setUserVisibleHint(false);//全部初始化后将全部设置不播放
                return fragment;
            } else if (TextUtils.equals(urlList.get(position).getVideoType(), "10")) {
                SuperVideoForDiscountFragment fragment = new SuperVideoForDiscountFragment();
                if (position >= urlList.size()) {
                    fragment.setVideoData(urlList.get(position % urlList.size()), position, toSuperVideoListEvents.getSelectorPosition());
                } else {
                    fragment.setVideoData(urlList.get(position), position, toSuperVideoListEvents.getSelectorPosition());
                }
                mCurTransaction.add(container.getId(), fragment, makeFragmentName(container.getId(), position));
                fragment.setUserVisibleHint(false);//全部初始化后将全部设置不播放
                return fragment;
            } else {
                SuperVideoForDynamicFragment fragment = new SuperVideoForDynamicFragment();
                if (position >= urlList.size()) {
                    fragment.setVideoData(urlList.get(position % urlList.size()), position, toSuperVideoListEvents.getSelectorPosition());
                } else {
                    fragment.setVideoData(urlList.get(position), position, toSuperVideoListEvents.getSelectorPosition());
                }
                mCurTransaction.add(container.getId(), fragment, makeFragmentName(container.getId(), position));
                fragment.setUserVisibleHint(false);//全部初始化后将全部设置不播放
                return fragment;
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
            if (mCurTransaction == null) {
                mCurTransaction = fragmentManager.beginTransaction();
            }
            // The detach and remove go into the same pending transaction, so a page leaving the
            // window is destroyed, and coming back to it builds a new fragment.
            mCurTransaction.detach((Fragment) object);
            mCurTransaction.remove((Fragment) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Matches a page to its view by identity; this only works once the add has been
            // committed and the fragment has a view.
            return ((Fragment) object).getView() == view;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Runs on every pager layout pass, but the check against mCurrentPrimaryItem below
            // means only a real change of primary page moves the hint. The empty-list guard avoids
            // indexing into nothing.
            if (urlList.size() > 0) {
                this.mCurrentPrimaryPosition = position;
                // The cast follows the same video type rule as instantiateItem, so the object must
                // have been created for the same type of item at this position.
                if (TextUtils.equals(urlList.get(position).getVideoType(), "8")) {
                    SuperVideoForAdvertiseFragment fragment = (SuperVideoForAdvertiseFragment) object;
                    if (fragment != mCurrentPrimaryItem) {
                        if (mCurrentPrimaryItem != null) {
                            // The old primary loses its menu and visible hint before the new one
                            // gains them, so at most one page holds the hint at a time.
                            mCurrentPrimaryItem.setMenuVisibility(false);
                            mCurrentPrimaryItem.setUserVisibleHint(false);
                        }
                        fragment.setMenuVisibility(true);
                        fragment.setUserVisibleHint(true);
                        mCurrentPrimaryItem = fragment;//将选中的Fragment对象保存下来
                    }
                } else if (TextUtils.equals(urlList.get(position).getVideoType(), "10")) {
                    SuperVideoForDiscountFragment fragment = (SuperVideoForDiscountFragment) object;
                    if (fragment != mCurrentPrimaryItem) {
                        if (mCurrentPrimaryItem != null) {
                            mCurrentPrimaryItem.setMenuVisibility(false);
                            mCurrentPrimaryItem.setUserVisibleHint(false);
                        }
                        fragment.setMenuVisibility(true);
                        fragment.setUserVisibleHint(true);
                        mCurrentPrimaryItem = fragment;//将选中的Fragment对象保存下来
                    }
                } else {
                    SuperVideoForDynamicFragment fragment = (SuperVideoForDynamicFragment) object;
                    if (fragment != mCurrentPrimaryItem) {
                        if (mCurrentPrimaryItem != null) {
                            mCurrentPrimaryItem.setMenuVisibility(false);
                            mCurrentPrimaryItem.setUserVisibleHint(false);
                        }
                        fragment.setMenuVisibility(true);
                        fragment.setUserVisibleHint(true);
                        mCurrentPrimaryItem = fragment;//将选中的Fragment对象保存下来
                    }
                }
            }
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            if (mCurTransaction != null) {
                // Committing immediately, rather than scheduling the commit, means the fragments'
                // views exist before the pager calls isViewFromObject. Allowing state loss lets
                // the commit go through even after the activity state has been saved.
                mCurTransaction.commitNowAllowingStateLoss();
                mCurTransaction = null;
            }
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void videoInfoForAttention(ToVideoInfoForAttentionEvents toVideoInfoForAttentionEvents) {
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).getUserId(), toVideoInfoForAttentionEvents.getUserId())) {
                list.get(i).setAttentionStatus(toVideoInfoForAttentionEvents.getIsAttention());
                // Since replaceAll is false here, getItemPosition returns POSITION_UNCHANGED, so
                // this notify does not recreate the existing page fragments.
                pagerAdapter.notifyDataSetChanged();
            }
        }
    }
}
