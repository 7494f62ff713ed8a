/*
 * Shows a paged list of users, loaded through the presenter, with pull-to-refresh, load-more and
 * an empty-state view. The request it makes depends on identityId and from. Results come back
 * through handleMessage, which merges them into mList. mList is the same list the adapter was
 * built with, so every change is followed by an adapter notify. setCondition and setCityName
 * refresh at once when the fragment is visible. Otherwise they set isRefreshToUser, and
 * setUserVisibleHint runs the refresh later. FollowEvent posts update the attention status of
 * matching rows in place.
 */
package com.bf.shanmi.index.find;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.RongCallKitUtils;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.app.utils.UtilUI;
import com.bf.shanmi.event.FollowEvent;
import com.bf.shanmi.index.main.IndexFragment;
import com.bf.shanmi.mvp.model.entity.RecommendUserAndGroupBean;
import com.bf.shanmi.mvp.model.entity.SearchPeopleBean;
import com.bf.shanmi.view.decoration.SpaceItemDecoration;
import com.bf.shanmi.view.widget_new.CommonStationView;
import com.blankj.utilcode.util.PhoneUtils;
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

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 找用户
 */
public class IndexFindUserFragment extends BaseFragment<IndexFindUserPresenter> implements IView {

    private LinearLayout layoutRoot;
    private ConstraintLayout layoutTitle;
    private SmartRefreshLayout smartRefreshLayout;
    private CommonStationView commonStationView;
    private RecyclerView recyclerView;
    /**
     * Handed to the adapter in initData, so it must be changed in place; assigning a new list
     * would leave the adapter showing the old one.
     */
    private List<SearchPeopleBean> mList = new ArrayList<>();
    private UserListRecyclerAdapter recyclerAdapter;
    /**
     * Pages are 1-based; page 1 replaces the list contents, while higher pages append to them.
     */
    private int page = 1;
    /**
     * Page size sent with every list request.
     */
    private int limit = 20;
    private String condition;

    private String cityName = "";
    private String identityId;
    private String from = "";
    private String sex = "";

    private UserCommentListDialog userCommentListDialog;
    private int selectedSize = -1;
    private boolean isVisibleToUser;
    /**
     * Set when the filter changes while the fragment is hidden, so the refresh waits until it
     * becomes visible.
     */
    private boolean isRefreshToUser = false;
    private int conditionOrcityName = 0;


    /**
     * The keys written here must match the ones initData reads back from getArguments.
     */
    public static IndexFindUserFragment newInstance(String condition, String identityId, String cityName, String from) {
        IndexFindUserFragment findUserFragment = new IndexFindUserFragment();
        Bundle bundle = new Bundle();
        bundle.putString("condition", condition);
        bundle.putString("identityId", identityId);
        bundle.putString("cityName", cityName);
        bundle.putString("from", from);
        findUserFragment.setArguments(bundle);
        return findUserFragment;
    }

    /**
     * recyclerAdapter is created in initData, so this must not be called before initData has run.
     */
    public void setCondition(String condition) {
        this.condition = condition;
        conditionOrcityName = 1;
        if (isVisibleToUser){
            if (smartRefreshLayout != null){
                smartRefreshLayout.setEnableRefresh(true);
                smartRefreshLayout.autoRefresh();
                isRefreshToUser = false;
            }
        }else{
            isRefreshToUser = true;
        }
        recyclerAdapter.setCondition(condition);
    }

    /**
     * Unlike setCondition, this does not pass anything on to the adapter.
     */
    public void setCityName(String city) {
        this.cityName = city;
        conditionOrcityName = 2;
        if (isVisibleToUser){
            if (smartRefreshLayout != null){
                smartRefreshLayout.setEnableRefresh(true);
                smartRefreshLayout.autoRefresh();
                isRefreshToUser = false;
            }
        }else{
            isRefreshToUser = true;
        }
    }

