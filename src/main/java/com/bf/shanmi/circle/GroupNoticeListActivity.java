/*
 * Shows a paged list of circle join-request notices and lets the user approve, reject, delete or
 * open each one. Pull-to-refresh, load-more and the GroupNoticeList event all go through
 * queryGroupAuditList, which sends a PageBean to the presenter. Replies come back in
 * handleMessage, keyed by message.what, and update the shared list that the adapter also displays.
 * Row positions (clickMark, longClickMark), the chosen applyStatus and the tapped notice are
 * stored before each request so the reply branch can find its row. initData must run recycler
 * setup before addListener, and onDestroy unregisters from EventBus before dropping all
 * references.
 */
package com.bf.shanmi.circle;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.aliyun.common.utils.DeviceUtils;
import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.CheckUtils;
import com.bf.shanmi.app.utils.ImmersionBarUtils;
import com.bf.shanmi.app.utils.RongCallKitUtils;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.circle.adapter.GroupNoticeAdapter;
import com.bf.shanmi.circle.bean.GroupAuditVOBean;
import com.bf.shanmi.circle.bean.GroupExplainBean;
import com.bf.shanmi.circle.bean.GroupNoticeBean;
import com.bf.shanmi.circle.bean.PageBean;
import com.bf.shanmi.circle.presenter.GroupNoticePresenter;
import com.bf.shanmi.db.DBController;
import com.bf.shanmi.mvp.ui.activity.HelpCenterActivity;
import com.bf.shanmi.mvp.ui.activity.MyWorldActivity;
import com.bf.shanmi.mvp.ui.dialog.EditNameOrInviteCodeDialog;
import com.bf.shanmi.view.CommonPopWindow;
import com.bf.shanmi.view.widget.EmptyView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import butterknife.BindView;
import me.jessyan.armscomponent.commonsdk.utils.LoadingBackDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 圈子通知列表
 */
