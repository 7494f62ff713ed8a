/*
 * Searches circles (groups) by condition, city and code, and also shows a horizontal strip of
 * recommended groups above the results. Every query sends both the recommendation request and the
 * paged search request. handleMessage dispatches on the message code: 10 fills the strip, 26 fills
 * the paged list, and 25 is the membership check result for a clicked group. Clicks on either list
 * store the group's id, name and cover plus the clicked position, then call checkGroupUser. When
 * code 25 arrives, those stored values decide whether to open the group chat, remove the item, or
 * open the group description. A "1" in the static IndexFragment.value turns off refresh, load-more
 * and clicks on the search results.
 */
package com.bf.shanmi.mvp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.CheckUtils;
import com.bf.shanmi.app.utils.DisplayUtils;
import com.bf.shanmi.app.utils.RongCallKitUtils;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.circle.GroupExplainActivity;
import com.bf.shanmi.circle.bean.MyCircleListBean;
import com.bf.shanmi.index.circle.IndexCircleFragment;
import com.bf.shanmi.index.main.IndexFragment;
import com.bf.shanmi.mvp.model.entity.RecommendUserAndGroupBean;
import com.bf.shanmi.mvp.presenter.SearchPeoplePresenter;
import com.bf.shanmi.mvp.ui.adapter.GroupLookPeopleAdapter;
import com.bf.shanmi.mvp.ui.adapter.SearchPeopleGroupAdapter;
import com.bf.shanmi.view.decoration.DividerDecoration;
import com.bf.shanmi.view.decoration.SearchGroupListDecoration;
import com.bf.shanmi.view.widget.EmptyView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.LoadingBackDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

/**
 * 搜索 圈子
 */

public class SearchGroupListFragment extends BaseFragment<SearchPeoplePresenter> implements IView, View.OnClickListener {
    private View mRootView;
    //性别
    private String sex = "";
    //城市名称
    private String cityName = "";
    /**
     * One-based page number. Load-more increments it and refresh resets it to 1; showMessage
     * leaves it unchanged.
     */
    private int page = 1;
    private int limit = 10;
    private int listSize;
    /**
     * Position in the search list of the last accepted click, or -1 when the last click was in the
     * strip. It defaults to 0 until the first click.
     */
    private int clickMark;
    /**
     * Position in the recommendation strip of the last click, or -1 when the last click was in the
     * search list.
     */
    private int clickMarkT;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    private SearchPeopleGroupAdapter mSearchPeopleAdapter;
    //推荐群组 用户
    private RecyclerView rcv_group_look;
    private GroupLookPeopleAdapter mGroupLookPeopleAdapter;
    /**
     * Backing list of the strip adapter. It is cleared and refilled in place by
     * recommendUserAndGroup.
     */
    private List<RecommendUserAndGroupBean.RecommendGroupsBean> list = new ArrayList<>();
    private String condition;
    /**
     * Backing list of the search adapter, holding all pages since the last page-1 response.
     */
    private List<MyCircleListBean.ListBean> searchPeopleBeans = new ArrayList<>();
    /**
     * Cast from the parent fragment in initData. Any other parent type makes that cast throw.
     */
    private IndexCircleFragment indexCircleFragment;
    /**
     * groupId, groupName and groupCover are copied from the clicked item and read later, when the
     * code-25 result arrives.
     */
    private String groupId = "";
    private String groupName = "";
    private String groupCover = "";
    private String code = "";

