/*
 * Lists the user's groups, filtered by the "condition" argument, as selectable entries inside the
 * host PersonalLetterActivity's friend/group picker. initData builds the refresh layout, list and
 * listeners and then requests page 1 through MyCirclePresenter; the reply comes back in
 * handleMessage, which converts each group into a PersonPageBean with the GROUP conversation type
 * and appends it to the list. Tapping a row toggles that group in the host activity's two shared
 * selection lists, capped at 5, and then refreshes both adapters. The host must be a
 * PersonalLetterActivity, because the click handler and adapter refreshes cast to it.
 */
package com.bf.shanmi.circle.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bf.shanmi.R;
import com.bf.shanmi.circle.bean.MyCircleListBean;
import com.bf.shanmi.circle.bean.PageBean;
import com.bf.shanmi.circle.presenter.MyCirclePresenter;
import com.bf.shanmi.mvp.model.entity.PersonPageBean;
import com.bf.shanmi.mvp.ui.activity.PersonalLetterActivity;
import com.bf.shanmi.mvp.ui.adapter.PersonalGroupAdapter;
import com.bf.shanmi.view.widget.EmptyView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

/**
 * @Description 找圈子
 */
public class GroupFindFragment extends BaseFragment<MyCirclePresenter> implements IView{
    //请求页数
    private int page = 1;
    //每页数量
    private int limit = 10;

    private List<PersonPageBean> list = new ArrayList<>();

    private PersonalGroupAdapter mPersonalGroupAdapter;

    /**
     * Paging flag for the next load-more: 0 means the last reply reached the end. It is otherwise
     * the item count of the last page, compared against limit.
     */
    private int listSize;
    //请求参数body
    private PageBean pageBean;

    SmartRefreshLayout smartLayout;
    RecyclerView recycler_view_body;

