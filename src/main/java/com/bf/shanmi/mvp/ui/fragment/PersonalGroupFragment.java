/*
 * Shows the signed-in user's circles as a selectable list for the host PersonalLetterActivity,
 * loading them page by page through MyCirclePresenter. initData reads the optional filter, sets up
 * the refresh layout and the adapter, and requests page 1. Each result arrives in handleMessage,
 * which turns every circle into a PersonPageBean of GROUP conversation type and replaces or
 * extends the list. Tapping a row toggles it in the id list and the checked-bean list the activity
 * owns, so the cap of five counts picks made here and in the friends fragment together.
 */
package com.bf.shanmi.mvp.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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

public class PersonalGroupFragment extends BaseFragment<MyCirclePresenter> implements IView {


    /**
     * Set by PersonalGroupFragment_ViewBinding; initData dereferences this and smartLayout, so the
     * binding must have filled both before it runs.
     */
    RecyclerView recycler_view_body;

    SmartRefreshLayout smartLayout;

    /**
     * One-based page sent with each request; onRefresh resets it to 1 and onLoadMore increments
     * it.
     */
    private int page = 1;
    private int limit = 10;
    private PersonalGroupAdapter mPersonalGroupAdapter;
    private List<PersonPageBean> list = new ArrayList<>();
    /**
     * Circles still left on the server after the pages loaded so far, set in handleMessage;
     * load-more asks for another page only while this is positive.
     */
    private int listSize;
    /**
     * Created on the first request and reused for every later one, with page, limit and condition
     * overwritten each time.
     */
    private PageBean pageBean;
    /**
     * Filter passed in through newInstance; stays empty when the arguments carry no "condition"
     * key.
     */
    private String condition = "";

