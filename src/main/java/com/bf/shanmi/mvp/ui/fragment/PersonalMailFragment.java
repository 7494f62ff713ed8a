/*
 * Shows the people the signed-in user follows as a selectable list for the host
 * PersonalLetterActivity, loading them page by page through FollowPresenter. initData reads the
 * user id and optional filter, sets up the refresh layout and adapter, and requests page 1.
 * Results and failures come back to handleMessage, which replaces or appends the list, decides if
 * more pages exist, and on network failure rolls the page number back. Taps toggle the person in
 * selection lists owned by the activity, shared with the circles fragment under the same limit of
 * five.
 */
package com.bf.shanmi.mvp.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.mvp.model.entity.PersonPageBean;
import com.bf.shanmi.mvp.presenter.FollowPresenter;
import com.bf.shanmi.mvp.ui.activity.PersonalLetterActivity;
import com.bf.shanmi.mvp.ui.adapter.PersonalLetterAdapter;
import com.bf.shanmi.view.widget.EmptyView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

public class PersonalMailFragment extends BaseFragment<FollowPresenter> implements IView {


    /**
     * Set by PersonalMailFragment_ViewBinding; initData dereferences this and smartLayout, so both
     * must be bound before it runs.
     */
    RecyclerView recycler_view_body;

    SmartRefreshLayout smartLayout;

    private int page = 1;
    private int limit = 10;
    private PersonalLetterAdapter mPersonalLetterAdapter;
    private List<PersonPageBean> list = new ArrayList<>();
    /**
     * Runs the delayed no-more-data call; onDestroy removes its pending callbacks.
     */
    private Handler mHandler = new Handler();
    /**
     * Size of the most recent page; a full page, the same size as limit, suggests another page may
     * exist.
     */
    private int listSize;
    /**
     * Signed-in user's id, or null when no one is logged in, in which case getLetterList never
     * sends a request.
     */
    private String userId;
    private String condition = "";