    /**
     * Search filter sent with every request; stays empty unless the "condition" argument is
     * supplied.
     */
    private String condition = "";

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_personal_mail, container, false);
    }

    public static GroupFindFragment newInstance(String condition) {
        GroupFindFragment fragment = new GroupFindFragment();
        Bundle bundle = new Bundle();
        bundle.putString("condition", condition);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            if (getArguments().containsKey("condition")) {
                condition = getArguments().getString("condition");
            }
        }
        // Order matters: the adapter must exist before addListener attaches its click listener,
        // and both views must exist before the first reply arrives.
        initSmartRefreshLayout();
        initRecyclerView();
        addListener();
        //发起请求
        queryMyGroupList(page);
    }

    @Override
    protected boolean userLazy() {
        return false;
    }


    @Override
    public MyCirclePresenter obtainPresenter() {
        return new MyCirclePresenter(ArtUtils.obtainAppComponentFromContext(getAttachActivity()));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // Stops the refresh/load-more spinners as well, so a failed request does not leave the
        // layout stuck refreshing.
        finishRefreshOrLoadMore();
        LoadingDialogUtil.cancel();
    }

    @Override
    public void showMessage(String message) {
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }


    private void initSmartRefreshLayout() {
        // Load-more stays off until the first reply; finishRefreshOrLoadMore turns it on.
        smartLayout.setEnableLoadMore(false);
        smartLayout.setDisableContentWhenRefresh(true);
        smartLayout.setDisableContentWhenLoading(true);
    }

    /**
     * 处理recycleView
     */
    private void initRecyclerView() {
        recycler_view_body.setLayoutManager(new LinearLayoutManager(getAttachActivity(), RecyclerView.VERTICAL, false));
        mPersonalGroupAdapter = new PersonalGroupAdapter(getAttachActivity(), list);
        recycler_view_body.setAdapter(mPersonalGroupAdapter);
    }


    /**
     * 添加监听
     */
    private void addListener() {
        mPersonalGroupAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Guards against taps on positions beyond the data list, such as an empty-view
                // row.
                if (position < list.size()) {

                    if (!((PersonalLetterActivity) getAttachActivity()).getListUserIds().contains(list.get(position).getUserId())) {
                        // Either list already holding 5 entries blocks the add, so the combined
                        // friend/group selection never grows past 5.
                        if (((PersonalLetterActivity) getAttachActivity()).getListUserIds().size() >= 5 || ((PersonalLetterActivity) getAttachActivity()).getListCheck().size() >= 5) {
                            Toast.makeText(getAttachActivity(), "最多可选择5个好友/圈子", Toast.LENGTH_LONG).show();
                            return;
                        }
                        ((PersonalLetterActivity) getAttachActivity()).getListUserIds().add(list.get(position).getUserId());
                        ((PersonalLetterActivity) getAttachActivity()).getListCheck().add(list.get(position));
                    } else {
                        ((PersonalLetterActivity) getAttachActivity()).getListUserIds().remove(list.get(position).getUserId());
                        // The stored entry may be a different object with the same id, for example
                        // one rebuilt after a refresh. It is then removed by matching userId
                        // instead of by equality.
                        if (((PersonalLetterActivity) getAttachActivity()).getListCheck().contains(list.get(position))) {
                            ((PersonalLetterActivity) getAttachActivity()).getListCheck().remove(list.get(position));
                        } else {
                            for (int i = 0; i < ((PersonalLetterActivity) getAttachActivity()).getListCheck().size(); i++) {
                                if (((PersonalLetterActivity) getAttachActivity()).getListCheck().get(i).getUserId().equals(list.get(position).getUserId())) {
                                    ((PersonalLetterActivity) getAttachActivity()).getListCheck().remove(i);
                                }
                            }
                        }
                    }
                    ((PersonalLetterActivity) getAttachActivity()).refreshPersonalLetterCheckAdapter();
                    // Redraws this list against the updated id set so the row's checked state
                    // flips.
                    refreshPersonalLetterAdapter();
                    ((PersonalLetterActivity)getAttachActivity()).setSendState();

                }

            }
        });

        smartLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Example with limit 10: a reply of 7 items, or a page that reached the total,
                // leaves listSize below 10, so no further page is requested.
                if (listSize < limit) {
                    // 不足一页时显示没有更多数据
                    smartLayout.finishLoadMoreWithNoMoreData();
                } else {
                    page++;
                    queryMyGroupList(page);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to page 1 makes handleMessage clear the list before appending the
                // fresh results.
                page = 1;
                queryMyGroupList(page);
            }
        });
    }

    @Override
    public void handleMessage(Message message) {
        Preconditions.checkNotNull(message);
        switch (message.what) {
            // Replies with what 2 carry a MyCircleListBean from queryMyGroupList.
            case 2:
                finishRefreshOrLoadMore();
                MyCircleListBean listBean = (MyCircleListBean) message.obj;
                if (listBean == null || mPersonalGroupAdapter == null || smartLayout == null) {
                    return;
                }
                // Example with total 25 and limit 10: page 2 gives 20 < 25, so listSize becomes
                // the page size of 10 and load-more continues. Page 3 gives 30 ≥ 25, so listSize
                // becomes 0 and the next load-more reports no more data.
                listSize = listBean.getList() == null || page * limit >= listBean.getTotal() ? 0 : listBean.getList().size();
                // The first page replaces the list; later pages append to it.
                if (page == 1) {
                    list.clear();
                }
                setMyCircleListBeanToPersonPageBean(listBean.getList());
                break;
            default:
                break;
        }
    }
    /**
     * 数组转换以及adapter设置
     *
     * @param listBeanList
     */
    private void setMyCircleListBeanToPersonPageBean(List<MyCircleListBean.ListBean> listBeanList) {
        if (listBeanList != null && listBeanList.size() > 0) {
            for (MyCircleListBean.ListBean listBean : listBeanList) {
                PersonPageBean personPageBean = new PersonPageBean();
                personPageBean.setNickName(listBean.getGroupName());
                personPageBean.setAvatar(listBean.getCover());
                // The group id is stored in userId, so groups share the host's userId selection
                // list with friends and are told apart by conversation type.
                personPageBean.setUserId(listBean.getId());
                personPageBean.setConversationType(Conversation.ConversationType.GROUP);
                list.add(personPageBean);
            }
        }
        if (list.size() > 0) {
            // Passing the host's selected ids lets the adapter re-mark rows that were already
            // chosen.
            mPersonalGroupAdapter.notifyDataChanged(((PersonalLetterActivity) getAttachActivity()).getListUserIds());
        } else {
            // Shown only when there are no groups at all after this reply is merged.
            mPersonalGroupAdapter.setEmptyView(new EmptyView(getAttachActivity(), R.mipmap.ico_search_video_bg, "您还没有圈子哦"));
            mPersonalGroupAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 发起请求
     * @param pageNumber
     */
    private void queryMyGroupList(int pageNumber) {
        // One request body is reused across calls; only page, limit and condition are rewritten
        // each time.
        if(pageBean==null){
            pageBean =new PageBean();
        }
        pageBean.setPage(pageNumber);
        pageBean.setLimit(limit);
        pageBean.setCondition(condition);
        // With no presenter, the request is skipped silently and the spinners keep running.
        if(mPresenter!=null){
            mPresenter.queryMyGroupList(Message.obtain(this, "msg"), pageBean);
        }
    }

    /**
     * 完成刷新
     */
    private void finishRefreshOrLoadMore() {
        if (smartLayout != null) {
            smartLayout.finishRefresh();
            smartLayout.finishLoadMore();
            // Turns load-more on after the first reply, whether that reply succeeded or failed.
            smartLayout.setEnableLoadMore(true);
        }
    }

    /**
     * Public entry for redrawing checked states after the selection changes elsewhere; does
     * nothing before initRecyclerView has run.
     */
    public void refreshPersonalLetterAdapter() {
        if(mPersonalGroupAdapter!=null){
            mPersonalGroupAdapter.notifyDataChanged(((PersonalLetterActivity) getAttachActivity()).getListUserIds());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setData(Object data) {

    }
}
