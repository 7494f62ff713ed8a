/*
 * Shows one group's header and a paged list of that group's videos, with pull-to-refresh and
 * load-more. Group details come from the launching intent and are drawn into the header. Each
 * request goes through queryGroupVideoList and the presenter, and the page that comes back is
 * handled in handleMessage under what 2. That case rewrites the shared list, which the adapter was
 * built on. page, listSize and list are shared by the refresh and load-more callbacks, the
 * detail-return event and the like event. EventBus is registered in initData and unregistered in
 * onDestroy.
 */
package com.bf.shanmi.circle;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.config.Variable;
import com.bf.shanmi.app.utils.CheckUtils;
import com.bf.shanmi.app.utils.ImmersionBarUtils;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.app.utils.VideoUtil;
import com.bf.shanmi.circle.adapter.CircleTrendsAdapter;
import com.bf.shanmi.circle.bean.GroupExplainBean;
import com.bf.shanmi.circle.bean.GroupShareVoBean;
import com.bf.shanmi.circle.presenter.CircleTrendsPresenter;
import com.bf.shanmi.event.GroupVideoListEvent;
import com.bf.shanmi.mvp.model.entity.BaseVideoBean;
import com.bf.shanmi.mvp.model.entity.PageBean;
import com.bf.shanmi.view.widget.EmptyView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.LoadingBackDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanImageLoader;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 圈子动态列表
 */