public class GroupNoticeListActivity extends BaseActivity<GroupNoticePresenter> implements IView, View.OnClickListener, GroupNoticeAdapter.GroupJoinStateClick, CommonPopWindow.ViewClickListener {
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartLayout;//下拉刷新
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Remaining server rows beyond the pages loaded so far, recomputed on every list reply;
     * onLoadMore asks for another page only while this is above 0.
     */
    private int listSize;
    /**
     * Set just before auditApply runs and read again in the reply branches, which is how they tell
     * an approval from a rejection.
     */
    private int applyStatus;//处理申请结果：1.同意加群  2.拒绝加群
    /**
     * One-based page number; reset to 1 by refresh and by the GroupNoticeList event, and
     * incremented by load-more.
     */
    private int page = 1;
    private int limit = 10;
    /**
     * clickMark is the row of the latest approve or reject, longClickMark the row picked for
     * deletion; reply branches use them after the asynchronous call returns, after checking they
     * are still in range.
     */
    private int clickMark, longClickMark;
    /**
     * The same list object is handed to the adapter's constructor, so edits here followed by a
     * notify call update the screen.
     */
    private List<GroupNoticeBean> list = new ArrayList<>();
    private GroupNoticeAdapter mGroupNoticeAdapter;
    private GroupAuditVOBean groupAuditVOBean;//处理入群申请参数对象
    private PageBean pageBean;//分页参数对象
    private EditNameOrInviteCodeDialog dialog;
    private GroupNoticeBean mGroupNoticeBean;//点击的当前圈子通知对象

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        ImmersionBarUtils.setStatusBarMode(this, 1);
        return R.layout.activity_group_notice_list;
    }

    /**
     * Order matters: initRecyclerView creates the adapter and addListener attaches click listeners
     * to it, so swapping them would dereference a null adapter.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        initSmartRefreshLayout();
        initRecyclerView();
        addListener();
    }

    @Override
    public GroupNoticePresenter obtainPresenter() {
        return new GroupNoticePresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {
        LoadingDialogUtil.show(this);
    }

    /**
     * Besides closing both loading dialogs, this ends any refresh or load-more animation, which
     * also re-enables load-more.
     */
    @Override
    public void hideLoading() {
        LoadingDialogUtil.cancel();
        LoadingBackDialogUtil.cancel();
        finishRefreshOrLoadMore();
    }

    @Override
    public void showMessage(@NonNull String message) {
        ToastUtils.showLong(this, message);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void handleMessage(@NonNull Message message) {
        String msgContent;
        Preconditions.checkNotNull(message);
        switch (message.what) {
            // Paged list reply: page 1 replaces the rows, later pages are appended.
            case 2:
                finishRefreshOrLoadMore();
                // Cast to the entity PageBean, not the circle request PageBean imported under the
                // same simple name.
                com.bf.shanmi.mvp.model.entity.PageBean obj = (com.bf.shanmi.mvp.model.entity.PageBean) message.obj;
                if (obj == null || mGroupNoticeAdapter == null || smartLayout == null) {
                    return;
                }
                // With total 25 on page 2 this gives 5, which is above 0, so load-more stays
                // enabled. With total 7 on page 1 it gives -3, so the next pull-up ends with no
                // more data.
                listSize = obj.getTotal() - page * limit;
                // Clearing on page 1 makes a refresh replace stale rows: after 20 rows are loaded,
                // a refresh returning 10 leaves 10, not 30.
                if (page == 1) {
                    list.clear();
                }
                list.addAll((Collection) obj.getList());
                if (list.size() > 0) {
                    mGroupNoticeAdapter.setNewData(list);
                } else {
                    mGroupNoticeAdapter.setEmptyView(new EmptyView(this, R.mipmap.ico_search_video_bg, "暂无圈子通知数据"));
                    mGroupNoticeAdapter.notifyDataSetChanged();
                }
                break;
            case 3://处理入群申请结果
                String str = (String) message.obj;
                // The bounds check covers the list shrinking through a refresh or delete between
                // the click and the reply.
                if (list.size() > clickMark && list.get(clickMark) != null) {
                    if (applyStatus == 1) {//同意
                        if (str != null && str.equals("2.0")) {//群成员已满
                            // A full group gives applyType 0 rows a popup linking to the help
                            // center; other types only get a toast, and the row's status is left
                            // unchanged.
                            if (list.get(clickMark).getApplyType() == 0) {
                                showGroupPopWindow();
                            } else {
                                msgContent = getResources().getString(R.string.group_toast_crammed);
                                Toast.makeText(this, msgContent, Toast.LENGTH_LONG).show();
                            }
                        } else {//群成员未满
                            // The new status is stored only here, once the approval went through,
                            // so a group-full reply never marks the row as approved.
                            list.get(clickMark).setApplyStatus(applyStatus);
                            mGroupNoticeAdapter.notifyItemChanged(clickMark);
                            // Only applyType 1 rows open the group chat after approval.
                            if (list.get(clickMark).getApplyType() == 1 && applyStatus == 1) {
                                //跳转群聊页面
                                RongCallKitUtils.toGroupChatActivity(this, list.get(clickMark).getGroupId(), list.get(clickMark).getGroupName(), list.get(clickMark).getCover());
                            }
                        }
                    } else {//拒绝
                        list.get(clickMark).setApplyStatus(applyStatus);
                        mGroupNoticeAdapter.notifyItemChanged(clickMark);
                    }
                }
                break;
            case 4://删除圈聊通知
                // The row is removed locally only after the server confirms the delete; a full
                // refresh is used because later positions shift.
                if (list.size() > longClickMark) {
                    list.remove(longClickMark);
                    mGroupNoticeAdapter.notifyDataSetChanged();
                }
                break;
            // Group details reply: applyStatus is committed only while current members are below
            // the maximum; with 50 of 50 the full-group popup shows instead, whatever the
            // applyType.
            case 12:
                //群人数未满时更新状态，否则提示群已满
                GroupExplainBean groupExplainBean = (GroupExplainBean) message.obj;
                if (groupExplainBean == null || list.size() <= clickMark) {
                    return;
                }
                if (groupExplainBean.getCurrentUserNum() < groupExplainBean.getMaxUserNum()) {
                    list.get(clickMark).setApplyStatus(applyStatus);
                    mGroupNoticeAdapter.notifyItemChanged(clickMark);
                    if (list.get(clickMark).getApplyType() == 1 && applyStatus == 1) {
                        //跳转群聊页面
                        RongCallKitUtils.toGroupChatActivity(this, list.get(clickMark).getGroupId(), list.get(clickMark).getGroupName(), list.get(clickMark).getCover());
                    }
                } else {
                    showGroupPopWindow();
                }
                break;
            case 25:
                // mGroupNoticeBean is the row saved by the item click before checkGroupUser was
                // sent.
                if (mGroupNoticeBean == null) {
                    return;
                }
                // arg1 of 1 opens the chat; otherwise applyType 0 or 3 opens the applicant's page
                // and any other type opens the group description.
                if (message.arg1 == 1) {//跳转群聊
                    //跳转群聊页面
                    RongCallKitUtils.toGroupChatActivity(this, mGroupNoticeBean.getGroupId(), mGroupNoticeBean.getGroupName(), mGroupNoticeBean.getCover());
                } else if (mGroupNoticeBean.getApplyType() == 0 || mGroupNoticeBean.getApplyType() == 3) {//跳转个人主页
                    Intent intent = new Intent();
                    // MyWorldActivity receives the applicant id as linkId, type 0 and the whole
                    // notice bean.
                    intent.putExtra("linkId", mGroupNoticeBean.getApplyUserId());
                    intent.putExtra("type", 0);
                    intent.putExtra("groupNoticeBean", mGroupNoticeBean);
                    intent.setClass(this, MyWorldActivity.class);
                    startActivity(intent);
                } else {
                    Intent groupIntent = new Intent(this, GroupExplainActivity.class);
                    groupIntent.putExtra("groupNoticeBean", mGroupNoticeBean);
                    startActivity(groupIntent);
                }
                break;
            case 14:
                // After the read-all reply, locally stored group notification records are deleted,
                // and the queryGroupInfo event tells other subscribers to query group info again.
                if (DBController.getInstance().queryRongYunGroupNotifyInfoAll() != null && DBController.getInstance().queryRongYunGroupNotifyInfoAll().size() > 0) {
                    DBController.getInstance().deleteRongYunGroupNotifyInfoDaoAll();
                }
                EventBus.getDefault().post("", "queryGroupInfo");
                break;
        }
    }

    /**
     * Wires the back button, refresh and load-more, item taps (user check) and long presses
     * (delete popup); it needs the adapter created first.
     */
    private void addListener() {
        ivBack.setOnClickListener(this);
        smartLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load more only when the last computed listSize is above 0; otherwise the footer
                // shows no more data.
                if (listSize > 0) {
                    //上拉加载更多数据
                    page++;
                    queryGroupAuditList(page);
                } else {
                    smartLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //下拉刷新数据
                page = 1;
                // A refresh always restarts at page 1 and also tells the server every notice has
                // been read.
                queryGroupAuditList(page);
                //调用接口，告诉服务器，通知消息全部已读了
                readAllNotify();
            }
        });
        mGroupNoticeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!CheckUtils.isFastClick()) return;
                // Saves the tapped row so the reply branch can act on it; applyType 0 or 3 checks
                // the applicant against the group, other types check the logged-in user.
                if (list.size() > position && list.get(position) != null) {
                    mGroupNoticeBean = list.get(position);
                    if (mGroupNoticeBean.getApplyType() == 0 || mGroupNoticeBean.getApplyType() == 3) {
                        //校验申请用户
                        mPresenter.checkGroupUser(Message.obtain(GroupNoticeListActivity.this, ""), mGroupNoticeBean.getGroupId(), mGroupNoticeBean.getApplyUserId());
                    } else {
                        //校验当前登录用户
                        mPresenter.checkGroupUser(Message.obtain(GroupNoticeListActivity.this, ""), mGroupNoticeBean.getGroupId(), LoginUserInfoUtil.getLoginUserInfoBean().getUserId());
                    }
                }
            }
        });
        mGroupNoticeAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Records the row before the confirm popup opens, because its confirm button
                // deletes the row at longClickMark.
                if (list.size() > position) {
                    longClickMark = position;
                    showPopWindow();
                }
                // Returns true, consuming the long press so the item click does not also fire.
                return true;
            }
        });
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        if (!CheckUtils.isFastClick())
            return;
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tv_create_circle://创建兴趣圈
                startActivity(new Intent(this, CreateGroupActivity.class));
                break;
        }
    }

    // 初始化SmartRefresh刷新控件
    private void initSmartRefreshLayout() {
        //启动刷新加载
        smartLayout.autoRefresh();
        // Load-more starts disabled and finishRefreshOrLoadMore enables it after the first reply,
        // so the footer cannot fire before listSize has a value.
        smartLayout.setEnableLoadMore(false);//初始化时，禁止去加载
        //禁止内容随着刷新或者加载而移动
        smartLayout.setDisableContentWhenRefresh(true);
        smartLayout.setDisableContentWhenLoading(true);
    }

    //初始化Recyclerview
    private void initRecyclerView() {
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mGroupNoticeAdapter = new GroupNoticeAdapter(this, list);
        recyclerView.setAdapter(mGroupNoticeAdapter);
        // Approve and reject taps in rows come back to setAgreeGroup and setRefuseGroup on this
        // activity.
        mGroupNoticeAdapter.setGroupJoinStateClick(this);
    }

    //关闭刷新或者加载，根据需要进行设置
    private void finishRefreshOrLoadMore() {
        // smartLayout is null once the view binding has been cleared, so late replies skip the UI
        // work.
        if (smartLayout != null) {
            smartLayout.finishRefresh();
            smartLayout.finishLoadMore();
            smartLayout.setEnableLoadMore(true);//允许加载
        }
    }

    //服务器通知已读
    private void readAllNotify() {
        if (mPresenter != null)
            mPresenter.readAllNotify(Message.obtain(GroupNoticeListActivity.this, "msg"));
    }

    //分页查询入群通知
    private void queryGroupAuditList(int requestPage) {
        // One PageBean is reused; page and limit are overwritten on every request.
        if (pageBean == null) {
            pageBean = new PageBean();
        }
        pageBean.setPage(requestPage);
        pageBean.setLimit(limit);
        if (mPresenter != null)
            mPresenter.queryGroupAuditList(Message.obtain(this, "msg"), pageBean);
    }

    //拒绝申请点击监听
    @Override
    public void setRefuseGroup(int position) {
        if (!CheckUtils.isFastClick())
            return;
        // 2 marks a rejection for the reply branches that read this field.
        applyStatus = 2;
        if (list.size() > position && list.get(position) != null) {
            clickMark = position;
            // applyType 0 asks for a reason in a dialog of type "6"; the request is sent only when
            // a non-empty reason is confirmed, so closing the dialog sends nothing.
            if (list.get(position).getApplyType() == 0) {
                dialog = new EditNameOrInviteCodeDialog(this, "6");
                dialog.setConfirmListener(new EditNameOrInviteCodeDialog.ConfirmListener() {
                    @Override
                    public void confirm(String type, String result) {
                        if ("6".equals(type) && !TextUtils.isEmpty(result)) {
                            //调用接口，拒绝入群接口
                            auditApply(applyStatus, list.get(position).getId(), result);
                            dialog.dismiss();
                        }
                    }
                });
                dialog.show();
            } else {
                //调用接口，拒绝入群接口
                auditApply(applyStatus, list.get(position).getId(), "");
            }
        }
    }

    //同意申请点击监听
    @Override
    public void setAgreeGroup(int position) {
        if (!CheckUtils.isFastClick())
            return;
        // 1 marks an approval, which the reply branches check before opening the chat or showing
        // the group-full prompt.
        applyStatus = 1;
        if (list.size() > position) {
            clickMark = position;
            //调用接口，同意入群接口
            auditApply(applyStatus, list.get(position).getId(), "");
        }
    }

    //处理入群申请【同意，拒绝】
    private void auditApply(int applyStatus, String notifyId, String reason) {
        // The applyStatus parameter shadows the field of the same name. One request object is
        // reused, and all three fields are overwritten each call so nothing carries over.
        if (groupAuditVOBean == null) {
            groupAuditVOBean = new GroupAuditVOBean();
        }
        groupAuditVOBean.setApplyStatus(applyStatus);
        groupAuditVOBean.setId(notifyId);
        groupAuditVOBean.setReason(reason);
        //处理入群申请【同意，拒绝】
        if (mPresenter != null)
            mPresenter.auditApply(Message.obtain(this, "msg"), groupAuditVOBean);
    }

    //删除单条pop
    private void showPopWindow() {
        //显示PopupWindow
        CommonPopWindow.newBuilder()
                .setView(R.layout.dialog_clear_message)
                .setBackgroundDrawable(new BitmapDrawable())
                .setSize(DeviceUtils.dip2px(this, 255), ViewGroup.LayoutParams.WRAP_CONTENT)
                .setViewOnClickListener(this)
                .setBackgroundDarkEnable(true)
                .setBackgroundAlpha(0.6f)
                .build(this)
                .showAtLocation(findViewById(R.id.main_notice), Gravity.CENTER, 0, 0);
    }

    //群已满提示Pop
    private void showGroupPopWindow() {
        //显示PopupWindow
        CommonPopWindow.newBuilder()
                .setView(R.layout.dialog_group_message)
                .setBackgroundDrawable(new BitmapDrawable())
                .setSize(DeviceUtils.dip2px(this, 255), ViewGroup.LayoutParams.WRAP_CONTENT)
                .setViewOnClickListener(this)
                .setBackgroundDarkEnable(true)
                .setBackgroundAlpha(0.6f)
                .build(this)
                .showAtLocation(findViewById(R.id.main_notice), Gravity.CENTER, 0, 0);
    }

    /**
     * CommonPopWindow calls this for each popup built with this listener; the layout id tells
     * which one to wire, and both layouts use the same content, cancel and confirm ids.
     */
    @Override
    public void getChildView(PopupWindow mPopupWindow, View view, int layoutResId) {
        if (layoutResId == R.layout.dialog_clear_message) {
            TextView tvContent = view.findViewById(R.id.tv_content);
            TextView tvCancel = view.findViewById(R.id.tv_cancel);
            TextView tvConfirm = view.findViewById(R.id.tv_confirm);
            tvContent.setText("是否删除此条圈子通知");
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPopupWindow != null) {
                        mPopupWindow.dismiss();
                    }
                }
            });
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPopupWindow != null) {
                        mPopupWindow.dismiss();
                    }
                    // Only the delete request is sent here; the row leaves the list when the reply
                    // arrives.
                    if (mPresenter != null) {
                        if (list.size() > longClickMark && list.get(longClickMark) != null)
                            mPresenter.delApply(Message.obtain(GroupNoticeListActivity.this, "msg"), list.get(longClickMark).getId());
                    }
                }
            });
        } else if (layoutResId == R.layout.dialog_group_message) {
            TextView tvContent = view.findViewById(R.id.tv_content);
            TextView tvCancel = view.findViewById(R.id.tv_cancel);
            TextView tvConfirm = view.findViewById(R.id.tv_confirm);
            String tipMsg = getResources().getString(R.string.group_dialog_crammed);
            tvContent.setText(tipMsg);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPopupWindow != null) {
                        mPopupWindow.dismiss();
                    }
                }
            });
            // Confirming the group-full prompt closes it and opens the help center.
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPopupWindow != null) {
                        mPopupWindow.dismiss();
                    }
                    //跳转到帮助中心
                    startActivity(new Intent(GroupNoticeListActivity.this, HelpCenterActivity.class));
                }
            });
        }
    }

    /**
     * Event-driven reload: same as pull-to-refresh, page 1 plus marking everything read.
     */
    @Subscriber(tag = "GroupNoticeList")
    public void refreshGroupNoticeList(String mark) {
        //刷新入群申请界面
        page = 1;
        queryGroupAuditList(page);
        readAllNotify();
    }

    //重置数据
    private void resetData() {
        // Releases the list, adapter, request object, tapped notice and dialog held by this
        // activity.
        list.clear();
        list = null;
        if (mGroupNoticeAdapter != null) {
            mGroupNoticeAdapter = null;
        }
        if (groupAuditVOBean != null) {
            groupAuditVOBean = null;
        }
        if (mGroupNoticeBean != null) {
            mGroupNoticeBean = null;
        }
        if (dialog != null) {
            dialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        ImmersionBarUtils.destroy(this);
        super.onDestroy();
        // Matches the registration in initData, so refreshGroupNoticeList stops receiving events
        // once the activity is gone.
        EventBus.getDefault().unregister(this);
        resetData();
    }
}
