/*
 * Shows a vertically paged feed of videos and ads, each page hosted by its own child fragment,
 * with pull-to-refresh at the first page, load-more at the last, and a next-page request once the
 * user is within three items of the end. Requests go to the presenter with a Message aimed at this
 * fragment, and results return through handleMessage keyed by message.what, where the shared page,
 * list, tagId, menuMark and flag state is updated. A circular tag menu popup filters the feed by
 * one tag or returns to all tags, and an edit button opens a grid popup where up to 12 tags can be
 * picked and saved before the feed is reloaded. NoLeakHandler dismisses the menu, restores its
 * marker or opens it on the main thread, while the static isVisibleToUser and networkState flags
 * gate child visibility and popups. Download progress events drive a progress dialog whose final
 * state decides when the cached video file is deleted.
 */
package com.bf.shanmi.index.home_video;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.CheckUtils;
import com.bf.shanmi.app.utils.FileUtils;
import com.bf.shanmi.app.utils.NetWorkUtils;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.app.utils.ViewUtil;
import com.bf.shanmi.classificationutils.CircleScaleLayoutManager;
import com.bf.shanmi.event.DownLoadProgressEvent;
import com.bf.shanmi.index.main.IndexActivity;
import com.bf.shanmi.mvp.model.entity.BaseVideoBean;
import com.bf.shanmi.mvp.model.entity.NewDynamicListEntity;
import com.bf.shanmi.mvp.model.entity.PublishKindBean;
import com.bf.shanmi.mvp.model.entity.UpdateKindRequestTagBean;
import com.bf.shanmi.mvp.ui.adapter.ClassifyTagAdapter;
import com.bf.shanmi.mvp.ui.adapter.MenuEditAdapter;
import com.bf.shanmi.mvp.ui.adapter.NewCircleScaleLayoutManager;
import com.bf.shanmi.mvp.ui.dialog.DownLoadProgressDialog;
import com.bf.shanmi.view.CommonPopWindow;
import com.bf.shanmi.view.widget_new.CommonStationView;
import com.bf.shanmi.view.widget_new.VerticalViewPager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.leochuan.CenterSnapHelper;
import com.leochuan.ScrollHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import me.jessyan.armscomponent.commonsdk.utils.LoadingBackDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.base.NetWorkChangReceiver;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.simple.eventbus.Subscriber;

/**
 * Serves as the presenter's view, as the click receiver for both CommonPopWindow layouts through
 * getChildView, and as the item-click receiver for the circular tag menu adapter.
 */
