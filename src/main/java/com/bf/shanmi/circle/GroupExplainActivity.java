/*
 * Shows a circle's details (cover, name, member count, owner, tags, description, location,
 * category) and drives the join and review actions on it. initData reads the circle id, an
 * optional join-request notice and an optional liveId from the intent, then asks
 * GroupExplainPresenter for the circle info. The presenter answers through handleMessage, keyed on
 * message.what, which fills the screen, opens the group chat, shows a popup or finishes after a
 * review. Click handling, the two CommonPopWindow dialogs and getChildView, which wires each
 * dialog's buttons when it is built, all share the fields loaded here.
 */
package com.bf.shanmi.circle;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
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
import com.bf.shanmi.circle.adapter.GroupTagAdapter;
import com.bf.shanmi.circle.bean.GroupAuditVOBean;
import com.bf.shanmi.circle.bean.GroupExplainBean;
import com.bf.shanmi.circle.bean.GroupNoticeBean;
import com.bf.shanmi.circle.bean.InGroupVOBean;
import com.bf.shanmi.circle.bean.UserGroupBean;
import com.bf.shanmi.circle.presenter.GroupExplainPresenter;
import com.bf.shanmi.circle.util.CircleUtils;
import com.bf.shanmi.mvp.ui.activity.HelpCenterActivity;
import com.bf.shanmi.mvp.ui.activity.MyWorldActivity;
import com.bf.shanmi.mvp.ui.activity.ShowPictureActivity;
import com.bf.shanmi.view.CommonPopWindow;
import com.bf.shanmi.view.MarqueeTextView;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.LoadingBackDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanImageLoader;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.simple.eventbus.EventBus;

/**
 * 功能描述：圈子说明
 */
public class GroupExplainActivity extends BaseActivity<GroupExplainPresenter> implements IView, View.OnClickListener, CommonPopWindow.ViewClickListener {
    /**
     * These view fields are filled by GroupExplainActivity_ViewBinding, and initData, addListener
     * and showDataView dereference them.
     */
    ImageView ivBack;
    TextView tv_submit;
    ImageView iv_add_group_head, iv_user_head;
    RecyclerView recyclerViewTag;
    TextView tv_group_title, tv_group_num, tv_user_name, tv_user_num, tv_contact_group, tv_content,
            tv_refuse,tv_agree,tv_group_classify;
    MarqueeTextView content_tv;
    View lt_state;
    /**
     * Taken first from the "id" extra and then replaced by the notice's group id when a
     * groupNoticeBean extra is present; while it is null, getData and the submit click send no
     * request.
     */
    private String groupId;
    /**
     * The same list instance is handed to GroupTagAdapter and later refilled in place before
     * setNewData, so the adapter and this field stay on one list.
     */
    private List<String> listTag = new ArrayList<>();
    private GroupTagAdapter mGroupTagAdapter;
    private InGroupVOBean mInGroupVOBean;
    private GroupExplainBean groupExplainBean;
    private GroupAuditVOBean groupAuditVOBean;
    /**
     * Recorded when tv_agree or tv_refuse is tapped and read back in handleMessage case 40, where
     * only 1 leads into the group chat.
     */
    private int applyStatus;// 申请状态 1是同意并且进入群聊界面，2是拒绝
    /**
     * Set only by showDataView, so tapping the cover before the circle info arrives does nothing.
     */
    private String groupHeadUrl;
    private List<String> urlList;//图片url list
    private GroupNoticeBean groupNoticeBean;
    /**
     * When present, tv_submit sends joinOrApplyGroup with this id instead of a join application.
     */
    private String liveId;

    @Override
    public int initView(Bundle savedInstanceState) {
        ImmersionBarUtils.setStatusBarMode(this, 1);
        return R.layout.activity_group_explain;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        if (getIntent() != null) {
            groupId = getIntent().getStringExtra("id");
            // A notice extra means the screen was opened to review a join request, and its group
            // id replaces the "id" extra.
            if (getIntent().hasExtra("groupNoticeBean")) {
                groupNoticeBean = (GroupNoticeBean) getIntent().getSerializableExtra("groupNoticeBean");
                if (groupNoticeBean != null) {
                    groupId = groupNoticeBean.getGroupId();
                    // An apply status of 0 shows the lt_state row holding refuse and agree and
                    // hides tv_submit; any other status shows tv_submit instead.
                    if (groupNoticeBean.getApplyStatus() == 0) {
                        lt_state.setVisibility(View.VISIBLE);
                        tv_submit.setVisibility(View.GONE);
                    } else {
                        lt_state.setVisibility(View.GONE);
                        tv_submit.setVisibility(View.VISIBLE);
                    }
                }
            }

            if (getIntent().hasExtra("liveId")) {
                liveId = getIntent().getStringExtra("liveId");
                tv_submit.setText("邀请您加入圈子");
            }
        }
        // The adapter must exist before getData, since the reply in case 2 goes through
        // showDataView, which calls mGroupTagAdapter.setNewData.
        initTagRecyclerView();
        addListener();

        getData();
    }

