/*
 * Runs a paged people search limited to one group, lists the results, and lets the user pick
 * people into a selection held by the host MailListActivity, which this code always casts its
 * activity to. initData reads the arguments, sets up the list and its refresh listeners, starts
 * the first search and asks for the group's members. Both answers come back later through
 * handleMessage. The page field is shared state: refresh and setSearchAllNetParamVoBean reset it
 * to 1, load-more raises it, and handleMessage checks it to decide between replacing and appending
 * results.
 */
package com.bf.shanmi.circle.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.circle.MailListActivity;
import com.bf.shanmi.circle.adapter.GroupFindListAdapter;
import com.bf.shanmi.circle.bean.SearchAllNetParamVoBean;
import com.bf.shanmi.event.FollowEvent;
import com.bf.shanmi.mvp.model.entity.FollowEventBean;
import com.bf.shanmi.mvp.model.entity.PersonPageBean;
import com.bf.shanmi.mvp.model.entity.SearchPeopleBean;
import com.bf.shanmi.mvp.presenter.NewSearchUserPresenter;
import com.bf.shanmi.view.widget.EmptyView;
import com.bf.shanmi.view.widget.NoNetworkView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Acts as the view for NewSearchUserPresenter, which answers through handleMessage. It also
 * receives row clicks from GroupFindListAdapter through onItemClick.
 */
public class GroupFindListFragment extends BaseFragment<NewSearchUserPresenter> implements IView, GroupFindListAdapter.ItemClick {
    private View mRootView;
    /**
     * The adapter's backing list, passed by reference in initRecyclerView, so clearing or adding
     * here shows up once the adapter is notified.
     */
    private List<SearchPeopleBean> msgUserData = new ArrayList<>();
    private GroupFindListAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout refresh_layout;
    private SearchAllNetParamVoBean mSearchAllNetParamVoBean;
    /**
     * One-based page number sent with each search request.
     */
    private int page = 1;
    private String condition = "";
    /**
     * Set only by setSearchAllNetParamVoBean; 1 selects the filter-style empty view, and any other
     * value selects the search-style one.
     */
    private int type;
    private String groupId;
    private List<String> listGroupMember = new ArrayList<>();//群成员userId
    /**
     * Kept in step with msgUserData: both are cleared on page 1 and appended in the same order, so
     * a row position indexes both.
     */
    private List<PersonPageBean> list = new ArrayList<>();//搜索结果对应的成员
    @Override
    protected boolean userLazy() {
        return false;
    }