    @Override
    public View initView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_personal_mail, viewGroup, false);
    }

    /**
     * The filter travels in the arguments Bundle rather than a constructor, and initData reads it
     * back from there.
     */
    public static PersonalGroupFragment newInstance(String condition) {
        PersonalGroupFragment fragment = new PersonalGroupFragment();
        Bundle bundle = new Bundle();
        bundle.putString("condition", condition);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData(@Nullable Bundle bundle) {
        if (getArguments() != null && getArguments().containsKey("condition")) {
            condition = getArguments().getString("condition");
        }
        // The adapter must exist before addListener attaches the click listener to it, and before
        // the first result reaches handleMessage.
        initSmartRefreshLayout();
        initRecyclerView();
        addListener();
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
        // Besides closing the dialog, this stops the refresh or load-more animation and turns
        // load-more on.
        finishRefreshOrLoadMore();
        LoadingDialogUtil.cancel();
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }


    private void initSmartRefreshLayout() {
        // Load-more stays off until the first response, when finishRefreshOrLoadMore enables it,
        // so no load-more can fire before page 1 is in.
        smartLayout.setEnableLoadMore(false);
        smartLayout.setDisableContentWhenRefresh(true);//是否在刷新的时候禁止内容的一切手势操作（默认false）
        smartLayout.setDisableContentWhenLoading(true);//是否在加载的时候禁止内容的一切手势操作（默认false）

    }

    private void initRecyclerView() {
        recycler_view_body.setLayoutManager(new LinearLayoutManager(getAttachActivity(), LinearLayoutManager.VERTICAL, false));
        mPersonalGroupAdapter = new PersonalGroupAdapter(getAttachActivity(), list);
        recycler_view_body.setAdapter(mPersonalGroupAdapter);
    }

    private void addListener() {
        mPersonalGroupAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Skips a tap whose position no longer exists, for example after a refresh has
                // cleared the list.
                if (list.size() > position) {
                    //刷新当前选中列表
                    if (!((PersonalLetterActivity) getAttachActivity()).getListUserIds().contains(list.get(position).getUserId())) {
                        // The cap is checked on both shared lists; a sixth pick shows a toast and
                        // leaves the selection unchanged.
                        if (((PersonalLetterActivity) getAttachActivity()).getListUserIds().size() >= 5 || ((PersonalLetterActivity) getAttachActivity()).getListCheck().size() >= 5) {
                            Toast.makeText(getAttachActivity(), "最多可选择5个好友/圈子", Toast.LENGTH_LONG).show();
                            return;
                        }
                        ((PersonalLetterActivity) getAttachActivity()).getListUserIds().add(list.get(position).getUserId());
                        ((PersonalLetterActivity) getAttachActivity()).getListCheck().add(list.get(position));
                    } else {
                        ((PersonalLetterActivity) getAttachActivity()).getListUserIds().remove(list.get(position).getUserId());
                        // Removes an equal bean when one is present; otherwise falls back to
                        // matching userId, which covers a checked bean from an earlier load, since
                        // each load builds new PersonPageBean objects.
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
                    // The activity's chip list, this list's check marks and the send button are
                    // updated after every change.
                    refreshPersonalLetterAdapter();
                    ((PersonalLetterActivity) getAttachActivity()).setSendState();
                }
            }

        });

        smartLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //没有下一页
                if (listSize > 0) {
                    page++;
                    queryMyGroupList(page);
                } else {
                    smartLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Page 1 makes handleMessage clear the list before adding, so a refresh replaces
                // rather than appends.
                page = 1;
                queryMyGroupList(page);
            }
        });

    }

    @Override
    public void handleMessage(@NonNull Message message) {
        Preconditions.checkNotNull(message);
        // Only code 2 is handled, as the circle-list result; any other code is ignored.
        switch (message.what) {
            case 2:
                finishRefreshOrLoadMore();
                MyCircleListBean myCircleListBean = (MyCircleListBean) message.obj;
                if (myCircleListBean != null && mPersonalGroupAdapter != null && smartLayout != null) {
                    // Uses the page value at the time the reply arrives, so it relies on page not
                    // changing between request and reply.
                    listSize = myCircleListBean.getTotal() - page * limit;
                    if (page == 1) {
                        list.clear();
                    }
                    setMyCircleListBeanToPersonPageBean(myCircleListBean.getList());
                }
                break;
        }
    }

    /**
     * A null or empty page adds nothing, but the list is still redrawn, or its empty view is set
     * if it holds no rows at all.
     */
    private void setMyCircleListBeanToPersonPageBean(List<MyCircleListBean.ListBean> listBeans) {
        if (listBeans != null && listBeans.size() > 0) {
            for (MyCircleListBean.ListBean listBean : listBeans) {
                PersonPageBean personPageBean = new PersonPageBean();
                personPageBean.setNickName(listBean.getGroupName());
                personPageBean.setAvatar(listBean.getCover());
                // The circle id goes into userId so the shared selection code can treat friends
                // and circles alike.
                personPageBean.setUserId(listBean.getId());
                personPageBean.setConversationType(Conversation.ConversationType.GROUP);
                personPageBean.setIdentity(listBean.getIdentity());
                list.add(personPageBean);
            }

        }
        if (list.size() > 0) {
            // The adapter gets the activity's selected ids so it can mark rows already picked.
            mPersonalGroupAdapter.notifyDataChanged(((PersonalLetterActivity) getAttachActivity()).getListUserIds());
        } else {
            mPersonalGroupAdapter.setEmptyView(new EmptyView(getAttachActivity(), R.mipmap.ico_search_video_bg, "您还没有圈子哦"));
            mPersonalGroupAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void setData(@Nullable Object data) {

    }

    /**
     * No request is sent while the presenter is null; the reply returns through handleMessage.
     */
    private void queryMyGroupList(int page) {
        if (pageBean == null) {
            pageBean = new PageBean();
        }
        pageBean.setPage(page);
        pageBean.setLimit(limit);
        pageBean.setCondition(condition);
        if (mPresenter != null) {
            mPresenter.queryMyGroupList(Message.obtain(this, "msg"), pageBean);
        }
    }


    /**
     * Used for both success and failure so neither animation keeps running; it also turns
     * load-more on after the first response.
     */
    private void finishRefreshOrLoadMore() {
        if (smartLayout != null) {
            smartLayout.finishRefresh();
            smartLayout.finishLoadMore();
            smartLayout.setEnableLoadMore(true);
        }
    }

    /**
     * Redraws the check marks from the activity's current id list; does nothing until
     * initRecyclerView has created the adapter.
     */
    public void refreshPersonalLetterAdapter() {
        if (mPersonalGroupAdapter != null) {
            mPersonalGroupAdapter.notifyDataChanged(((PersonalLetterActivity) getAttachActivity()).getListUserIds());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