    @Override
    public GroupExplainPresenter obtainPresenter() {
        return new GroupExplainPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {
        LoadingDialogUtil.show(this);
    }

    @Override
    public void hideLoading() {
        LoadingDialogUtil.cancel();
        LoadingBackDialogUtil.cancel();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showLong(this, message);
    }

    @Override
    public void handleMessage(Message message) {
        Preconditions.checkNotNull(message);
        // The what codes are matched as the presenter sends them; a code not listed here is
        // ignored.
        switch (message.what) {
            case 2:
                groupExplainBean = (GroupExplainBean) message.obj;
                // A null result leaves the screen as it is.
                if (groupExplainBean == null) return;
                showDataView(groupExplainBean);

                break;
            case 3:
                //判断用户是否加入圈子
                UserGroupBean usergroupBean = (UserGroupBean) message.obj;
                if (usergroupBean == null) return;
                // A status of 1 only shows the "application submitted" popup; any other status
                // goes on to the capacity check.
                if (usergroupBean.getStatus() == 1) {
                    //已申请
                    showAddGroupPopWindow();
                } else {
                    if (usergroupBean.getUserGroupListResult() != null) {
                        // Equal counts already count as full, for example 500 current with a
                        // maximum of 500, so the toast is shown and no chat is opened.
                        if (usergroupBean.getUserGroupListResult().getCurrentUserNum() >= usergroupBean.getUserGroupListResult().getMaxUserNum()) {
                            //群已满
                            Toast.makeText(GroupExplainActivity.this, getResources().getString(R.string.group_toast_crammed), Toast.LENGTH_LONG).show();
                            return;
                        }
                        RongCallKitUtils.toGroupChatActivity(GroupExplainActivity.this, usergroupBean.getUserGroupListResult().getId(),
                                usergroupBean.getUserGroupListResult().getGroupName(), usergroupBean.getUserGroupListResult().getCover());
                    }
                }
                break;
            case 39:
                //群已满
                showGroupPopWindow();
                break;
            case 40:
                //审核群加入申请的结果
                if (groupNoticeBean == null) return;
                String status = (String) message.obj;
                if (applyStatus == 1) {
                    // After an approval, a result string equal to "2.0" only shows the full-group
                    // toast and keeps the screen open; any other result opens the chat, if the
                    // circle info has loaded, then notifies the notice list and closes.
                    if (status != null && status.equals("2.0")) {
                        Toast.makeText(GroupExplainActivity.this, getResources().getString(R.string.group_toast_crammed), Toast.LENGTH_LONG).show();
                    } else {
                        if (groupExplainBean != null) {
                            //跳转群聊界面
                            RongCallKitUtils.toGroupChatActivity(GroupExplainActivity.this, groupExplainBean.getId(), groupExplainBean.getGroupName(), groupExplainBean.getCover());
                        }
                        EventBus.getDefault().post("", "GroupNoticeList");
                        finish();
                    }
                } else {
                    // A refusal skips the chat and only posts the "GroupNoticeList" event with an
                    // empty payload before closing.
                    EventBus.getDefault().post("", "GroupNoticeList");
                    finish();
                }
                break;
        }
    }

    private void initTagRecyclerView() {
        ((SimpleItemAnimator) recyclerViewTag.getItemAnimator()).setSupportsChangeAnimations(false);
        // Tags wrap onto new rows left to right and start at the left edge.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        recyclerViewTag.setLayoutManager(flexboxLayoutManager);
        // The last argument, false, is passed as GroupTagAdapter's third parameter.
        mGroupTagAdapter = new GroupTagAdapter(this, listTag, false);
        recyclerViewTag.setAdapter(mGroupTagAdapter);
    }

    private void addListener() {
        ivBack.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        tv_contact_group.setOnClickListener(this);
        iv_add_group_head.setOnClickListener(this);

        // Refuse and agree are wired even when lt_state is hidden; their clicks then do nothing,
        // because groupNoticeBean is null.
        tv_refuse.setOnClickListener(this);
        tv_agree.setOnClickListener(this);
    }

    private void getData() {
        if (mPresenter != null && groupId != null) {
            mPresenter.queryGroupInfoById(Message.obtain(this, "msg"), groupId);
        }
    }

    /**
     * 审核加入申请
     */
    private void auditApply(int status, String id, String reason) {
        // One GroupAuditVOBean is created lazily and reused, with all three fields overwritten on
        // each review.
        if (groupAuditVOBean == null) {
            groupAuditVOBean = new GroupAuditVOBean();
        }
        groupAuditVOBean.setApplyStatus(status);
        groupAuditVOBean.setId(id);
        groupAuditVOBean.setReason(reason);
        if (mPresenter != null) {
            mPresenter.auditApply(Message.obtain(this, "msg"), groupAuditVOBean);
        }
    }

    //显示数据
    private void showDataView(GroupExplainBean groupExplainBean) {
        // Fields that are empty in the bean leave the layout's existing text in place rather than
        // blanking it.
        if (groupExplainBean != null) {
            groupHeadUrl = groupExplainBean.getCover();
            // The cover is drawn with a 4dp corner radius converted to pixels for this device.
            ShanImageLoader.cornerWith(GroupExplainActivity.this, groupHeadUrl, iv_add_group_head, DeviceUtils.dip2px(this, 4));
            if (!TextUtils.isEmpty(groupExplainBean.getGroupName())) {
                tv_group_title.setText(groupExplainBean.getGroupName());
            }
            tv_group_num.setText(groupExplainBean.getCurrentUserNum() + "名成员");
            if (groupExplainBean.getOwnerVO() != null) {
                ShanImageLoader.headWith(GroupExplainActivity.this, groupExplainBean.getOwnerVO().getAvatar(), iv_user_head);
                if (!TextUtils.isEmpty(groupExplainBean.getOwnerVO().getNickName())) {
                    tv_user_name.setText(groupExplainBean.getOwnerVO().getNickName());
                }
                tv_user_num.setText("闪米号：" + groupExplainBean.getOwnerVO().getSmNum());
            }
            // The listener is set again on each call and captures this call's bean, opening
            // MyWorldActivity with the circle's userId as "linkId" and a type of 0.
            iv_user_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("linkId", groupExplainBean.getUserId());
                    intent.putExtra("type", 0);
                    intent.setClass(GroupExplainActivity.this, MyWorldActivity.class);
                    startActivity(intent);
                }
            });
            if (!TextUtils.isEmpty(groupExplainBean.getTag())) {
                // Tags are replaced only when the tag string is non-empty, so an empty string
                // keeps the previous chips.
                listTag.clear();
                List<String> list = CircleUtils.stringToList(groupExplainBean.getTag(), ",");
                if (list != null) {
                    listTag.addAll(list);
                }
                mGroupTagAdapter.setNewData(listTag);
            }
            if (!TextUtils.isEmpty(groupExplainBean.getDescr())) {
                tv_content.setText(groupExplainBean.getDescr());
            }
            //展示位置
            if ("全国".equals(groupExplainBean.getProvinceName())) {
                content_tv.setText(groupExplainBean.getProvinceName());
            } else {
                //全国的话没有其他地区
                if (!TextUtils.isEmpty(groupExplainBean.getCityName())) {
                    if (!TextUtils.isEmpty(groupExplainBean.getAreaName())) {
                        content_tv.setText(groupExplainBean.getProvinceName() + "·" + groupExplainBean.getCityName() + "·" + groupExplainBean.getAreaName());
                    } else {
                        content_tv.setText(groupExplainBean.getProvinceName() + "·" + groupExplainBean.getCityName());
                    }
                }
            }
            //圈子类型
            if (!TextUtils.isEmpty(groupExplainBean.getClassify())) {
                tv_group_classify.setText(groupExplainBean.getClassify());
            }

        }
    }

    @Override
    public void onClick(View v) {
        // A click is dropped unless CheckUtils.isFastClick() returns true.
        if (!CheckUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tv_submit:
                // With no liveId the tap files a join application built in a reused InGroupVOBean;
                // with one it sends the invitation join for that live id.
                if (TextUtils.isEmpty(liveId)) {
                    //发起加入圈子申请
                    if (mPresenter != null && groupId != null) {
                        if (mInGroupVOBean == null) {
                            mInGroupVOBean = new InGroupVOBean();
                        }
                        mInGroupVOBean.setGroupId(groupId);
                        mPresenter.inGroupApply(Message.obtain(this, "msg"), mInGroupVOBean);
                    }
                } else {
                    //邀请加入圈子
                    mPresenter.joinOrApplyGroup(Message.obtain(this, "msg"), liveId, groupId);
                }

                break;
            case R.id.tv_contact_group:
                // Chat with the owner opens only after the circle info and its owner have loaded.
                if (groupExplainBean != null && groupExplainBean.getOwnerVO() != null)
                    RongCallKitUtils.toChatActivity(GroupExplainActivity.this, groupExplainBean.getOwnerVO().getUserId(),
                            groupExplainBean.getOwnerVO().getNickName(), groupExplainBean.getOwnerVO().getAvatar());
                break;
            case R.id.iv_add_group_head:
                //圈子头像
                if (groupHeadUrl == null) return;
                // The preview list is reused and holds just the one cover URL; the cast to
                // Serializable picks the putExtra overload that carries the list.
                if (urlList == null) {
                    urlList = new ArrayList<>();
                }
                urlList.clear();
                urlList.add(groupHeadUrl);
                startActivity(new Intent(GroupExplainActivity.this, ShowPictureActivity.class).putExtra("imageUrl", (Serializable) urlList));
                break;
            case R.id.tv_refuse:
                if (groupNoticeBean != null) {
                    // Refuse and agree pass an empty reason and differ only in the status sent, 2
                    // or 1.
                    applyStatus = 2;
                    auditApply(applyStatus, groupNoticeBean.getId(), "");
                }
                break;
            case R.id.tv_agree:
                if (groupNoticeBean != null) {
                    applyStatus = 1;
                    auditApply(applyStatus, groupNoticeBean.getId(), "");
                }
                break;
        }
    }

    /**
     * 显示申请已提交弹窗
     */
    private void showAddGroupPopWindow() {
        // Centred on main_view at 290dp wide and content height, with the background dimmed to 0.6
        // alpha; getChildView fills its text and button.
        CommonPopWindow.newBuilder()
                .setView(R.layout.dialog_add_group_message)
                .setBackgroundDrawable(new BitmapDrawable())
                .setSize(DeviceUtils.dip2px(this, 290), ViewGroup.LayoutParams.WRAP_CONTENT)
                .setViewOnClickListener(this)
                .setBackgroundDarkEnable(true)
                .setBackgroundAlpha(0.6f)
                .build(this)
                .showAtLocation(findViewById(R.id.main_view), Gravity.CENTER, 0, 0);
    }

    private void showGroupPopWindow() {
        // Same setup as the submitted popup but 255dp wide, using the dialog_group_message layout.
        CommonPopWindow.newBuilder()
                .setView(R.layout.dialog_group_message)
                .setBackgroundDrawable(new BitmapDrawable())
                .setSize(DeviceUtils.dip2px(this, 255), ViewGroup.LayoutParams.WRAP_CONTENT)
                .setViewOnClickListener(this)
                .setBackgroundDarkEnable(true)
                .setBackgroundAlpha(0.6f)
                .build(this)
                .showAtLocation(findViewById(R.id.main_view), Gravity.CENTER, 0, 0);
    }

    @Override
    public void getChildView(PopupWindow mPopupWindow, View contentView, int layoutResId) {
        // Called as each popup is built, keyed by the layout id passed to setView, so each branch
        // must match one of the two show methods.
        if (layoutResId == R.layout.dialog_add_group_message) {
            // These views are found in the popup's own contentView, so tv_content here is not the
            // activity field of the same name.
            TextView tv_know = contentView.findViewById(R.id.tv_know);
            TextView tv_content = contentView.findViewById(R.id.tv_content);
            tv_content.setText("您的加入圈子申请已提交，等待创建者通过");
            tv_know.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPopupWindow != null) {
                        mPopupWindow.dismiss();
                    }
                }
            });
        } else if (layoutResId == R.layout.dialog_group_message) {
            TextView tv_content = contentView.findViewById(R.id.tv_content);
            TextView tv_cancel = contentView.findViewById(R.id.tv_cancel);
            TextView tv_confirm = contentView.findViewById(R.id.tv_confirm);
            tv_content.setText(getResources().getString(R.string.group_dialog_crammed));
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPopupWindow != null) {
                        mPopupWindow.dismiss();
                    }
                }
            });
            tv_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirm closes the popup before opening HelpCenterActivity.
                    if (mPopupWindow != null) {
                        mPopupWindow.dismiss();
                    }
                    startActivity(new Intent(GroupExplainActivity.this, HelpCenterActivity.class));


                }
            });
        }
    }

    /**
     * Drops the lists, adapter and beans held by the activity; called from onDestroy after the bus
     * is unregistered.
     */
    private void resetData() {
        if (listTag != null) {
            listTag.clear();
            listTag = null;
        }

        if (urlList != null) {
            urlList.clear();
            urlList = null;
        }
        if (mGroupTagAdapter != null) {
            mGroupTagAdapter = null;
        }
        if (mInGroupVOBean != null) {
            mInGroupVOBean = null;
        }
        if (groupExplainBean != null) {
            groupExplainBean = null;
        }
        if (groupAuditVOBean != null) {
            groupAuditVOBean = null;
        }
        if (groupNoticeBean != null) {
            groupNoticeBean = null;
        }
    }

    @Override
    protected void onDestroy() {
        ImmersionBarUtils.destroy(this);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        resetData();
    }

}