public class RecommendFragment extends BaseFragment<IndexHomeVideoPresenter> implements IView, CommonPopWindow.ViewClickListener, MenuEditAdapter.OnItemClick {
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.view_pager)
    VerticalViewPager viewPager;
    @BindView(R.id.no_net_common_station_view)
    CommonStationView commonStationView;

    /**
     * Feed items in display order; the pager adapter holds this same list object, so appending
     * here and calling notifyDataSetChanged grows the pager without building a new adapter.
     */
    private List<BaseVideoBean> list = new ArrayList<>();
    private VerticalViewPagerAdapter pagerAdapter;
    /**
     * 1-based page number sent with dynamicAndAdVideoList; it is bumped before a load-more or
     * prefetch request and rolled back by one when that request fails or returns an empty page, so
     * it stays on the last page that produced items.
     */
    private int page = 1;
    private int limit = 10;
    /**
     * Index of the page last reported by onPageSelected; compared with list.size() to decide when
     * refresh, load-more and the prefetch apply.
     */
    public int currentSize = 0;
    private View mRootView;

    private boolean showDanmakuView = true;   //用于控制弹幕
    private boolean showInfoView = true;      //用于控制展示view
    private DownLoadProgressDialog downLoadProgressDialog;
    /**
     * -1 before any download event, 1 or 2 while a progress dialog shows for those states, 0 after
     * the finishing event; onPause deletes the cached video only in state 0 and then returns to
     * -1.
     */
    private int mDownloadStatus = -1;

    private TextView tv_wheel_all;
    /**
     * Static, so it is shared by every instance; written by setUserVisibleHint and toggled around
     * the classify popup, and read by the network listener and NoLeakHandler before they act.
     */
    public static boolean isVisibleToUser = false;
    /**
     * Availability last reported by the network listener while the feed was visible; message 12
     * opens the tag menu only while this is true.
     */
    public static boolean networkState = true;

    public static RecommendFragment newInstance() {
        return new RecommendFragment();
    }

    private RelativeLayout main;
    RelativeLayout circuit;
    View viewMark;
    private ImageView iv_edit;

    private RecyclerView recycler;
    private MenuEditAdapter mAdapter;
    private PopupWindow mPopupWindow;
    private CenterSnapHelper centerSnapHelper;
    private NewCircleScaleLayoutManager circleScaleLayoutManager;
    /**
     * Layout settings for the circular tag menu, applied together with RADIUS and CENTER_SCALE in
     * the layout listener set up in getChildView.
     */
    private static final int MAX_VISIBLE_ITEM_COUNT = 10;
    private static final float MOVE_SPEED = 0.1F;
    //每个项目之间的角度间隔
    private static final int ANGLE_INTERVAL = 40;

    /**
     * Set once a first page arrives with items; if a later first-page request for a tag comes back
     * empty, this flag allows one fallback to the untagged feed and is then cleared so an empty
     * fallback result does not request again.
     */
    private boolean isData;

    private IndexActivity indexActivity;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, since the fragment host adds the returned
        // view itself.
        mRootView = inflater.inflate(R.layout.new_fragment_main_home_dynamic, container, false);
        main = mRootView.findViewById(R.id.main);
        // 设置上间隙
        main.setPadding(0, 0, 0, 0);
        return mRootView;
    }

    @Override
    public IndexHomeVideoPresenter obtainPresenter() {
        // The presenter is built from the app component of the attached activity, so it must not
        // be requested before attach.
        return new IndexHomeVideoPresenter(ArtUtils.obtainAppComponentFromContext(getAttachActivity()));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The cast requires the host to be IndexActivity; the instance is kept for the network
        // listener registration and for the threshold read in recordWatchDuration.
        indexActivity = (IndexActivity) getAttachActivity();
        if (!NetWorkUtils.isNetworkAvailable(getAttachActivity())) {
            ToastUtils.customToastGravity(getAttachActivity(), "当前网络不可用，请稍后重试", 1500, Gravity.CENTER, 0, 0);
        }
        if (!NetWorkUtils.isWifiActive(getAttachActivity())) {
            ToastUtils.customToastGravity(getAttachActivity(), "当前网络为非WI-FI环境，请注意流量消耗", 1500, Gravity.CENTER, 0, 0);
        }
        // Registered with the activity so connectivity changes reach this fragment; they are
        // ignored while the feed is hidden, and when the network comes back with an empty list an
        // automatic refresh loads the first page.
        indexActivity.setOnNetworkTypeListener(new NetWorkChangReceiver.OnNetworkTypeListener() {
            @Override
            public void onType(boolean isAvailable, int type) {
                if (isVisibleToUser) {
                    networkState = isAvailable;
                    if (isAvailable) {
                        // Any connected type other than 1 shows the same non-Wi-Fi warning that
                        // initData shows at start.
                        if (type != 1) {
                            ToastUtils.customToastGravity(getAttachActivity(), "当前网络为非WI-FI环境，请注意流量消耗", 1500, Gravity.CENTER, 0, 0);
                        }
                        //获取数据
                        if (list.size() <= 0) {
                            if (smartRefreshLayout != null) {
                                smartRefreshLayout.autoRefresh();
                            }
                        }
                    }
                }
            }
        });
        commonStationView.setIvNull(R.drawable.empty_follow);
        commonStationView.setTvNull("找到你喜欢的，建立你的圈子");
        // Keeps up to two pages on each side of the current one created, so neighbouring videos
        // are ready before they are swiped to.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setLongClickable(true);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Any scroll movement closes the tag menu popup so it does not remain over a
                // changing video.
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }

            @Override
            public void onPageSelected(int position) {
                Log.i(TAG, "---->onPageScrollStateChanged我是：" + position);
                currentSize = position;
                // Refresh and load-more start disabled and are enabled only at the edges: refresh
                // on index 0, load-more on the last index. Example with 10 items: selecting index
                // 7 triggers the prefetch since 7 >= 10 - 3 and leaves both disabled, while index
                // 9 enables load-more.
                smartRefreshLayout.setEnableRefresh(false);
                smartRefreshLayout.setEnableLoadMore(false);
                if (currentSize == 0) {
                    smartRefreshLayout.setEnableRefresh(true);
                    smartRefreshLayout.setEnableLoadMore(false);
                }
                // 接近列表末尾时，加载下一页数据
                if (currentSize >= list.size() - 3 && !isPageLoading) {
                    // isPageLoading blocks repeat prefetches while one is in flight; both the 1000
                    // and 1001 results clear it.
                    isPageLoading = true;
                    page++;
                    mPresenter.dynamicAndAdVideoList(Message.obtain(RecommendFragment.this, "msg"), page, limit, tagId);
                }
                if (currentSize == list.size() - 1) {
                    smartRefreshLayout.setEnableRefresh(false);
                    smartRefreshLayout.setEnableLoadMore(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The current child loses its visibility hint when a drag starts and gets it back
                // when the pager goes idle on the index onPageSelected recorded, so a drag that
                // springs back to the same page resumes that page.
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        // isCanScroll is exposed through isCanScroll() and is also cleared by
                        // showLoading.
                        isCanScroll = true;
                        Log.i(TAG, "---->onPageScrollStateChanged无动作" + currentSize);
                        if (pagerAdapter != null) {
                            if (currentSize == viewPager.getCurrentItem()) {
                                if (pagerAdapter.getmCurrentPrimaryItem() != null) {
                                    pagerAdapter.getmCurrentPrimaryItem().setUserVisibleHint(true);
                                }
                            }
                        }
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        isCanScroll = false;
                        Log.i(TAG, "---->onPageScrollStateChanged点击滑屏" + currentSize);
                        if (pagerAdapter != null) {
                            if (pagerAdapter.getmCurrentPrimaryItem() != null)
                                pagerAdapter.getmCurrentPrimaryItem().setUserVisibleHint(false);
                        }
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        Log.i(TAG, "---->onPageScrollStateChanged释放" + currentSize);
                        break;
                    default:
                        break;
                }
            }
        });
        // A pull resets to page 1 of the current tagId and also refetches the tag list through
        // initData(); isRefresh is false here, so the tag result (what 200) leaves the menu marker
        // where it is.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = false;
                page = 1;
                mPresenter.dynamicAndAdVideoList(Message.obtain(RecommendFragment.this, "msg"), page, limit, tagId);
                initData();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more requests the next page for the current tagId; a failed or empty result
                // undoes the increment.
                isRefresh = false;
                page++;
                mPresenter.dynamicAndAdVideoList(Message.obtain(RecommendFragment.this, "msg"), page, limit, tagId);
            }
        });
        smartRefreshLayout.setEnableHeaderTranslationContent(false); // 标题移动，视图不移动
        addListener();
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

    public boolean isCanScroll() {
        return isCanScroll;
    }

    public PopupWindow getmPopupWindow() {
        return mPopupWindow;
    }

    /**
     * true shows the pager and hides the empty-state view, false does the reverse; both views are
     * null-checked before use.
     */
    private void showList(boolean bool) {
        if (bool) {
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
     * Cleared while a request is loading or the user is dragging, and set again when a feed result
     * or failure arrives or the pager settles.
     */
    private boolean isCanScroll = true;

    @Override
    public void showLoading() {
        // Locks pager swipes until hideLoading or a 1000 or 1001 result unlocks them.
        isCanScroll = false;
        if (viewPager != null) {
            viewPager.setNoScroll(true);
        }
    }

    @Override
    public void hideLoading() {
        // Closes both loading dialogs and ends the refresh and load-more animations together,
        // whichever one started the request.
        LoadingDialogUtil.cancel();
        LoadingBackDialogUtil.cancel();
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }
        if (viewPager != null) {
            viewPager.setNoScroll(false);
        }
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showLong(getAttachActivity(), message);
    }

    @Override
    public void handleMessage(Message message) {
        // Presenter results keyed by what: 5 reloads everything through refreshData, 16 restores
        // tagIds from the saved tag list, 1000 and 1001 handle a feed page arriving or failing,
        // 100 fills the classify grid and opens it, and 200 stores the tag list for the circle
        // menu.
        switch (message.what) {
            case 5:
                isFinish = true;
                refreshData();
                break;
            case 16:
                failResetData();
                break;
            case 1000:
                isRequest = true;
                isPageLoading = false;
                NewDynamicListEntity newDynamicListEntity = (NewDynamicListEntity) message.obj;
                // A non-empty first page clears the list and builds a fresh adapter, so every
                // child fragment is recreated from position 0.
                if (page == 1) {  // 判断是否获取数据
                    if (newDynamicListEntity.getList().size() > 0) {
                        isData = true;
                        list.clear();
                        pagerAdapter = new VerticalViewPagerAdapter(getChildFragmentManager(), list);
                        viewPager.setAdapter(pagerAdapter);
                    } else {
                        // The fallback asks for the untagged feed and marks all in the menu;
                        // isData is cleared first time through so a second empty first page only
                        // shows the empty view.
                        if (isData) {
                            Toast.makeText(getAttachActivity(), "当前分类暂无视频，已为您切换至全部", Toast.LENGTH_SHORT).show();
                            page = 1;
                            tagId = "";
                            mPresenter.dynamicAndAdVideoList(Message.obtain(this, "msg"), page, limit, tagId);
                            menuMark = -1;
                            resetAllData(menuMark);
                            isData = false;
                        }
                    }
                }
                // Items are appended after the possible clear above, so on page 1 the list ends up
                // holding only the new page.
                if (newDynamicListEntity.getList().size() > 0) {
                    list.addAll(newDynamicListEntity.getList());
                    if (pagerAdapter != null) {
                        pagerAdapter.notifyDataSetChanged();
                    }
                    if (page == 1) {
                        // A single-item first page enables both refresh and load-more, since index
                        // 0 is also the last; later pages re-apply the edge rules of
                        // onPageSelected to currentSize because the list length has changed.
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
                } else {
                    // An empty later page undoes the increment made before the request, so the
                    // next load-more asks for the same page again.
                    if (page > 1) {
                        page = page - 1;
                    }
                }
                // An empty list after this result shows the empty-state view instead of the pager.
                if (list != null && list.size() <= 0) {
                    showList(false);
                } else {
                    showList(true);
                }
                // Records the tag this result reflects, so message 9 after a failed request can
                // move the menu marker back to it.
                lastMenuMark = menuMark;

                // isFinish marks a change started from a popup; once the feed arrives the menu is
                // closed through message 8.
                if (isFinish)
                    mHandler.sendEmptyMessage(8);
                isCanScroll = true;
                if (viewPager != null) {
                    viewPager.setNoScroll(false);
                }
                break;
            case 100:
                // The payload is cast unchecked to the tag list; a null or empty list keeps the
                // previous classifyTags.
                List<PublishKindBean> publishKindBeanList = (List<PublishKindBean>) message.obj;
                if (publishKindBeanList != null && publishKindBeanList.size() > 0) {
                    classifyTags.clear();
                    classifyTags.addAll(publishKindBeanList);
                }
                if (iv_edit != null) {
                    iv_edit.setClickable(true);
                }
                // The grid popup opens only once this result arrives, and iv_edit, disabled on
                // tap, becomes clickable again here.
                showClassifyPopWindow();
                break;
            case 200:
                // Kept as mPublishKindBeans as well so failResetData can rebuild tagIds from this
                // list after edits are abandoned.
                mPublishKindBeans = (List<PublishKindBean>) message.obj;
                if (mPublishKindBeans != null && mPublishKindBeans.size() > 0) {
                    publishKindBeans.clear();
                    publishKindBeans.addAll(mPublishKindBeans);

                    //初始化分类
                    tagIds.clear();
                    for (int i = 0; i < mPublishKindBeans.size(); i++) {
                        tagIds.add(mPublishKindBeans.get(i).getId());
                    }
                }
                // isRefresh is set by refreshData and the all button; only then is the menu marker
                // moved back to all once the new tag list lands.
                if (isRefresh) {
                    menuMark = -1;
                    resetAllData(menuMark);
                }
                break;
            case 1001:
                // isRequest false makes the next menu layout restore lastMenuMark rather than
                // menuMark, and message 9 moves the marker back to lastMenuMark at once.
                isRequest = false;
                isPageLoading = false;
                if (page > 1) {
                    page = page - 1;
                }
                mHandler.sendEmptyMessage(9);
                if (isFinish)
                    mHandler.sendEmptyMessage(8);
                if (iv_edit != null) {
                    iv_edit.setClickable(true);
                }
                isCanScroll = true;
                if (viewPager != null) {
                    viewPager.setNoScroll(false);
                }
                break;
        }
    }

    /**
     * 修改修改分类失败
     */
    private void failResetData() {
        //初始化分类
        if (mPublishKindBeans != null && mPublishKindBeans.size() > 0) {
            // Rebuilding from mPublishKindBeans drops picks made in the grid but not saved; when
            // that list is null or empty tagIds is left unchanged.
            tagIds.clear();
            for (int i = 0; i < mPublishKindBeans.size(); i++) {
                tagIds.add(mPublishKindBeans.get(i).getId());
            }
        }
    }

    /**
     * 重置tab
     *
     * @param mMark
     */
    private void resetAllData(int mMark) {
        // -1 means all: the adapter gets -1 and the all button its highlighted background; any
        // other mark goes to the adapter and the all button is drawn plain.
        if (mAdapter != null) {
            mAdapter.setMark(mMark);
        }
        if (tv_wheel_all != null) {
            if (mMark == -1) {
                tv_wheel_all.setBackgroundResource(R.drawable.icon_wheel_all_oval_shape_h);
            } else {
                tv_wheel_all.setBackgroundResource(R.drawable.icon_wheel_all_oval_shape);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Stored in the static field read by the network listener and the handler, then forwarded
        // so the current child page follows this fragment's visibility.
        RecommendFragment.isVisibleToUser = isVisibleToUser;

        if (pagerAdapter != null && pagerAdapter.getmCurrentPrimaryItem() != null) {
            pagerAdapter.getmCurrentPrimaryItem().setUserVisibleHint(isVisibleToUser);
        }
        if (!isVisibleToUser) {
            if (mPopupWindow != null && mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
        } else {
            // Becoming visible with an empty list starts an automatic refresh, which runs
            // onRefresh and requests page 1.
            if (list.size() <= 0) {
                //获取数据
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.autoRefresh();
                }
            }
        }
    }

    /**
     * Jumps to the first item without animation, only while the feed is visible and after an
     * adapter has been set.
     */
    public void toFirstVideo() {
        if (pagerAdapter != null) {
            if (isVisibleToUser)
                viewPager.setCurrentItem(0, false);
        }
    }


    /**
     * 视频播放计数
     */
    public void videoPlayCount(String model, String datas) {
        // Thin wrappers that pass the arguments straight to the presenter with a Message aimed at
        // this fragment.
        mPresenter.videoPlayCount(Message.obtain(this, "msg"), model, datas);
    }

    public void addNumByTypeNew(String videoId, String token) {
        mPresenter.addNumByTypeNew(Message.obtain(this, "msg"), videoId, token);
    }

    /**
     * Video id of the previous call and the number of calls counted since the last report.
     */
    private String recordWatchDuration_videoId = "";
    private int recordWatchDuration_num = 0;

    /**
     * 添加视频观看时长
     *
     * @param videoId
     */
    public void recordWatchDuration(String videoId) {
        // Each call adds one; when the id changes and the count exceeds the activity's threshold,
        // the count is sent for the previous id and reset. Example with threshold 5: six calls for
        // A then one for B give 7 > 5, so 7 is sent for A and the count restarts at 0. A count at
        // or below the threshold is not reset and carries on into the next video.
        recordWatchDuration_num++;
        if (!TextUtils.equals(recordWatchDuration_videoId, videoId)) {
            if (recordWatchDuration_num > indexActivity.getVideo_watch_duration_threshold()) {
                mPresenter.recordWatchDuration(Message.obtain(this, "msg"), recordWatchDuration_num, recordWatchDuration_videoId);
                recordWatchDuration_num = 0;
            }
        }
        recordWatchDuration_videoId = videoId;
    }

    @Override
    public void onItemClick(int mark, View view) {
        if (recycler != null && view != null && mPresenter != null) {
            isFinish = true;
            resetAllData(mark);
            ScrollHelper.smoothScrollToTargetView(recycler, view);
            if (mark < publishKindBeans.size()) {
                if (menuMark != mark) {
                    if (publishKindBeans.get(mark) != null) {
                        page = 1;
                        tagId = publishKindBeans.get(mark).getId();
                        mPresenter.dynamicAndAdVideoList(Message.obtain(this, "msg"), page, limit, tagId);
                    }
                }
            }
            mHandler.sendEmptyMessage(8);
            menuMark = mark;
        }
    }

    private void showPopWindow() {
        // The built popup calls back getChildView with view_new_menu, where the circle menu is
        // wired up, and is shown to the right of viewMark with a 179 dp offset.
        CommonPopWindow.newBuilder()
                .setView(R.layout.view_new_menu)
                .setBackgroundDrawable(new BitmapDrawable())
                .setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setViewOnClickListener(this)
                .setBackgroundDarkEnable(true)
                .build(getAttachActivity())
                .showAsRightMain(viewMark, ViewUtil.dp2Px(getAttachActivity(), 179));
    }

    private void showClassifyPopWindow() {
        // Full-screen popup anchored to the bottom of the refresh layout; getChildView wires it
        // when called with dialog_classify_view.
        CommonPopWindow.newBuilder()
                .setView(R.layout.dialog_classify_view)
                .setBackgroundDrawable(new BitmapDrawable())
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setViewOnClickListener(this)
                .setBackgroundDarkEnable(true)
                .build(getAttachActivity())
                .showAtLocation(smartRefreshLayout, Gravity.BOTTOM, 0, 0);
    }

    /**
     * -1 stands for all tags, otherwise an index into publishKindBeans; lastMenuMark holds the
     * mark the last successful feed result reflected.
     */
    private int menuMark = -1;
    private int lastMenuMark;
    private NoLeakHandler mHandler = new NoLeakHandler(this);

    @Override
    public void getChildView(PopupWindow mPopupWindow, View view, int layoutResId) {
        if (layoutResId == R.layout.view_new_menu) {
            // Keeping the menu popup in the field lets page scrolls, visibility changes and
            // message 8 dismiss it later.
            this.mPopupWindow = mPopupWindow;
            this.mPopupWindow.setClippingEnabled(false);

            recycler = view.findViewById(R.id.recycler);
            iv_edit = view.findViewById(R.id.iv_edit);
            ImageView iv_triangle = view.findViewById(R.id.iv_triangle);
            tv_wheel_all = view.findViewById(R.id.tv_wheel_all);
            centerSnapHelper = new CenterSnapHelper();
            //初始化布局管理器
            circleScaleLayoutManager = new NewCircleScaleLayoutManager(getAttachActivity());

            recycler.setNestedScrollingEnabled(false);

            mAdapter = new MenuEditAdapter(getAttachActivity());
            mAdapter.setOnItemClick(this);
            // Setup waits for the first layout pass, then removes the listener so it runs once,
            // using the older method name below Jelly Bean.
            recycler.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        recycler.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    } else {
                        recycler.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                    circleScaleLayoutManager.setRadius(ViewUtil.dp2Px(getAttachActivity(), RADIUS));
                    circleScaleLayoutManager.setGravity(CircleScaleLayoutManager.LEFT);
                    circleScaleLayoutManager.setZAlignment(CircleScaleLayoutManager.CENTER_ON_TOP);
                    circleScaleLayoutManager.setInfinite(true);
                    circleScaleLayoutManager.setMoveSpeed(MOVE_SPEED);
                    circleScaleLayoutManager.setAngleInterval(ANGLE_INTERVAL);
                    circleScaleLayoutManager.setFlipRotate(false);
                    circleScaleLayoutManager.setMaxVisibleItemCount(MAX_VISIBLE_ITEM_COUNT);
                    circleScaleLayoutManager.setCenterScale(CENTER_SCALE);
                    recycler.setLayoutManager(circleScaleLayoutManager);
                    recycler.setAdapter(mAdapter);
                    centerSnapHelper.attachToRecyclerView(recycler);
                    // The menu shows publishKindBeans as filled by the last what 200 result.
                    mAdapter.setNewData(publishKindBeans);
                    // isRequest is true after a successful feed result and false after a failure,
                    // so the marker shows either the chosen tag or the one last confirmed.
                    if (isRequest) {
                        resetAllData(menuMark);
                        if (menuMark != -1) {
                            if (recycler != null) {
                                if (menuMark >= 0) {
                                    recycler.scrollToPosition(menuMark);
                                }
                            }
                        }
                    } else {
                        resetAllData(lastMenuMark);
                        if (recycler != null) {
                            if (lastMenuMark >= 0) {
                                recycler.scrollToPosition(lastMenuMark);
                            }
                        }
                    }

                }
            });

            iv_triangle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mPopupWindow != null) {
                        mPopupWindow.dismiss();
                    }
                }
            });

            iv_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tap is ignored when CheckUtils.isFastClick() returns false; otherwise
                    // the current child loses its visibility hint while the grid is open, and the
                    // grid's dismiss listener gives it back.
                    if (!CheckUtils.isFastClick()) return;
                    isVisibleToUser = false;
                    if (pagerAdapter != null) {
                        if (pagerAdapter.getmCurrentPrimaryItem() != null)
                            pagerAdapter.getmCurrentPrimaryItem().setUserVisibleHint(false);
                    }
                    iv_edit.setClickable(false);
                    if (mPresenter != null) {
                        mPresenter.queryPartVideoTag(Message.obtain(RecommendFragment.this, "msg"));
                    }
                }
            });

            // Closing the menu clears isFinish, so a later feed result does not send message 8 for
            // a change that is no longer pending.
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    isFinish = false;
                }
            });

            tv_wheel_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The menu is closed first; a request is made only when a tag is active, and
                    // isRefresh makes the following tag result reset the marker to all.
                    mHandler.sendEmptyMessage(8);
                    if (menuMark != -1) {
                        isRefresh = true;
                        isFinish = true;
                        page = 1;
                        tagId = "";
                        if (mPresenter != null) {
                            mPresenter.dynamicAndAdVideoList(Message.obtain(RecommendFragment.this, "msg"), page, limit, tagId);
                            mPresenter.queryDynamicAllVideoList(Message.obtain(RecommendFragment.this, "msg"));
                        }
                        menuMark = -1;
                        resetAllData(menuMark);
                    }
                }
            });
        } else if (layoutResId == R.layout.dialog_classify_view) {
            // Selection flags are synced from tagIds before the adapter binds, so the grid opens
            // showing the saved picks.
            markClassifyTags();

            // Here mPopupWindow is the method parameter for the grid popup; the field keeps
            // referring to the menu popup.
            mPopupWindow.setClippingEnabled(false);
            ImageView iv_finish = view.findViewById(R.id.iv_finish);
            TextView tv_complete = view.findViewById(R.id.tv_complete);
            RecyclerView recycler_view = view.findViewById(R.id.recycler_view);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getAttachActivity(), 4);
            recycler_view.setLayoutManager(gridLayoutManager);
            ClassifyTagAdapter mClassifyTagAdapter = new ClassifyTagAdapter(getAttachActivity());
            recycler_view.setAdapter(mClassifyTagAdapter);
            mClassifyTagAdapter.setNewData(classifyTags);
            mClassifyTagAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Below 12 picks a tap toggles freely; at exactly 12 only deselection works
                    // and selecting shows the limit toast; above 12 every tap just shows the
                    // toast. Example: with 12 picked, tapping a picked tag drops tagIds to 11,
                    // tapping an unpicked one leaves it at 12.
                    if (tagIds != null) {
                        if (tagIds.size() < 12) {
                            if (classifyTags.size() > position) {
                                if (classifyTags.get(position).isSelect()) {
                                    classifyTags.get(position).setSelect(false);
                                    if (tagIds.contains(classifyTags.get(position).getId())) {
                                        tagIds.remove(classifyTags.get(position).getId());
                                    }
                                } else {
                                    classifyTags.get(position).setSelect(true);
                                    if (!tagIds.contains(classifyTags.get(position).getId())) {
                                        tagIds.add(classifyTags.get(position).getId());
                                    }
                                }
                                mClassifyTagAdapter.notifyDataSetChanged();
                            }
                        } else if (tagIds.size() == 12) {
                            if (classifyTags.size() > position) {
                                if (classifyTags.get(position).isSelect()) {
                                    classifyTags.get(position).setSelect(false);
                                    if (tagIds.contains(classifyTags.get(position).getId())) {
                                        tagIds.remove(classifyTags.get(position).getId());
                                    }
                                } else {
                                    ToastUtils.showShort(getAttachActivity(), "最多选择12个兴趣分类");
                                }
                                mClassifyTagAdapter.notifyDataSetChanged();
                            }
                        } else {
                            ToastUtils.showShort(getAttachActivity(), "最多选择12个兴趣分类");
                        }
                    }
                }
            });

            iv_finish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closing with this button discards unsaved picks by rebuilding tagIds from
                    // the saved list.
                    failResetData();
                    if (mPopupWindow != null) {
                        mPopupWindow.dismiss();
                    }
                }
            });

            tv_complete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The popup closes first; offline, the picks are discarded. Otherwise
                    // classifyTags whose ids are in tagIds are collected in grid order and sent
                    // with updateSelectedVideoTag; when none are picked, no update is sent and
                    // refreshData reloads the feed and tags.
                    if (mPopupWindow != null) {
                        mPopupWindow.dismiss();
                    }
                    if (!NetWorkUtils.isNetworkConnected(getAttachActivity())) {
                        failResetData();
                        ToastUtils.showLong(getAttachActivity(), "网络跑丢了");
                        return;
                    }
                    if (classifyTags != null && classifyTags.size() > 0) {
                        List<PublishKindBean> list = new ArrayList<>();
                        for (int i = 0; i < classifyTags.size(); i++) {
                            if (tagIds != null) {
                                if (tagIds.contains(classifyTags.get(i).getId())) {
                                    list.add(classifyTags.get(i));
                                }
                            }
                        }
                        if (list.size() > 0) {
                            UpdateKindRequestTagBean updateKindRequestTagBean = new UpdateKindRequestTagBean();
                            updateKindRequestTagBean.setVideoTags(list);
                            mPresenter.updateSelectedVideoTag(Message.obtain(RecommendFragment.this, "msg"), updateKindRequestTagBean);
                        } else {
                            isFinish = true;
                            refreshData();
                        }
                    }
                }
            });

            // Set on the grid popup: closing it marks the feed visible again and returns the
            // visibility hint to the current child.
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    isVisibleToUser = true;
                    if (pagerAdapter != null) {
                        if (pagerAdapter.getmCurrentPrimaryItem() != null)
                            pagerAdapter.getmCurrentPrimaryItem().setUserVisibleHint(true);
                    }
                }
            });
        }
    }

    private boolean isFinish = false;
    private boolean isRequest = false;
    private boolean isPageLoading = false;
    private PublishKindBean mPublishKindBean;
    private List<PublishKindBean> mPublishKindBeans;
    private List<PublishKindBean> publishKindBeans = new ArrayList<>();
    private String tagId = "";
    private List<PublishKindBean> classifyTags = new ArrayList<>();
    private List<String> tagIds = new ArrayList<>();

    /**
     * No-argument overload beside the framework initData(Bundle); requests
     * queryDynamicAllVideoList and is called after each pull-to-refresh.
     */
    private void initData() {
        if (mPresenter != null) {
            mPresenter.queryDynamicAllVideoList(Message.obtain(this, "msg"));
        }
    }

    /**
     * Marks each grid tag selected exactly when its id is in tagIds, clearing the rest.
     */
    private void markClassifyTags() {
        if (classifyTags != null && classifyTags.size() > 0) {
            for (int i = 0; i < classifyTags.size(); i++) {
                if (tagIds.contains(classifyTags.get(i).getId())) {
                    classifyTags.get(i).setSelect(true);
                } else {
                    classifyTags.get(i).setSelect(false);
                }
            }
        }
    }

    /**
     * The fragment is held weakly and read through mActivity.get() in each case; onDestroyView
     * removes queued messages before the view goes away.
     */
    private static class NoLeakHandler extends Handler {
        private WeakReference<RecommendFragment> mActivity;

        //写一个静态class+弱引用的方式解决handler和内存泄漏的问题
        public NoLeakHandler(RecommendFragment activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 8:
                    if (mActivity.get().mPopupWindow != null) {
                        mActivity.get().mPopupWindow.dismiss();
                    }
                    break;
                case 9:
                    mActivity.get().resetAllData(mActivity.get().lastMenuMark);
                    if (mActivity.get().recycler != null) {
                        if (mActivity.get().lastMenuMark >= 0) {
                            mActivity.get().recycler.scrollToPosition(mActivity.get().lastMenuMark);
                        }
                    }
                    break;
                case 12:
                    // Reads the static flags directly, so the menu opens only when the network was
                    // last reported available and the feed is visible.
                    if (networkState) {
                        if (isVisibleToUser) {
                            mActivity.get().showPopWindow();
                        }
                    }
                    break;
            }
        }
    }

    private static final int RADIUS = 124;
    private static final int CENTER_SCALE = 1;
    private static final int FINAL_STATE = 8;
    private static final int OPEN_PUP = 12;
    private static final int RESET_FINAL_STATE = 9;

    private boolean isRefresh = false;

    private void addListener() {
        // Too-fast taps get a toast; otherwise the circle menu opens only after the tag list has
        // loaded, else the user is asked to pull to refresh.
        circuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CheckUtils.isFastClick()) {
                    Toast.makeText(getAttachActivity(), "操作过于频繁，稍后重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (publishKindBeans != null && publishKindBeans.size() > 0) {
                    showPopWindow();
                } else {
                    ToastUtils.showLong(getAttachActivity(), "获取数据失败，请尝试下拉刷新页面");
                }
            }
        });
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        // Resets the feed to page 1 of all tags and refetches the tag list; isRefresh makes the
        // tag result move the marker to all.
        ToastUtils.showShort(getAttachActivity(), "设置成功");
        isRefresh = true;
        page = 1;
        tagId = "";
        if (mPresenter != null) {
            mPresenter.dynamicAndAdVideoList(Message.obtain(RecommendFragment.this, "msg"), page, limit, tagId);
            mPresenter.queryDynamicAllVideoList(Message.obtain(this, "msg"));
        }
    }

    /**
     * Creates one fragment per page, collects adds and removals in one transaction per update
     * cycle that finishUpdate commits, and tracks the primary fragment so only the selected page
     * holds the visibility hint.
     */
    public class VerticalViewPagerAdapter extends PagerAdapter {
        private FragmentManager fragmentManager;
        private FragmentTransaction mCurTransaction;
        private List<BaseVideoBean> urlList;
        private int mCurrentPrimaryPosition = 0;
        private Fragment mCurrentPrimaryItem = null;

        public VerticalViewPagerAdapter(FragmentManager fragmentManager, List<BaseVideoBean> urlList) {
            this.fragmentManager = fragmentManager;
            this.urlList = urlList;
        }

        public void setUrlList(List<BaseVideoBean> urlList) {
            this.urlList = urlList;
        }

        public int getmCurrentPrimaryPosition() {
            return mCurrentPrimaryPosition;
        }

        public Fragment getmCurrentPrimaryItem() {
            return mCurrentPrimaryItem;
        }

        /**
         * The view id and index are joined with no separator: container 5 and index 12 give
         * "android:switcher:512".
         */
        private String makeFragmentName(int viewId, int index) {
            return "android:switcher:" + viewId + index;
        }

        @Override
        public int getCount() {
            // Reads the shared feed list live, so appended items count after notifyDataSetChanged.
            return urlList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The transaction is opened lazily and shared with destroyItem until finishUpdate
            // commits it.
            if (mCurTransaction == null) {
                mCurTransaction = fragmentManager.beginTransaction();
            }
            IndexHomeVideoAdFragment indexHomeVideoAdFragment;
            IndexHomeVideoDyFragment indexHomeVideoDyFragment;
            // Items whose videoType equals "8" get the ad fragment and all others the dynamic
            // fragment; each starts with its hint off until setPrimaryItem selects it.
            if (TextUtils.equals(urlList.get(position).getVideoType(), "8")) {
                indexHomeVideoAdFragment = new IndexHomeVideoAdFragment();
                if (position >= urlList.size()) {
                    indexHomeVideoAdFragment.setVideoData(urlList.get(position % urlList.size()), position);
                } else {
                    indexHomeVideoAdFragment.setVideoData(urlList.get(position), position);
                }
                mCurTransaction.add(container.getId(), indexHomeVideoAdFragment, makeFragmentName(container.getId(), position));
                indexHomeVideoAdFragment.setUserVisibleHint(false);
                return indexHomeVideoAdFragment;
            } else {
                indexHomeVideoDyFragment = new IndexHomeVideoDyFragment();
                if (position >= urlList.size()) {
                    indexHomeVideoDyFragment.setVideoData(urlList.get(position % urlList.size()), position);
                } else {
                    indexHomeVideoDyFragment.setVideoData(urlList.get(position), position);
                }
                mCurTransaction.add(container.getId(), indexHomeVideoDyFragment, makeFragmentName(container.getId(), position));
                indexHomeVideoDyFragment.setUserVisibleHint(false);
                return indexHomeVideoDyFragment;
            }


        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (mCurTransaction == null) {
                mCurTransaction = fragmentManager.beginTransaction();
            }
            // Detached and removed in the same transaction, so the fragment is dropped rather than
            // cached and returning to that page builds a new one.
            mCurTransaction.detach((Fragment) object);
            mCurTransaction.remove((Fragment) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return ((Fragment) object).getView() == view;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Returns early on an empty list, since the lookup below reads urlList at position.
            if (urlList.size() <= 0) return;
            mCurrentPrimaryPosition = position;
            // The cast follows the item's type; turning the old primary off before the new one on
            // keeps the visibility hint on one page at a time.
            if (TextUtils.equals(urlList.get(position).getVideoType(), "8")) {
                //视频广告切换
                IndexHomeVideoAdFragment indexHomeVideoAdFragment = (IndexHomeVideoAdFragment) object;
                if (indexHomeVideoAdFragment != mCurrentPrimaryItem) {
                    if (mCurrentPrimaryItem != null) {
                        mCurrentPrimaryItem.setMenuVisibility(false);
                        mCurrentPrimaryItem.setUserVisibleHint(false);
                    }
                    indexHomeVideoAdFragment.setMenuVisibility(true);
                    indexHomeVideoAdFragment.setUserVisibleHint(true);
                    mCurrentPrimaryItem = indexHomeVideoAdFragment;
                }
            } else {
                //动态视频切换
                IndexHomeVideoDyFragment indexHomeVideoDyFragment = (IndexHomeVideoDyFragment) object;
                if (indexHomeVideoDyFragment != mCurrentPrimaryItem) {
                    if (mCurrentPrimaryItem != null) {
                        mCurrentPrimaryItem.setMenuVisibility(false);
                        mCurrentPrimaryItem.setUserVisibleHint(false);
                    }
                    indexHomeVideoDyFragment.setMenuVisibility(true);
                    indexHomeVideoDyFragment.setUserVisibleHint(true);
                    mCurrentPrimaryItem = indexHomeVideoDyFragment;
                }
            }
        }


        @Override
        public void finishUpdate(ViewGroup container) {
            if (mCurTransaction != null) {
                // commitNowAllowingStateLoss runs the pending adds and removals immediately and
                // does not throw if the host state has already been saved.
                mCurTransaction.commitNowAllowingStateLoss();
                mCurTransaction = null;
            }
        }
    }

    @Subscriber
    public void updateVideoBean(final DownLoadProgressEvent downLoadProgressEvent) {
        if (downLoadProgressEvent.getState() == 1) {
            if (downLoadProgressDialog == null) {
                downLoadProgressDialog = new DownLoadProgressDialog(getAttachActivity());
                downLoadProgressDialog.show();
            }
            downLoadProgressDialog.setProgress(downLoadProgressEvent.getProgress(), 1);
            mDownloadStatus = 1;
        } else if (downLoadProgressEvent.getState() == 0) {
            if (downLoadProgressDialog != null) {
                downLoadProgressDialog.dismiss();
            }
            downLoadProgressDialog = null;
            mDownloadStatus = 0;
        } else {
            if (downLoadProgressDialog == null) {
                downLoadProgressDialog = new DownLoadProgressDialog(getAttachActivity());
                downLoadProgressDialog.show();
            }
            downLoadProgressDialog.setProgress(downLoadProgressEvent.getProgress(), 2);
            mDownloadStatus = 2;
        }
    }

    /**
     * Deletes the cached video and closes any progress dialog; run from onDestroyView.
     */
    private void loadVideoFail() {
        //删除缓存视频并关闭下载进度框
        FileUtils.deleteCacheVideo(getAttachActivity());
        if (downLoadProgressDialog != null) {
            downLoadProgressDialog.dismiss();
        }
    }

    @Override
    public void onPause() {
        // The cache file is removed only after a download reached state 0, and the status is reset
        // so this runs once per download.
        if (mDownloadStatus == 0) {
            FileUtils.deleteCacheVideo(getAttachActivity());
            mDownloadStatus = -1;
        }
        super.onPause();
    }

    @Override
    protected boolean userLazy() {
        return false;
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public void onDestroyView() {
        // Queued handler messages are removed so none run against popups after the view is
        // destroyed.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        loadVideoFail();
        super.onDestroyView();
    }

    public static int getStatusBarHeight(Context context) {
        // Reads the system status bar height from the platform dimension resource, in pixels.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return context.getResources().getDimensionPixelSize(resourceId);
    }

    /**
     * Navigation bar height as the real screen height minus the usable height from getMetrics.
     * Example: real 2340 and usable 2210 give 130 pixels; if the reflective call fails the real
     * height stays 0 and the result is negative.
     */
    public static int getBottomKeyboardHeight(Activity activity) {
        int[] realScreenDpi = getAccurateScreenDpi(activity);
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int navigationHeight = realScreenDpi[1] - dm.heightPixels;
        return navigationHeight;
    }

    /**
     * 获取真实的屏幕宽高
     *
     * @param activity 当前页面
     * @return 包含屏幕宽高的数组
     */
    public static int[] getAccurateScreenDpi(Activity activity) {
        // Index 0 holds the width and index 1 the height; getRealMetrics is called through
        // reflection, and on failure the stack trace is printed and both entries stay 0.
        int[] screenDpi = new int[2];

        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();

        try {
            Class<?> c = Class.forName("android.view.Display");

            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);

            method.invoke(display, dm);

            screenDpi[0] = dm.widthPixels;
            screenDpi[1] = dm.heightPixels;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return screenDpi;
    }
}