    @Override
    public View initView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_personal_mail, viewGroup, false);
    }

    public static PersonalMailFragment newInstance(String condition) {
        PersonalMailFragment fragment = new PersonalMailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("condition", condition);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData(@Nullable Bundle bundle) {
        // The login bean is read twice, and null in either read leaves userId null.
        userId = LoginUserInfoUtil.getLoginUserInfoBean() == null ? null : LoginUserInfoUtil.getLoginUserInfoBean().getUserId();
        if (getArguments() != null && getArguments().containsKey("condition")) {
            condition = getArguments().getString("condition");
        }
        initSmartRefreshLayout();
        initRecyclerView();
        addListener();
        // Setup must finish first: addListener needs the adapter from initRecyclerView and the
        // bound smartLayout.
        getLetterList(page);

    }

    @Override
    protected boolean userLazy() {
        return false;
    }

    @Override
    public FollowPresenter obtainPresenter() {
        return new FollowPresenter(ArtUtils.obtainAppComponentFromContext(getAttachActivity()));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        if (smartLayout != null) {
            smartLayout.finishRefresh();
            smartLayout.finishLoadMore();
        }
        LoadingDialogUtil.cancel();
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }


    private void initSmartRefreshLayout() {
        smartLayout.setEnableLoadMore(false);
        smartLayout.setDisableContentWhenRefresh(true);//是否在刷新的时候禁止内容的一切手势操作（默认false）
        smartLayout.setDisableContentWhenLoading(true);//是否在加载的时候禁止内容的一切手势操作（默认false）

    }

    private void initRecyclerView() {
        recycler_view_body.setLayoutManager(new LinearLayoutManager(getAttachActivity(), LinearLayoutManager.VERTICAL, false));
        mPersonalLetterAdapter = new PersonalLetterAdapter(getAttachActivity(), list);
        recycler_view_body.setAdapter(mPersonalLetterAdapter);
    }

    private void addListener() {
        mPersonalLetterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (list.size() > position) {
                    // When the activity has a video bean whose release status is "1", a person
                    // whose attention status is set and is not "2" cannot be picked and a toast is
                    // shown instead; a null attention status is let through.
                    if (((PersonalLetterActivity) getAttachActivity()).getVideoBean() != null && ((PersonalLetterActivity) getAttachActivity()).getVideoBean().getReleaseStatus().equals("1") && list.get(position).getAttentionStatus() != null && !list.get(position).getAttentionStatus().equals("2")) {
                        Toast.makeText(getAttachActivity(), "你们还没有成为好友呦~", Toast.LENGTH_LONG).show();
                        return;
                    }
                    //刷新当前选中列表
                    if (!((PersonalLetterActivity) getAttachActivity()).getListUserIds().contains(list.get(position).getUserId())) {
                        // The cap of five is checked on both shared lists, so friends and circles
                        // count together.
                        if (((PersonalLetterActivity) getAttachActivity()).getListUserIds().size() >= 5 || ((PersonalLetterActivity) getAttachActivity()).getListCheck().size() >= 5) {
                            Toast.makeText(getAttachActivity(), "最多可选择5个好友/圈子", Toast.LENGTH_LONG).show();
                            return;
                        }
                        ((PersonalLetterActivity) getAttachActivity()).getListUserIds().add(list.get(position).getUserId());
                        ((PersonalLetterActivity) getAttachActivity()).getListCheck().add(list.get(position));
                    } else {
                        ((PersonalLetterActivity) getAttachActivity()).getListUserIds().remove(list.get(position).getUserId());
                        // Removes an equal bean if present; otherwise matches on userId, covering
                        // a checked bean left from an earlier page load.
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
                    refreshPersonalLetterAdapter();
                    ((PersonalLetterActivity) getAttachActivity()).setSendState();
                }
            }
        });
        smartLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //没有下一页
                if (listSize >= limit) {
                    page++;
                    getLetterList(page);
                } else {
                    smartLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getLetterList(page);
            }
        });

    }

    @Override
    public void handleMessage(@NonNull Message message) {
        Preconditions.checkNotNull(message);
        switch (message.what) {
            // Code 0 is the follow-list result.
            case 0:
                //关注列表
                finishRefreshOrLoadMore();

                List<PersonPageBean> listBean = (List<PersonPageBean>) message.obj;
                if (listBean != null && mPersonalLetterAdapter != null && smartLayout != null) {
                    // Set before the page check so onLoadMore decides from the newest page, even
                    // an empty one.
                    listSize = listBean.size();
                    if (page == 1) {
                        list.clear();
                    }
                    list.addAll(listBean);
                    if (list.size() > 0) {
                        mPersonalLetterAdapter.notifyDataChanged(((PersonalLetterActivity) getAttachActivity()).getListUserIds());
                    } else {
                        mPersonalLetterAdapter.setEmptyView(new EmptyView(getAttachActivity(), R.drawable.follow_empty, "通讯录列表为空，快去关注吧"));
                        mPersonalLetterAdapter.notifyDataSetChanged();
                    }
                    // The no-more-data footer is set after 500 ms; a full page calls
                    // setNoMoreData(false) so load-more works again after an earlier last page.
                    if (listSize < limit) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                smartLayout.finishLoadMoreWithNoMoreData();
                            }
                        }, 500);
                    } else {
                        smartLayout.setNoMoreData(false);
                    }
                }
                break;
            // Code 1 only stops the refresh and load-more animations.
            case 1:
                finishRefreshOrLoadMore();
                break;
            case 2:
                //网络跑丟了
                if (page > 1) {
                    page--;
                }
                finishRefreshOrLoadMore();
                ToastUtils.showShort(getAttachActivity(), "网络跑丢了");
                break;
        }
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    private void getLetterList(int page) {
        if (mPresenter != null) {
            if (userId != null) {
                // Page and limit go to the presenter as strings; the reply comes back through
                // handleMessage.
                mPresenter.followList(Message.obtain(this, "msg"), page + "", limit + "", userId, condition);
            }
        }
    }


    /**
     * Shared by success and failure paths; it also enables load-more, which initSmartRefreshLayout
     * left off.
     */
    private void finishRefreshOrLoadMore() {
        if (smartLayout != null) {
            smartLayout.finishRefresh();
            smartLayout.finishLoadMore();
            smartLayout.setEnableLoadMore(true);
        }
    }

    /**
     * Redraws the check marks from the activity's id list; does nothing until the adapter exists.
     */
    public void refreshPersonalLetterAdapter() {
        if (mPersonalLetterAdapter != null) {
            mPersonalLetterAdapter.notifyDataChanged(((PersonalLetterActivity) getAttachActivity()).getListUserIds());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the pending no-more-data call so it cannot touch smartLayout after the fragment
        // is destroyed.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

}
