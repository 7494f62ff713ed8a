package com.bf.shanmi.mvp.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bf.shanmi.R;
import com.bf.shanmi.event.VideoEvent;
import com.bf.shanmi.mvp.model.entity.TalkListBean;
import com.bf.shanmi.mvp.presenter.TalkPresenter;
import com.bf.shanmi.mvp.ui.adapter.MyWorldTalkAdapter;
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
import me.jessyan.armscomponent.commonsdk.utils.ShanToastUtil;
import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.simple.eventbus.Subscriber;

/**
 * Lists talk entries for the profile in personalId, 20 per request. Every fetch answers through
 * handleMessage, which reads isRefresh at that moment to tell a first page from a further page.
 */
public class MyWorldTalkFragment extends BaseFragment<TalkPresenter> implements IView {
    RecyclerView mRecyclerView;
    SmartRefreshLayout refresh_layout;
    MyWorldTalkAdapter mAdapter;
    private List<TalkListBean> mData = new ArrayList<>();
    /**
     * Next page for load more. handleMessage's callbacks set it to 2 after a first-page result and
     * add one after each further page.
     */
    private int page = 1;
    /**
     * Must be set before each request, because handleMessage reads it when the reply arrives, not
     * when the request was sent.
     */
    private boolean isRefresh = true;
    @Override
    protected boolean userLazy() {
        return false;
    }


    String personalId;