    @Override
    protected boolean userLazy() {
        return false;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_index_find_user, container, false);
        layoutRoot = inflate.findViewById(R.id.layoutRoot);
        layoutTitle = inflate.findViewById(R.id.layoutTitle);
        smartRefreshLayout = inflate.findViewById(R.id.smartRefreshLayout);
        commonStationView = inflate.findViewById(R.id.commonStationView);
        recyclerView = inflate.findViewById(R.id.recyclerView);
        return inflate;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // With no arguments, cityName and from keep their empty-string defaults, and condition and
        // identityId stay null.
        if (getArguments() != null) {
            condition = getArguments().getString("condition");
            identityId = getArguments().getString("identityId");
            cityName = getArguments().getString("cityName");
            from = getArguments().getString("from");
        }
        commonStationView.setIvNull(R.mipmap.ico_search_video_bg);
        commonStationView.setTvNull("不如换个方式搜索试试");
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request; a failure reply (case 30005) lowers it
                // again, but only while it is above 1.
                page++;
                getList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Without identityId, the recommendation request runs first, and its reply in
                // handleMessage starts the list load; otherwise the list loads directly.
                page = 1;
                if (TextUtils.isEmpty(identityId)) {
                    mPresenter.queryRecommendUserAndGroup(Message.obtain(IndexFindUserFragment.this, ""));
                } else {
                    getList();
                }
            }
        });

        recyclerAdapter = new UserListRecyclerAdapter(getAttachActivity(), mList, from);
        recyclerAdapter.setOnConfirmClickListener(new UserListRecyclerAdapter.OnConfirmClickListener() {
            @Override
            public void onConfirm(String userId, String groupChatId) {
                saveCallRelation(LoginUserInfoUtil.getLoginUserInfoBean().getUserId(), userId, groupChatId);
            }
        });

        recyclerAdapter.setOnToAttentionListener(searchPeopleBean -> {
            mPresenter.attention(Message.obtain(IndexFindUserFragment.this, searchPeopleBean.getUserId()), searchPeopleBean.getUserId());
        });

        recyclerAdapter.setOnToChartListener(searchPeopleBean -> {
            RongCallKitUtils.toChatActivity(getAttachActivity(), searchPeopleBean.getUserId(), searchPeopleBean.getNickName(), searchPeopleBean.getAvatar());
        });

        // The static IndexFragment.value is read on every scroll attempt, so the list only scrolls
        // while it equals "0".
        recyclerView.setLayoutManager(new LinearLayoutManager(getAttachActivity(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return "0".equals(IndexFragment.value);
            }
        });
        recyclerView.setAdapter(recyclerAdapter);
        recyclerAdapter.setCondition(condition);
        // A spacing of 15dp and 8dp, converted to pixels for the current screen density.
        recyclerView.addItemDecoration(new SpaceItemDecoration(UtilUI.dipToPix(getAttachActivity(), 15), UtilUI.dipToPix(getAttachActivity(), 8)));
        // Initial load: "关注" asks for the attention list, other cases without identityId fetch
        // recommendations first, and with identityId the user search runs.
        if (TextUtils.isEmpty(identityId)) {
            if ("关注".equals(from)) {
                mPresenter.getFindAttention(Message.obtain(this, ""), condition, cityName, page, limit, sex);
            } else {
                mPresenter.queryRecommendUserAndGroup(Message.obtain(this, ""));
            }
        } else {
            getList();
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Applies a refresh deferred by setCondition or setCityName; the flag is cleared even if
        // the views do not exist yet.
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser&&isRefreshToUser){
            if (smartRefreshLayout!=null){
                smartRefreshLayout.setEnableRefresh(true);
                smartRefreshLayout.autoRefresh();
            }
            isRefreshToUser=false;
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Filled by the case 10 reply and read on page 1 of case 2 to decide whether the header row is
     * added.
     */
    private RecommendUserAndGroupBean mRecommendUserAndGroupBean;

    @Override
    public void showLoading() {

    }

    /**
     * Ends both the refresh and the load-more animations, since the fragment does not track which
     * of them started the request.
     */
    @Override
    public void hideLoading() {
        LoadingDialogUtil.cancel();
        LoadingBackDialogUtil.cancel();
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showShort(getAttachActivity(), message);
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 3:
                // The message obj is turned into the user id of the event; follow below handles
                // FollowEvent.
                EventBus.getDefault().post(new FollowEvent(-1, String.valueOf(message.obj), 1));
                break;
            case 10:
                mRecommendUserAndGroupBean = (RecommendUserAndGroupBean) message.obj;
                getList();
                // falls through
            case 11:
                getList();
                break;
            case 2:
                List<SearchPeopleBean> searchPeopleBeanList = (List<SearchPeopleBean>) message.obj;
                // mList is cleared before the header and new rows are added, so the header only
                // ever sits at index 0.
                if (page == 1) {
                    mList.clear();
                    if (TextUtils.isEmpty(identityId) && TextUtils.isEmpty(condition)) {
                        if (mRecommendUserAndGroupBean != null && mRecommendUserAndGroupBean.getRecommendUsers() != null && mRecommendUserAndGroupBean.getRecommendUsers().size() > 0) {

                            // placeholder item (id -1) for the recommended users header
                            SearchPeopleBean searchPeopleBean = new SearchPeopleBean();
                            searchPeopleBean.setId("-1");
                            mList.add(0, searchPeopleBean);

                            // The adapter gets the recommendation data to render the placeholder
                            // row added just above.
                            recyclerAdapter.setRecommendUserAndGroupBean(mRecommendUserAndGroupBean);
                        }

                    }
                }
                if (searchPeopleBeanList != null && searchPeopleBeanList.size() > 0) {
                    mList.addAll(searchPeopleBeanList);
                }
                recyclerAdapter.notifyDataSetChanged();
                // Page 1 decides the empty view from this reply alone. For example, one header row
                // plus an empty result still shows the empty view.
                if (page == 1) {
                    if (searchPeopleBeanList != null && searchPeopleBeanList.size() > 0) {
                        showList(true);
                        recyclerView.scrollToPosition(0);
                    } else {
                        showList(false);
                    }
                } else {
                    showList(true);
                }
                // 切换下拉刷新
                if ("1".equals(IndexFragment.value)) {
                    // When IndexFragment.value is "1", refresh and load-more are both switched
                    // off, matching the LinearLayoutManager above, which then refuses to scroll.
                    if (smartRefreshLayout != null) {
                        smartRefreshLayout.setEnableRefresh(false);
                        smartRefreshLayout.setEnableLoadMore(false);
                    }
                } else {
                    if (smartRefreshLayout != null) {
                        smartRefreshLayout.setEnableRefresh(true);
                        smartRefreshLayout.setEnableLoadMore(true);
                    }
                }
                break;
            case 30005:
                // A failed load-more keeps the page it asked for, so the next one asks again.
                if (page > 1) {
                    // Keeps page from dropping below 1, so a failed first load leaves it at 1.
                    page--;
                }
                break;

            case 10001:
                // The obj is used as the phone number string handed to the dialer.
                PhoneUtils.dial(String.valueOf(message.obj));
                break;
            case 10008:
                // This reply uses no header row and is applied as the plain list.
                List<SearchPeopleBean> searchPeople = (List<SearchPeopleBean>) message.obj;
                if (searchPeople != null && searchPeople.size() > 0) {
                    // An empty or null result leaves mList untouched on later pages; on page 1 it
                    // clears the list so the empty view shows.
                    if (page == 1) {
                        mList.clear();
                        mList.addAll(searchPeople);
                    } else {
                        mList.addAll(searchPeople);
                    }
                } else if (page == 1) {
                    mList.clear();
                }
                recyclerAdapter.notifyDataSetChanged();

                // The empty view here depends on the whole list, not on this reply. For example,
                // an empty page 2 after a full page 1 leaves 20 rows and keeps the list shown.
                if (mList.size() > 0) {
                    showList(true);
                } else {
                    showList(false);
                }
                break;
        }
    }

    /**
     * Only an empty list triggers a refresh; a list that already has rows is left as it is.
     */
    public void refreshList() {
        if (mList.size() <= 0) {
            if (smartRefreshLayout != null) {
                smartRefreshLayout.autoRefresh();
            }
        }
    }

    /**
     * All three requests send the current page, limit and sex; sex keeps its empty-string default
     * in this class.
     */
    private void getList() {
        if (TextUtils.isEmpty(identityId)) {
            if ("关注".equals(from)) {
                mPresenter.getFindAttention(Message.obtain(this, ""), condition, cityName, page, limit, sex);
            } else {
                mPresenter.getCitySearchPeople(Message.obtain(this, ""), condition, cityName, page, limit, sex);
            }

        } else {
            mPresenter.findUsers(Message.obtain(this, ""), identityId, condition, cityName, page, limit, sex);
        }
    }

    /**
     * Always shows exactly one of the empty view and the list, and skips any view that is still
     * null.
     */
    private void showList(boolean isShow) {
        if (isShow) {
            if (commonStationView != null) {
                commonStationView.setVisibility(View.GONE);
            }
            if (recyclerView != null) {
                recyclerView.setVisibility(View.VISIBLE);
            }
        } else {
            if (commonStationView != null) {
                commonStationView.setVisibility(View.VISIBLE);
            }
            if (recyclerView != null) {
                recyclerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The third argument receives the groupChatId passed from the adapter's confirm callback.
     */
    private void saveCallRelation(String myUserId, String userId, String userName) {
        mPresenter.saveCallRelation(Message.obtain(this, ""), myUserId, userId, userName);
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void follow(FollowEvent followEvent) {
        // The whole list is scanned, so every row with that user id gets updated, and each one is
        // notified on its own.
        for (int i = 0; i < mList.size(); i++) {
            if (TextUtils.equals(mList.get(i).getUserId(), followEvent.getUserId())) {
                // The int follow flag is turned into a string, because the attention status is
                // stored as text.
                mList.get(i).setAttentionStatus(followEvent.getFollowFlag() + "");
                recyclerAdapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    public IndexFindUserPresenter obtainPresenter() {
        // The presenter is built from the app component found through the fragment's context.
        return new IndexFindUserPresenter(ArtUtils.obtainAppComponentFromContext(getContext()));
    }
}
