/*
 * Shows the logged-in user's follow list, filtered by the search condition, in a pull-to-refresh
 * list so that people can be picked for a group invitation. initData reads the arguments, builds
 * the views, then asks the presenter for page 1 of the list and for the group's current members.
 * Replies come back through handleMessage, keyed by message.what: 0 is a list page, 10 is the
 * member list, 3 closes the host after an invitation succeeds, and 39 shows a group-full dialog.
 * The selection is not kept here but in the host MailListActivity (getListUserIds and
 * getListCheck): clicks change those lists, and the adapter's check marks are redrawn from them.
 */
package com.bf.shanmi.circle.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.aliyun.common.utils.DeviceUtils;
import com.bf.shanmi.R;
import com.bf.shanmi.circle.MailListActivity;
import com.bf.shanmi.circle.presenter.MaiListPresenter;
import com.bf.shanmi.mvp.model.entity.PersonPageBean;
import com.bf.shanmi.mvp.ui.activity.HelpCenterActivity;
import com.bf.shanmi.mvp.ui.adapter.PersonalLetterAdapter;
import com.bf.shanmi.view.CommonPopWindow;
import com.bf.shanmi.view.widget.EmptyView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

/**
 * 描述:通讯录
 */
public class GroupMailListFragment extends BaseFragment<MaiListPresenter> implements IView, View.OnClickListener, CommonPopWindow.ViewClickListener {
    private View mRootView;
    private SmartRefreshLayout smartLayout;
    private RecyclerView recyclerView;
    private PersonalLetterAdapter mPersonalLetterAdapter;
    /**
     * condition stays empty unless the arguments carry it, and it goes to followList as the search
     * filter; userId is null when no login info exists, and then no list request is ever sent.
     */
    private String groupId, condition = "", userId;
    /**
     * page is 1-based: load-more increments it and refresh resets it, and it decides in
     * handleMessage whether a reply replaces or extends the list; limit is the page size, sent as
     * a string; listSize keeps the size of the last batch received.
     */
    private int page = 1, limit = 20, listSize;

    /**
     * The same instance is given to the adapter, so changing it and then notifying the adapter
     * redraws the rows.
     */
    private List<PersonPageBean> list = new ArrayList<>();

    /**
     * User ids already in the group, rebuilt from message 10; tapping one of these users only
     * shows a toast.
     */
    private List<String> listGroupMember = new ArrayList<>();

    private List<PersonPageBean> listCheck = new ArrayList<>();