    /**
     * The id is kept in the arguments under "linkId" so it survives fragment re-creation. initData
     * reads it back with the same key.
     */
    public static MyWorldTalkFragment newInstance(String linkId) {
        MyWorldTalkFragment fragment = new MyWorldTalkFragment();
        Bundle args = new Bundle();
        args.putString("linkId", linkId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_my_world_talk, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // getArguments() is null when the fragment was built without newInstance, and this line
        // then throws.
        personalId = getArguments().getString("linkId");
        initRecyclerView();
        initListener();
        // checkSelf picks the call: userTalkList when it passes, userTalkListOrder otherwise.
        // Every fetch below repeats this choice, so change them together. The page size "20" must
        // match the 20 given to setListData.
        if (ShanCommonUtil.checkSelf(personalId)) {
            mPresenter.userTalkList(Message.obtain(this, "msg"), page + "", "20", personalId);
        } else {

            mPresenter.userTalkListOrder(Message.obtain(this, "msg"), page + "", "20", personalId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume is skipped because initData has already requested page 1. Later resumes
        // reload from page 1 and scroll back to the top.
        if (!isFirstLoad) {
            isRefresh = true;
            page = 1;
            if (mRecyclerView != null) {
                mRecyclerView.scrollToPosition(0);
            }
            if (ShanCommonUtil.checkSelf(personalId)) {
                mPresenter.userTalkList(Message.obtain(this, "msg"), page + "", "20", personalId);
            } else {

                mPresenter.userTalkListOrder(Message.obtain(this, "msg"), page + "", "20", personalId);
            }
        }
    }

    /**
     * Points the list at another profile and reloads page 1. The old rows stay until the reply
     * arrives. When mPresenter is null, only the id and paging state change and nothing is
     * requested.
     */
    public void updateById(String personalId) {
        this.personalId = personalId;
        page = 1;
        isRefresh = true;
        if (mPresenter != null) {
            if (ShanCommonUtil.checkSelf(personalId)) {
                mPresenter.userTalkList(Message.obtain(this, "msg"), page + "", "20", this.personalId);
            } else {

                mPresenter.userTalkListOrder(Message.obtain(this, "msg"), page + "", "20", this.personalId);
            }
        }
    }

    public void clearData() {
        if (mAdapter != null) {
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
        }
    }

    private void initRecyclerView() {

        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getAttachActivity(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new MyWorldTalkAdapter(R.layout.item_talk_myworld_layout, mData, getAttachActivity());
        // Clicks are filtered by review status in MyWorldTalkFragment$1 before a detail screen
        // opens.
        mAdapter.setOnItemClickListener(new MyWorldTalkFragment$1(this));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }


    /**
     * Toasts and replaces the empty view with a retry view. Retrying reloads page 1 only while a
     * network is available; otherwise it toasts again.
     */
    public void showNoHTTP() {
        ShanToastUtil.TextToast(R.string.net_not_goode);
        mAdapter.setEmptyView(new NoNetworkView(getActivity(), new NoNetworkView.OnBackClickListener() {
            @Override
            public boolean OnBackClickEvent() {
                if (ShanCommonUtil.isNetworkAvailableAll(getActivity())) {
                    follow(personalId);
                } else {
                    ShanToastUtil.TextToast(R.string.net_not_goode);
                }
                return false;
            }
        }));
    }


    private void initListener() {
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                if (ShanCommonUtil.checkSelf(personalId)) {
                    // A refresh always asks for page 1, whatever page holds. page is then reset
                    // from the result.
                    mPresenter.userTalkList(Message.obtain(MyWorldTalkFragment.this, "msg"), 1 + "", "20", personalId);

                } else {

                    mPresenter.userTalkListOrder(Message.obtain(MyWorldTalkFragment.this, "msg"), 1 + "", "20", personalId);
                }
            }
        });
        refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load more asks for page as the last result left it.
                isRefresh = false;
                if (ShanCommonUtil.checkSelf(personalId)) {
                    mPresenter.userTalkList(Message.obtain(MyWorldTalkFragment.this, "msg"), page + "", "20", personalId);
                } else {

                    mPresenter.userTalkListOrder(Message.obtain(MyWorldTalkFragment.this, "msg"), page + "", "20", personalId);
                }
            }
        });
        // Refresh is switched off on the layout. The refresh listener above still defines what a
        // refresh requests.
        refresh_layout.setEnableRefresh(false);
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public TalkPresenter obtainPresenter() {
        return new TalkPresenter(ArtUtils.obtainAppComponentFromContext(getAttachActivity()));
    }

    @Override
    public void showLoading() {

    }

    /**
     * Either indicator may be running, so both are finished. The null check covers calls after
     * unbind, which nulls refresh_layout.
     */
    @Override
    public void hideLoading() {
        LoadingDialogUtil.cancel();
        if (refresh_layout != null) {
            refresh_layout.finishRefresh();
            refresh_layout.finishLoadMore();
        }
    }

    @Override
    public void showMessage(String message) {
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    public void dissmissDialog() {

        if (mAdapter != null) {
            mAdapter.dismissDialog();
        }
    }
    @Override
    public void handleMessage(Message message) {
        Preconditions.checkNotNull(message);
        // what 0 carries a fetched page as List<TalkListBean>. Other codes are ignored.
        switch (message.what) {
            case 0:
                List<TalkListBean> mInfo = (List<TalkListBean>) message.obj;
                ShanCommonUtil.setListData(isRefresh, 20, mAdapter, mInfo, refresh_layout, new ShanCommonUtil.OnNextPageListener() {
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

                        // The empty text differs when the list belongs to the profile that passes
                        // checkSelf.
                        if(ShanCommonUtil.checkSelf(personalId)) {
                            mAdapter.setEmptyView(new EmptyView(getAttachActivity(), R.drawable.myworld_talk_empty, R.string.myworld_talk_empty_myself, true));
                        }else {

                            mAdapter.setEmptyView(new EmptyView(getAttachActivity(), R.drawable.myworld_talk_empty, R.string.myworld_talk_empty, true));
                        }
                    }

                });
                break;
            default:
                break;

        }
    }

    /**
     * Any VideoEvent reloads the list from page 1.
     */
    @Subscriber
    public void updateVideoBean(VideoEvent videoEvent) {
        follow(personalId);
    }

    //私密隐私设置
    @Subscriber(tag = "PersonalSecretActivity")
    public void follow(String userId) {
        // The event's userId is not used. The list reloads from page 1 for the current personalId.
        page = 1;
        isRefresh = true;
        if (ShanCommonUtil.checkSelf(personalId)) {
            mPresenter.userTalkList(Message.obtain(this, "msg"), page + "", "20", personalId);
        } else {

            mPresenter.userTalkListOrder(Message.obtain(this, "msg"), page + "", "20", personalId);
        }
    }


}