    @Override
    public View initView(@Nullable LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_group_find_list, container, false);
        mRecyclerView = mRootView.findViewById(R.id.rcv_people);
        refresh_layout = mRootView.findViewById(R.id.small_layout);
        return mRootView;
    }

    /**
     * The values go into the arguments Bundle so they survive fragment recreation; initData reads
     * them back.
     */
    public static GroupFindListFragment newInstance(String groupId, String condition, SearchAllNetParamVoBean searchAllNetParamVoBean) {
        GroupFindListFragment fragment = new GroupFindListFragment();
        Bundle args = new Bundle();
        args.putString("condition", condition);
        args.putString("groupId", groupId);
        args.putSerializable("searchAllNetParamVoBean", searchAllNetParamVoBean);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 初始化数据
     *
     * @param savedInstanceState
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Without arguments, condition stays "" and groupId stays null, and a null groupId skips
        // the member query below.
        if (getArguments() != null) {
            condition = getArguments().getString("condition");
            groupId = getArguments().getString("groupId");
            mSearchAllNetParamVoBean = (SearchAllNetParamVoBean) getArguments().getSerializable("searchAllNetParamVoBean");
        }
        initRecyclerView();
        initListener();
        getData();
        if (mPresenter != null && groupId != null)
            mPresenter.queryAllGroupUserList(Message.obtain(this, "msg"), groupId);
    }

    private void initRecyclerView() {
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getAttachActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new GroupFindListAdapter(getAttachActivity(), msgUserData);
        mAdapter.setItemClick(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initListener() {
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull-to-refresh restarts at page 1, so handleMessage clears the old results
                // before adding the new ones.
                page = 1;
                findAllNetPeople(page);
            }
        });

        refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request, so the reply has page > 1 and is
                // appended.
                page++;
                findAllNetPeople(page);
            }
        });
    }

    public void getData() {
        if (mSearchAllNetParamVoBean == null)
            mSearchAllNetParamVoBean = new SearchAllNetParamVoBean();
        // Fixes the page size at 20; with condition "abc", the first request asks for page 1,
        // limit 20, condition "abc".
        mSearchAllNetParamVoBean.setLimit(20);
        mSearchAllNetParamVoBean.setCondition(condition);
        findAllNetPeople(page);
    }

    public void findAllNetPeople(int page) {
        // Fallback for a null bean: the limit is restored but no condition is set.
        if (mSearchAllNetParamVoBean == null) {
            mSearchAllNetParamVoBean = new SearchAllNetParamVoBean();
            mSearchAllNetParamVoBean.setLimit(20);
        }
        mSearchAllNetParamVoBean.setPage(page);
        // The groupId is written on every call, so a bean supplied from outside is still scoped to
        // this group.
        mSearchAllNetParamVoBean.setGroupId(groupId);
        if (mPresenter != null) {
            mPresenter.findAllNetPeople(Message.obtain(this, ""), mSearchAllNetParamVoBean);
        }
    }

    /**
     * Replaces the whole parameter bean, so limit and condition now come from the caller's bean;
     * the search restarts from page 1.
     */
    public void setSearchAllNetParamVoBean(SearchAllNetParamVoBean searchAllNetParamVoBean, int type) {
        page = 1;
        this.type = type;
        mSearchAllNetParamVoBean = searchAllNetParamVoBean;
        findAllNetPeople(page);
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public NewSearchUserPresenter obtainPresenter() {
        return new NewSearchUserPresenter(ArtUtils.obtainAppComponentFromContext(getAttachActivity()));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // Both the refresh and the load-more states are ended, because this method cannot tell
        // which one was running.
        LoadingDialogUtil.cancel();
        LoadingDialogUtil.cancel();
        if (refresh_layout != null) {
            refresh_layout.finishRefresh();
            refresh_layout.finishLoadMore();
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ToastUtils.showLong(getAttachActivity(), message);
    }

    public void showNoHTTP() {
        ToastUtils.showLong(getAttachActivity(), R.string.net_not_goode);
        // The retry button calls autoRefresh, which runs onRefresh and so reloads from page 1 when
        // the network is back.
        mAdapter.setEmptyView(new NoNetworkView(getContext(), new NoNetworkView.OnBackClickListener() {
            @Override
            public boolean OnBackClickEvent() {
                if (ShanCommonUtil.isNetworkAvailableAll(getContext())) {
                    refresh_layout.autoRefresh();
                } else
                    ToastUtils.showLong(getAttachActivity(), R.string.net_not_goode);
                return false;
            }
        }));
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        switch (message.what) {
            case 1:
                LoadingDialogUtil.cancel();
                FollowEventBean followEventBean = new FollowEventBean();
                followEventBean = (FollowEventBean) message.obj;
                // Builds a FollowEvent from the reply's bean, its str and its arg1, and posts it
                // on EventBus, where subscribers such as follow() below can update rows.
                EventBus.getDefault().post(new FollowEvent(-1, message.str, followEventBean.getUserImage(), followEventBean.getUsersmNum(), followEventBean.getUsernickName(), followEventBean.getUserremarkName(), message.arg1));
                break;
            case 11://获取群成员
                List<PersonPageBean> listMember = (List<PersonPageBean>) message.obj;
                if (listMember == null || mAdapter == null || refresh_layout == null) {
                    return;
                }
                // Clearing first makes a repeated member query replace the earlier ids instead of
                // adding to them.
                listGroupMember.clear();
                if (listMember.size() > 0) {
                    for (PersonPageBean personPageBean : listMember) {
                        listGroupMember.add(personPageBean.getUserId());
                    }
                }
                // The adapter receives the member ids; onItemClick checks the same list to refuse
                // people already in the group.
                mAdapter.setMemberList(listGroupMember);
                break;
            case 23://全网搜索
                LoadingDialogUtil.cancel();
                List<SearchPeopleBean> listAllNet = (List<SearchPeopleBean>) message.obj;
                if (listAllNet == null || mAdapter == null || refresh_layout == null) {
                    return;
                }
                // For example, a refresh after reaching page 3 clears both lists, and then 20
                // fresh results are added.
                if (page == 1) {
                    msgUserData.clear();
                    list.clear();
                }
                msgUserData.addAll(listAllNet);
                if (msgUserData.size() > 0) {
                    // Passing the host's selected ids lets each row show whether it is currently
                    // picked.
                    mAdapter.notifyDataChanged(((MailListActivity) getAttachActivity()).getListUserIds());
                } else {
                    // The empty view is set only when no results exist on any page loaded so far.
                    if (type == 1) {
                        mAdapter.setEmptyView(new EmptyView(getAttachActivity(), R.drawable.ico_group_screen_data,
                                "当前暂无搜索结果，可调整筛选尝试"));
                    } else {
                        mAdapter.setEmptyView(new EmptyView(getAttachActivity(), R.drawable.ico_group_search,
                                "根据条件筛选或者搜索用户"));
                    }
                    mAdapter.notifyDataSetChanged();
                }
                // Runs after msgUserData is filled so the PersonPageBean copies stay in the same
                // positions as the rows.
                setMyCircleListBeanToPersonPageBean(listAllNet);
                break;
        }

    }


    /**
     * Copies only nickname, avatar and userId into new PersonPageBean objects, which become the
     * entries placed in the host's check list.
     */
    private void setMyCircleListBeanToPersonPageBean(List<SearchPeopleBean> listFriend) {
        if (listFriend != null && listFriend.size() > 0) {
            for (SearchPeopleBean searchPeopleBean : listFriend) {
                PersonPageBean personPageBean = new PersonPageBean();
                personPageBean.setNickName(searchPeopleBean.getNickName());
                personPageBean.setAvatar(searchPeopleBean.getAvatar());
                personPageBean.setUserId(searchPeopleBean.getUserId());
                list.add(personPageBean);
            }
        }
    }


    @Subscriber(mode = ThreadMode.MAIN)
    public void follow(FollowEvent followEvent) {
        // Matches rows by userId and stores the event's follow flag as a string, updating only the
        // changed rows.
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            if (mAdapter.getItem(i).getUserId().equals(followEvent.getUserId())) {
                mAdapter.getItem(i).setAttentionStatus(followEvent.getFollowFlag() + "");
                mAdapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    public void onItemClick(int position) {
        // The size check keeps position inside list. A click then either rejects someone already
        // in the group, removes someone already selected from both host lists, or adds someone
        // new.
        if (list.size() > position&& list.get(position)!=null){
            if (listGroupMember.contains(list.get(position).getUserId())){
            Toast.makeText(getAttachActivity(),"该成员已加入",Toast.LENGTH_LONG).show();
            return;
        }else if (((MailListActivity) getAttachActivity()).getListUserIds().contains(list.get(position).getUserId())) {
            ((MailListActivity) getAttachActivity()).getListUserIds().remove(list.get(position).getUserId());
            // A bean from a previous search is a different object, so when the object is not found
            // it is removed by matching userId instead.
            if (((MailListActivity) getAttachActivity()).getListCheck().contains(list.get(position))) {
                ((MailListActivity) getAttachActivity()).getListCheck().remove(list.get(position));
            } else {
                for (int i = 0; i < ((MailListActivity) getAttachActivity()).getListCheck().size(); i++) {
                    if (((MailListActivity) getAttachActivity()).getListCheck().get(i).getUserId().equals(list.get(position).getUserId()))
                        ((MailListActivity) getAttachActivity()).getListCheck().remove(i);
                }
            }
        } else {
            // The cap is checked before adding: with an invitation limit of 10 and 10 people
            // selected, 10 <= 10 holds, so a toast is shown and nothing is added.
            if (((MailListActivity) getAttachActivity()).getInvitationNum() <= ((MailListActivity) getAttachActivity()).getListUserIds().size()) {
                Toast.makeText(getAttachActivity(), "单次最多可添加" + ((MailListActivity) getAttachActivity()).getInvitationNum() + "成员", Toast.LENGTH_LONG).show();
                return;
            }
            ((MailListActivity) getAttachActivity()).getListUserIds().add(list.get(position).getUserId());
            ((MailListActivity) getAttachActivity()).getListCheck().add(list.get(position));
        }
            // Both views are redrawn so the host's selected strip and this list's rows agree.
            refreshPersonalLetterCheckAdapter();
            refreshPersonalLetterAdapter();
        }
    }

    private void refreshPersonalLetterCheckAdapter() {
        ((MailListActivity) getAttachActivity()).refreshPersonalLetterCheckAdapter();
    }

    /**
     * Public so the host can redraw this list after the selection changes; setAddState lets the
     * host update its add control for the new selection.
     */
    public void refreshPersonalLetterAdapter() {
        if (mAdapter != null) {
            mAdapter.notifyDataChanged(((MailListActivity) getAttachActivity()).getListUserIds());
        }
        if (getAttachActivity() != null)
            ((MailListActivity) getAttachActivity()).setAddState();
    }

    /**
     * Returns the live bean rather than a copy, so changes the caller makes affect later page
     * requests.
     */
    public SearchAllNetParamVoBean getSearchAllNetParamVoBean() {
        return mSearchAllNetParamVoBean;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // On becoming visible, the rows are redrawn from the host's current selection, which may
        // have changed while this fragment was hidden.
        if (isVisibleToUser) {
            refreshPersonalLetterAdapter();
        }
    }
}