public class CircleTrendsActivity extends BaseActivity<CircleTrendsPresenter> implements IView, View.OnClickListener {
    /**
     * These view fields are assigned by CircleTrendsActivity_ViewBinding and must not be used
     * before binding or after unbind.
     */
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_group_head)
    ImageView iv_group_head;    //圈子头像
    @BindView(R.id.iv_body)
    ImageView iv_body;  //背景
    @BindView(R.id.tv_group_title)
    TextView tv_group_title;
    @BindView(R.id.tv_group_explain)
    TextView tv_group_explain;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;

    /**
     * Read from the intent extra "groupExplainBean" and null if that extra is absent. When it is
     * null, requests carry no group id and the header keeps its layout defaults.
     */
    private GroupExplainBean groupExplainBean;  //圈子信息

    private CircleTrendsAdapter mCircleTrendsAdapter;
    /**
     * The field starts at 1. It is reset to 1 on refresh, incremented on load-more, and replaced
     * by the page carried in a returning detail event.
     */
    private int page = 1; //页码
    private int limit = 10;
    /**
     * Set from each list response and read by onLoadMore to decide whether another page exists.
     */
    private int listSize; //本次请求加载视频数量
    /**
     * The same list instance is handed to the adapter, so clearing or filling it changes what the
     * adapter shows.
     */
    private List<BaseVideoBean> list = new ArrayList<>();

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // The status bar mode is set before the layout id is returned for inflation.
        ImmersionBarUtils.setStatusBarMode(this, 1);

        return R.layout.activity_group_trends;
    }

    /**
     * Order matters: addListener must run after initRecyclerView, because it sets a click listener
     * on mCircleTrendsAdapter, which is created there. The first request asks for page 1.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        if (getIntent() != null) {
            if (getIntent().hasExtra("groupExplainBean")) {
                groupExplainBean = (GroupExplainBean) getIntent().getSerializableExtra("groupExplainBean");
            }
        }
        EventBus.getDefault().register(this);
        initSmartRefreshLayout();   //下拉刷新
        initRecyclerView();

        addListener();

        //查询圈子视频列表
        queryGroupVideoList(page);

        getData();
    }

    @Override
    public CircleTrendsPresenter obtainPresenter() {
        return new CircleTrendsPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {
        LoadingDialogUtil.show(this);
    }

    @Override
    public void hideLoading() {
        // Both loading dialogs are closed, and any refresh or load-more animation ends.
        // finishRefreshOrLoadMore also turns load-more on.
        LoadingDialogUtil.cancel();
        LoadingBackDialogUtil.cancel();
        finishRefreshOrLoadMore();
    }

    @Override
    public void showMessage(@NonNull String message) {
        ToastUtils.showLong(this, message);
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        Preconditions.checkNotNull(msg);
        switch (msg.what) {
            case 2: //圈子视频列表
                PageBean pageBean = (PageBean)msg.obj;
                if (pageBean != null) {
                    if (mCircleTrendsAdapter != null && smartLayout != null) {
                        // listSize is the number of rows left after the current page. For example,
                        // a total of 35 on page 2 gives 15, which is above 0, so onLoadMore
                        // requests page 3.
                        listSize = pageBean.getTotal() - page * limit;
                        // Page 1 comes from the first load or a refresh, so the old rows are
                        // dropped and replaced rather than appended to.
                        if (page == 1) {
                            list.clear();
                        }
                        list.addAll((Collection) pageBean.getList());
                        // An empty result, such as a group with no videos on page 1, shows the
                        // empty view with its icon and text instead of the list.
                        if (list.size() > 0) {
                            mCircleTrendsAdapter.setNewData(list);
                        }else {
                            mCircleTrendsAdapter.setEmptyView(new EmptyView(this, R.mipmap.ico_circle_trends_data, "当前圈子暂无动态"));
                            mCircleTrendsAdapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    private void addListener() {
        ivBack.setOnClickListener(this);
        smartLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // More pages are requested only while listSize is above 0. Otherwise the footer
                // switches to its "no more data" state.
                if (listSize > 0) {
                    page++;
                    queryGroupVideoList(page);
                }else {
                    smartLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                queryGroupVideoList(page);
            }
        });
        // Taps pass the fast-click guard and a bounds check. Then the row is recorded in mark for
        // later like updates, and the detail screen opens with type 23, the same type
        // SelectVideoList accepts on return.
        mCircleTrendsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!CheckUtils.isFastClick()) return;
                if (list.size() > position && list.get(position) != null) {
                    mark=position;
                    // The adapter's current data, page and position are passed along, so the
                    // detail screen can return an updated list and page.
                    VideoUtil.goGroupVideoDetail(23,CircleTrendsActivity.this,mCircleTrendsAdapter.getData(),page,position,groupExplainBean);//圈子视频详情
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Clicks that follow too quickly after the last one are ignored.
        if (!CheckUtils.isFastClick()) return;
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 启用/关闭 下拉刷新
     */
    private void initSmartRefreshLayout() {
        // Load-more starts disabled and is enabled only by finishRefreshOrLoadMore. This keeps
        // load-more from firing before the first page has been handled.
        smartLayout.setEnableLoadMore(false);
        // The content ignores touches while refreshing or loading more.
        smartLayout.setDisableContentWhenRefresh(true);
        smartLayout.setDisableContentWhenLoading(true);
    }

    /**
     * A single request object is created on first use and reused. Each call overwrites its page,
     * limit and location.
     */
    private GroupShareVoBean groupShareVoBean;
    /**
     * Holds the position of the last opened row; getLikeStatus refreshes only that row.
     */
    private int mark;//用于视频点赞后局部刷新
    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        SimpleItemAnimator animator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        // Turning off change animations keeps notifyItemChanged, used after a like, from
        // cross-fading the row.
        animator.setSupportsChangeAnimations(false);
        /**设置布局管理器*/
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mCircleTrendsAdapter = new CircleTrendsAdapter(this, list);
        recyclerView.setAdapter(mCircleTrendsAdapter);
        // Nested scrolling is off because the list sits inside nestedScrollView, which does the
        // scrolling. SelectVideoList restores position by scrolling that outer view.
        recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * 结束刷新或加载更多
     */
    private void finishRefreshOrLoadMore() {
        if (smartLayout != null) {
            smartLayout.finishRefresh();
            smartLayout.finishLoadMore();
            // Load-more is turned on here after every finish, which ends the disabled state set in
            // initSmartRefreshLayout.
            smartLayout.setEnableLoadMore(true);
        }
    }

    /**
     * 查询圈子视频列表
     */
    private void queryGroupVideoList(int page) {
        if(groupShareVoBean == null){
            groupShareVoBean = new GroupShareVoBean();
        }
        groupShareVoBean.setPage(page);
        groupShareVoBean.setLimit(limit);
        groupShareVoBean.setLat(Variable.latitude);
        groupShareVoBean.setLgt(Variable.longitude);

        if (groupExplainBean != null) {
            groupShareVoBean.setGroupId(groupExplainBean.getId());
        }
        // If there is no presenter, the request is skipped and no callback follows.
        if (mPresenter != null) {
            mPresenter.queryGroupVideoList(Message.obtain(this, "msg"), groupShareVoBean);
        }
    }

    /**
     * The same cover image fills both the full background and the header thumbnail, the thumbnail
     * with 6dp corners. An empty name or description leaves the layout's text unchanged.
     */
    private void getData() {

        if (groupExplainBean != null) {
            ShanImageLoader.defaultWith(this,groupExplainBean.getCover(),iv_body);
            ShanImageLoader.cornerWith(this, groupExplainBean.getCover(),iv_group_head, ShanCommonUtil.dip2px(6));
            if (!TextUtils.isEmpty(groupExplainBean.getGroupName())) {
                tv_group_title.setText(groupExplainBean.getGroupName());
            }
            if (!TextUtils.isEmpty(groupExplainBean.getDescr())) {
                tv_group_explain.setText(groupExplainBean.getDescr());
            }
        }
    }

    //视频详情返回后同步列表并滚动到对应位置
    @Subscriber
    public void SelectVideoList(GroupVideoListEvent event) {
        if (event == null)
            return;

        // Only type 23 events are handled, the type sent from this screen's item click. The list
        // and page are replaced with the detail screen's data, so a later load-more continues from
        // that page.
        if (event.getType() == 23) {
            List<BaseVideoBean> beanList = event.getBeanList();
            page = event.getPage();
            list.clear();
            list.addAll(beanList);
            mCircleTrendsAdapter.notifyDataSetChanged();
            // The one-second delay gives the list time to lay out the new rows before their
            // heights are read.
            nestedScrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The scroll offset is the sum of the heights of the rows above the target.
                    // For example, position 2 with rows of 300 and 400 pixels gives scrollTo(0,
                    // 700). If there are fewer children than the position, the scroll is skipped.
                    if (recyclerView.getChildCount() > event.getPosition()){
                        int position = 0;
                        for (int i=0; i<event.getPosition(); i++){
                            position+= recyclerView.getChildAt(i).getMeasuredHeight();
                        }
                        nestedScrollView.scrollTo(0,position);
                    }
                }
            },1000);
        }
    }

    @Subscriber(tag = "likeStatus")
    public void getLikeStatus(String status){   //点赞
        if (mark!=-1){
            // mark is checked against the adapter's data size, so a stale position past the end is
            // ignored.
            if (mCircleTrendsAdapter!=null&&mCircleTrendsAdapter.getData().size()>mark){
                mCircleTrendsAdapter.notifyItemChanged(mark);
            }
        }
    }

    @Override
    protected void onDestroy() {
        ImmersionBarUtils.destroy(this);
        super.onDestroy();
        // Unregistering after super.onDestroy stops later list and like events from reaching this
        // activity.
        EventBus.getDefault().unregister(this);
        resetData();
    }
    /**
     * Clears the list and then nulls it, along with the adapter and the request and group objects,
     * so none of them outlive the activity.
     */
    private void resetData() {
        list.clear();
        list = null;
        if (mCircleTrendsAdapter != null) {
            mCircleTrendsAdapter = null;
        }
        if (groupShareVoBean != null) {
            groupShareVoBean = null;
        }
        if (groupExplainBean != null) {
            groupExplainBean = null;
        }
    }
}