    /**
     * All three values travel in the arguments bundle and are read back in initData.
     */
    public static SearchGroupListFragment newInstance(String condition, String cityName, String code) {
        SearchGroupListFragment fragment = new SearchGroupListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("condition", condition);
        bundle.putString("cityName", cityName);
        bundle.putString("code", code);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean userLazy() {
        return false;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_search_video_list, container, false);
        smartRefreshLayout = mRootView.findViewById(R.id.smartRefreshLayout);
        rcv_group_look = mRootView.findViewById(R.id.rcv_group_look);
        recyclerView = mRootView.findViewById(R.id.recyclerView);
        return mRootView;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        indexCircleFragment = (IndexCircleFragment) getParentFragment();
        if (getArguments() != null) {
            condition = getArguments().getString("condition");
            // Bundle.getString returns null for a missing key, so cityName and code can become
            // null here, replacing their empty defaults.
            cityName = getArguments().getString("cityName");
            code = getArguments().getString("code");
        }
        //初始化上下滑动刷新控件
        initSmartRefreshLayout();
        //初始化推荐用户信息和群信息
        initRecommendUserGroupRecyclerView();
        //初始化搜索圈子信息
        initRecyclerSearchView();
        //监听
        addListener();
        // Runs after both adapters exist, because the listeners and the result handler use them.
        searchPeople();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public SearchPeoplePresenter obtainPresenter() {
        //关联Model和View
        return new SearchPeoplePresenter(ArtUtils.obtainAppComponentFromContext(getContext()));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        LoadingDialogUtil.cancel();

        LoadingBackDialogUtil.cancel();
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);

        // Finishing here keeps the indicators from spinning when a request reports a message
        // instead of data.
        ToastUtils.showShort(getAttachActivity(), message);
        //结束刷新和加载
        finishRefreshOrLoadMore();
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        Preconditions.checkNotNull(message);

        // Codes other than 10, 26 and 25 are ignored.
        switch (message.what) {
            case 10:
                RecommendUserAndGroupBean recommendUserAndGroupBean = (RecommendUserAndGroupBean) message.obj;
                if (recommendUserAndGroupBean != null) {
                    recommendUserAndGroup(recommendUserAndGroupBean);
                }
                break;
            case 26:
                // The indicators stop before the null checks, so they stop even when obj is null.
                finishRefreshOrLoadMore();

                MyCircleListBean myCircleListBean = (MyCircleListBean) message.obj;
                if (myCircleListBean != null) {
                    if (mSearchPeopleAdapter != null) {
                        if (smartRefreshLayout != null) {
                            listSize = myCircleListBean.getTotal() / page;
                            // Page 1 replaces the list and later pages append. An empty page 1
                            // leads to the empty view below.
                            if (page == 1) {
                                searchPeopleBeans.clear();
                            }
                            searchPeopleBeans.addAll(myCircleListBean.getList());
                            //加入集合 第一页时先清空再加入
                            if (searchPeopleBeans.size() > 0) {
                                mSearchPeopleAdapter.setNewData(searchPeopleBeans);
                            } else {

                                mSearchPeopleAdapter.setEmptyView(new EmptyView(getAttachActivity(), R.mipmap.ico_search_video_bg, "不如换个方式搜索试试"));
                                mSearchPeopleAdapter.notifyDataSetChanged();
                            }
                            // This runs after finishRefreshOrLoadMore has enabled load-more, so
                            // the "1" case overrides that and also disables pull-to-refresh.
                            if("1".equals(IndexFragment.value)){
                                smartRefreshLayout.setEnableLoadMore(false);
                                smartRefreshLayout.setEnableRefresh(false);
                            }else{
                                smartRefreshLayout.setEnableLoadMore(true);
                                smartRefreshLayout.setEnableRefresh(true);
                            }

                        }
                    }
                }
                break;
            case 25:
                // arg1 is 1 to open the group chat with the stored fields, -1 to show a toast and
                // drop the clicked item, and any other value opens GroupExplainActivity for
                // groupId.
                int sign = message.arg1;
                if (sign == 1) {
                    RongCallKitUtils.toGroupChatActivity(getAttachActivity(), groupId, groupName, groupCover);
                } else {
                    if (sign == -1) {
                        Toast.makeText(getAttachActivity(), "圈子不存在或已解散", Toast.LENGTH_LONG).show();


                        // clickMark is checked first. Each click handler sets the other mark to
                        // -1, so only the list that was clicked last is touched. The bounds checks
                        // skip removal when the list has shrunk since the click.
                        if (clickMark >= 0 && searchPeopleBeans.size() > clickMark) {

                            searchPeopleBeans.remove(clickMark);

                            mSearchPeopleAdapter.notifyDataSetChanged();
                        } else if (clickMarkT >= 0 && list.size() > clickMarkT) {
                            list.remove(clickMarkT);
                            mGroupLookPeopleAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // Only the id is passed, taken from the last click.
                        Intent intent = new Intent(getAttachActivity(), GroupExplainActivity.class);
                        intent.putExtra("id", groupId);
                        getAttachActivity().startActivity(intent);
                    }
                }
                break;
        }
    }

    /**
     * 初始化上下滑动刷新控件
     */
    private void initSmartRefreshLayout() {
        // Load-more is off until finishRefreshOrLoadMore first runs, which happens after the first
        // response or message.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setDisableContentWhenRefresh(true);//刷新时禁止列表的操作
        smartRefreshLayout.setDisableContentWhenLoading(true);
    }

    /**
     * 初始化推荐用户信息和群信息
     */
    private void initRecommendUserGroupRecyclerView() {
        ((SimpleItemAnimator) rcv_group_look.getItemAnimator()).setSupportsChangeAnimations(false);
        // The recommendation strip scrolls horizontally, with a 16dp divider in color_f8f8f8
        // between items.
        rcv_group_look.setLayoutManager(new LinearLayoutManager(getAttachActivity(), LinearLayoutManager.HORIZONTAL, false));
        mGroupLookPeopleAdapter = new GroupLookPeopleAdapter(getAttachActivity(), list);
        rcv_group_look.setAdapter(mGroupLookPeopleAdapter);
        // The decoration count check keeps a repeated initData on the same view from stacking a
        // second divider.
        if (rcv_group_look.getItemDecorationCount() == 0) {
            rcv_group_look.addItemDecoration(new DividerDecoration(getAttachActivity(), 0, DisplayUtils.dp2px(getAttachActivity(), 16), getAttachActivity().getResources().getColor(R.color.color_f8f8f8)));
        }
        // Nested scrolling is turned off, which lets the strip sit inside the outer refresh
        // layout's scrolling without capturing it.
        rcv_group_look.setNestedScrollingEnabled(false);

    }

    /**
     * 初始化搜索圈子列表
     */
    private void initRecyclerSearchView() {
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getAttachActivity(), LinearLayoutManager.VERTICAL, false));
        mSearchPeopleAdapter = new SearchPeopleGroupAdapter(getAttachActivity(), searchPeopleBeans);
        recyclerView.setAdapter(mSearchPeopleAdapter);