    /**
     * Both values always go into the bundle, so the "condition" key that initData checks is
     * present and groupId is read as well.
     */
    public static GroupMailListFragment newInstance(String groupId, String condition) {
        GroupMailListFragment fragment = new GroupMailListFragment();
        Bundle args = new Bundle();
        args.putString("condition", condition);
        args.putString("groupId", groupId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean userLazy() {
        return false;
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_mail_list, container, false);
        smartLayout = mRootView.findViewById(R.id.smart_refresh);
        recyclerView = mRootView.findViewById(R.id.recyclerView);
        return mRootView;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        userId = LoginUserInfoUtil.getLoginUserInfoBean() == null ? null : LoginUserInfoUtil.getLoginUserInfoBean().getUserId();
        if (getArguments() != null && getArguments().containsKey("condition")) {
            condition = getArguments().getString("condition");
            groupId = getArguments().getString("groupId");
        }
        // Clearing first keeps a repeated initData from leaving stale rows in the list.
        list.clear();
        listCheck.clear();
        // Order matters: addListener sets a click listener on mPersonalLetterAdapter, so
        // initRecyclerView must create the adapter first.
        initSmartRefreshLayout();
        initRecyclerView();
        addListener();
        getLetterList(page);
        // Members are fetched separately from the follow list and arrive as message 10.
        if (mPresenter != null && groupId != null) {
            mPresenter.queryAllGroupUserList(Message.obtain(this, "msg"), groupId);
        }
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getAttachActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        mPersonalLetterAdapter = new PersonalLetterAdapter(getAttachActivity(), list);
        recyclerView.setAdapter(mPersonalLetterAdapter);
    }

    private void initSmartRefreshLayout() {
        // Load-more stays off until the first reply; finishRefreshOrLoadMore turns it on.
        smartLayout.setEnableLoadMore(false);
        smartLayout.setDisableContentWhenRefresh(true);
        smartLayout.setDisableContentWhenLoading(true);
    }


    private void getLetterList(int page) {
        if (mPresenter != null && userId != null) {
            mPresenter.followList(Message.obtain(this, "msg"), page + "", limit + "", userId, condition);
        }
    }

    private void addListener() {
        smartLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // A page above 1 makes handleMessage append the reply to the rows already shown.
                page += 1;
                getLetterList(page);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to page 1 makes the reply replace the list, and the member list is
                // reloaded so that people who joined since are blocked too.
                page = 1;
                getLetterList(page);
                if (mPresenter != null && groupId != null) {
                    mPresenter.queryAllGroupUserList(Message.obtain(GroupMailListFragment.this, "msg"), groupId);
                }
            }
        });
        mPersonalLetterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The bounds check skips a click whose position no longer exists in list.
                if (list.size() > position && list.get(position) != null) {
                    if (listGroupMember.contains(list.get(position).getUserId())) {
                        Toast.makeText(getAttachActivity(), "该成员已加入", Toast.LENGTH_LONG).show();
                    } else {
                        // A click toggles the user: if not selected, add them while under the cap;
                        // if selected, remove them.
                        if (!((MailListActivity) getAttachActivity()).getListUserIds().contains(list.get(position).getUserId())) {
                            //添加成员
                            if (((MailListActivity) getAttachActivity()).getInvitationNum() <= ((MailListActivity) getAttachActivity()).getListUserIds().size()) {
                                Toast.makeText(getAttachActivity(), "单次最多可添加" + ((MailListActivity) getAttachActivity()).getInvitationNum() + "成员", Toast.LENGTH_LONG).show();
                                return;
                            }
                            ((MailListActivity) getAttachActivity()).getListUserIds().add(list.get(position).getUserId());
                            ((MailListActivity) getAttachActivity()).getListCheck().add(list.get(position));
                        } else {
                            //删除成员
                            ((MailListActivity) getAttachActivity()).getListUserIds().remove(list.get(position).getUserId());
                            // First tries to remove this exact bean; if it is not found, entries
                            // are matched by userId instead, which covers a stored bean that is a
                            // different object for the same user.
                            if (((MailListActivity) getAttachActivity()).getListCheck().contains(list.get(position))) {
                                ((MailListActivity) getAttachActivity()).getListCheck().remove(list.get(position));
                            } else {
                                for (int i = 0; i < ((MailListActivity) getAttachActivity()).getListCheck().size(); i++) {
                                    if (((MailListActivity) getAttachActivity()).getListCheck().get(i).getUserId().equals(list.get(position).getUserId()))
                                        ((MailListActivity) getAttachActivity()).getListCheck().remove(i);
                                }
                            }
                        }
                        // Both the activity's list of chosen users and this list's check marks are
                        // redrawn after each change.
                        refreshPersonalLetterCheckAdapter();
                        refreshPersonalLetterAdapter();
                    }
                }
            }
        });
    }


    @Override
    public MaiListPresenter obtainPresenter() {
        return new MaiListPresenter(ArtUtils.obtainAppComponentFromContext(getAttachActivity()));
    }

    @Override
    public void showMessage(String message) {
        // The refresh and load-more indicators are also stopped here, so a message shown instead
        // of data doesn't leave them spinning.
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
        finishRefreshOrLoadMore();
    }

    @Override
    public void handleMessage(Message message) {
        Preconditions.checkNotNull(message);
        switch (message.what) {
            case 0://关注列表  + 搜索
                // Stopped before the null checks, so the indicators end even when the reply has no
                // data.
                finishRefreshOrLoadMore();
                List<PersonPageBean> beanList = (List<PersonPageBean>) message.obj;
                if (beanList == null || mPersonalLetterAdapter == null || smartLayout == null) return;
                listSize = beanList.size();
                // Page 1 replaces and later pages append: a refresh returning 20 beans leaves 20
                // rows, and a load-more of 20 more makes 40.
                if (page == 1) {
                    list.clear();
                }
                list.addAll(beanList);
                if (list.size() > 0) {
                    // The selected ids are passed in so the adapter can mark which rows are
                    // checked.
                    mPersonalLetterAdapter.notifyDataChanged(((MailListActivity) getAttachActivity()).getListUserIds());
                } else {
                    // The empty view is shown only when the whole list is empty, not just the
                    // latest page.
                    mPersonalLetterAdapter.setEmptyView(new EmptyView(getAttachActivity(), R.drawable.follow_empty, "通讯录列表为空，快去关注吧"));
                    mPersonalLetterAdapter.notifyDataSetChanged();
                }
                break;
            case 3://邀请群成员成功
                // Returns RESULT_OK to whoever started the host activity, then closes it.
                Toast.makeText(getAttachActivity(), "邀请成功，等待对方确认", Toast.LENGTH_LONG).show();
                Intent it = new Intent();
                getAttachActivity().setResult(Activity.RESULT_OK, it);
                getAttachActivity().finish();
                break;
            case 39://群已满
                showGroupPopWindow();
                break;
            case 10://群内全部成员
                List<PersonPageBean> listUser = (List<PersonPageBean>) message.obj;
                if (listUser == null || mPersonalLetterAdapter == null || smartLayout == null) return;
                // Rebuilt from scratch on every reply, so users who left the group are no longer
                // blocked.
                listGroupMember.clear();
                if (listUser.size() > 0) {
                    for (PersonPageBean bean : listUser) {
                        listGroupMember.add(bean.getUserId());
                    }
                }
                // Hands the member ids to the adapter.
                mPersonalLetterAdapter.setMemberList(listGroupMember);
                break;
        }
    }


    /**
     * Delegates to the host activity, which owns the view of the chosen users.
     */
    private void refreshPersonalLetterCheckAdapter() {
        ((MailListActivity) getAttachActivity()).refreshPersonalLetterCheckAdapter();
    }

    /**
     * Redraws the check marks from the activity's selected ids and then calls the activity's
     * setAddState; each step is skipped when no activity is attached.
     */
    public void refreshPersonalLetterAdapter() {
        if (mPersonalLetterAdapter != null && getAttachActivity() != null) {
            mPersonalLetterAdapter.notifyDataChanged(((MailListActivity) getAttachActivity()).getListUserIds());
        }
        if (getAttachActivity() != null) {
            ((MailListActivity) getAttachActivity()).setAddState();
        }
    }


    /**
     * Both indicators are finished because it is not known which one is running; load-more is
     * turned on once any reply arrives.
     */
    private void finishRefreshOrLoadMore() {
        if (smartLayout != null) {
            smartLayout.finishRefresh();
            smartLayout.finishLoadMore();
            smartLayout.setEnableLoadMore(true);
        }
    }

    @Override
    public void onClick(View v) {
        Preconditions.checkNotNull(v);
        v.getId();
    }

    private void showGroupPopWindow() {
        // Shows a dialog 255 dp wide, centred over the list, on a background dimmed to 0.6 alpha;
        // its views are bound in getChildView, through this fragment as the ViewClickListener.
        CommonPopWindow.newBuilder()
                .setView(R.layout.dialog_group_message)
                .setBackgroundDrawable(new BitmapDrawable())
                .setSize(DeviceUtils.dip2px(getAttachActivity(), 255), ViewGroup.LayoutParams.WRAP_CONTENT)
                .setViewOnClickListener(this)
                .setBackgroundDarkEnable(true)
                .setBackgroundAlpha(0.6f)
                .build(getAttachActivity())
                .showAtLocation(smartLayout, Gravity.CENTER, 0, 0);
    }

    @Override
    public void getChildView(PopupWindow mPopupWindow, View view, int layoutResId) {
        // Only the group-full dialog layout is handled; other layout ids are left unbound.
        switch (layoutResId) {
            case R.layout.dialog_group_message:
                TextView tvContent = view.findViewById(R.id.tv_content);
                TextView tvCancel = view.findViewById(R.id.tv_cancel);
                TextView tvConfirm = view.findViewById(R.id.tv_confirm);
                // The message text comes from resources; Cancel only dismisses the dialog, while
                // Confirm dismisses it and opens the help center.
                tvContent.setText(getResources().getString(R.string.group_dialog_crammed));
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mPopupWindow != null)
                            mPopupWindow.dismiss();
                    }
                });
                tvConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mPopupWindow != null)
                            mPopupWindow.dismiss();
                        startActivity(new Intent(getAttachActivity(), HelpCenterActivity.class));
                    }
                });
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The selection lives in the activity and may change while this page is hidden, so the
        // check marks are synced again whenever the page becomes visible.
        if (isVisibleToUser) {
            refreshPersonalLetterAdapter();
        }
    }
}