        // As with the strip, the 16dp decoration is added only once.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new SearchGroupListDecoration(DisplayUtils.dp2px(getAttachActivity(), 16)));
        }
        recyclerView.setNestedScrollingEnabled(false);
    }


    /**
     * 点击事件监听
     */
    private void addListener() {
        // Load-more advances the page before querying, and refresh restarts at page 1; both go
        // through searchPeople.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                searchPeople();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                searchPeople();
            }
        });
        mGroupLookPeopleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A click is ignored whenever CheckUtils.isFastClick() returns false.
                if (!CheckUtils.isFastClick()) {
                    return;
                }
                // clickMarkT records the strip position; clickMark is cleared so the -1 branch uses the strip.
                clickMarkT = position;
                // The marks are set before the login and bounds checks, so they change even when
                // no check request is sent.
                clickMark = -1;
                if (list.size() > position) {
                    if (list.get(position) != null) {
                        // Without a logged-in user, or with a null groupId or userId, nothing is
                        // requested and no code-25 result will follow.
                        if (LoginUserInfoUtil.getLoginUserInfoBean() != null) {
                            groupId = list.get(position).getId();
                            groupName = list.get(position).getGroupName();
                            groupCover = list.get(position).getCover();
                            String userId = LoginUserInfoUtil.getLoginUserInfoBean().getUserId();
                            if (mPresenter != null) {
                                if (groupId != null && userId != null) {
                                    mPresenter.checkGroupUser(Message.obtain(SearchGroupListFragment.this, ""), groupId, userId);
                                }
                            }
                        }
                    }
                }
            }
        });
        mSearchPeopleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!CheckUtils.isFastClick()) {
                    return;
                }
                // When IndexFragment.value is "1", clicks on search results are ignored and both
                // marks keep their earlier values.
                if("1".equals(IndexFragment.value)) return;
                clickMark = position;
                clickMarkT = -1;
                // The bounds check guards against a position from before a refresh replaced the
                // list.
                if (searchPeopleBeans.size() > position) {
                    if (searchPeopleBeans.get(position) != null) {
                        if (LoginUserInfoUtil.getLoginUserInfoBean() != null) {
                            groupId = searchPeopleBeans.get(position).getId();
                            groupName = searchPeopleBeans.get(position).getGroupName();
                            groupCover = searchPeopleBeans.get(position).getCover();
                            String userId = LoginUserInfoUtil.getLoginUserInfoBean().getUserId();
                            if (mPresenter != null) {
                                if (groupId != null && userId != null) {
                                    mPresenter.checkGroupUser(Message.obtain(SearchGroupListFragment.this, ""), groupId, userId);
                                }
                            }
                        }
                    }
                }
            }
        });

    }

    /**
     * Every call, load-more included, also re-requests the recommendations, so the strip is
     * refilled on each page.
     */
    private void searchPeople() {
        if (mPresenter != null) {
            mPresenter.queryRecommendUserAndGroup(Message.obtain(this, ""));
            mPresenter.queryGroupIdentity(Message.obtain(this, ""), condition, cityName, page, limit, sex, code);
        }
    }

    private void recommendUserAndGroup(RecommendUserAndGroupBean recommendUserAndGroupBean) {
        if (recommendUserAndGroupBean != null) {
            // The strip is filled only when there are recommended groups and the search condition
            // is empty. It is made visible only when code is also empty, but the list is refilled
            // either way.
            if (recommendUserAndGroupBean.getRecommendGroups() != null && recommendUserAndGroupBean.getRecommendGroups().size() > 0 && TextUtils.isEmpty(condition)) {
                if (TextUtils.isEmpty(code)) {
                    rcv_group_look.setVisibility(View.VISIBLE);
                } else {
                    rcv_group_look.setVisibility(View.GONE);
                }
                list.clear();
                list.addAll(recommendUserAndGroupBean.getRecommendGroups());
                mGroupLookPeopleAdapter.setNewData(list);
            } else {
                // The strip is hidden while its previous items stay in list.
                rcv_group_look.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 关闭上下刷新
     */
    private void finishRefreshOrLoadMore() {
        // Both finish calls run because the fragment does not track which gesture is active, and
        // load-more is re-enabled every time.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
            smartRefreshLayout.setEnableLoadMore(true);
        }
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void onClick(View v) {

    }
}
