/*
 * Shows the settings screen for one chat group, loaded by the "id" extra, and sends each change
 * back through the presenter. showDataView seeds the shared editGroupInfoVOBean from the loaded
 * group. Name, cover, city, category and tag edits change that bean and resubmit it whole through
 * editGroupInfo, while description and notice results from other screens are only copied into it.
 * Presenter replies are handled in handleMessage by message.what, and CommonPopWindow popups call
 * back into getChildView, which wires their buttons by layout id. Picker and sub-screen results
 * arrive in onActivityResult. An EVENT_UPDATE bus event reloads the group.
 */
package com.bf.shanmi.circle;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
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
import com.bf.shanmi.app.manager.recycler.BaseRecyclerSpace;
import com.bf.shanmi.app.utils.CheckUtils;
import com.bf.shanmi.app.utils.ImmersionBarUtils;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.circle.adapter.CreateGroupSortAdapter;
import com.bf.shanmi.circle.adapter.CreateGroupTagAdapter;
import com.bf.shanmi.circle.adapter.GroupMemberAdapter;
import com.bf.shanmi.circle.bean.CreateGroupSortBean;
import com.bf.shanmi.circle.bean.EditGroupInfoVOBean;
import com.bf.shanmi.circle.bean.EditGroupUserNickNameVOBean;
import com.bf.shanmi.circle.bean.GroupExplainBean;
import com.bf.shanmi.circle.bean.GroupTagBean;
import com.bf.shanmi.circle.bean.SetStatusVOBean;
import com.bf.shanmi.circle.bean.VerificationStatusVOBean;
import com.bf.shanmi.circle.presenter.GroupExplainPresenter;
import com.bf.shanmi.circle.util.CircleUtils;
import com.bf.shanmi.mvp.model.entity.UploadBean;
import com.bf.shanmi.mvp.ui.activity.PersonalLetterActivity;
import com.bf.shanmi.mvp.ui.activity.ShowPictureActivity;
import com.bf.shanmi.mvp.ui.dialog.EditNameOrInviteCodeDialog;
import com.bf.shanmi.mvp.ui.dialog.GroupAddressDialog;
import com.bf.shanmi.mvp.ui.dialog.PersonalShareDialog;
import com.bf.shanmi.mvp.ui.dialog.SelectorPictureDialog;
import com.bf.shanmi.view.CommonPopWindow;
import com.bf.shanmi.view.MarqueeTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import me.jessyan.armscomponent.commonsdk.http.Api;
import me.jessyan.armscomponent.commonsdk.utils.LoadingBackDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanImageLoader;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * The activity is the listener for its own views, its popups, tag deletion, the share dialog and
 * the picture dialog, so all of those callbacks run on this one instance and share its fields.
 */
public class GroupSetActivity extends BaseActivity<GroupExplainPresenter> implements IView, View.OnClickListener, CommonPopWindow.ViewClickListener,
        CreateGroupTagAdapter.DeleteGroupTag, PersonalShareDialog.ShareFriends, SelectorPictureDialog.FindPhoto {
    /**
     * These views are dereferenced in initData through initRecyclerView and addListener, so they
     * must already be bound when initData runs.
     */
    ImageView ivBack, iv_group_set, iv_group_image, iv_group_add_switch, tv_more, iv_replace_head, iv_notice_arrow;
    MarqueeTextView content_tv;

    RecyclerView recyclerView, recyclerViewTag;
    TextView tv_title, tv_group_name, tv_find_group, tv_content, tv_update_group, tv_group_info_name;
    TextView tv_city_name, tv_group_classify, tv_group_sort, tv_group_sort_name, tv_city, tv_notice_content, tv_notice;
    View lt_group_switch, lt_add_friends, main_group_set, rt_notice;

    /**
     * Request code for the camera or gallery pick started in needPermission; onActivityResult
     * uploads the first picked file.
     */
    public static final int REQUEST_CODE_HEAD = 101;
    /**
     * Request code for the transfer flow started from the more-actions popup; any OK result
     * reloads the group.
     */
    public static final int REQUEST_CODE_GROUP = 102;
    /**
     * Bus tag that eventDelUpdata subscribes to; any String posted with it reloads the group
     * through getData.
     */
    public static final String EVENT_UPDATE = "event_update";
    /**
     * Result extra keys read in onActivityResult for the description screen and the notice screen.
     */
    public static final String CONTENT = "desc";
    public static final String NOTICE = "notice";
    /**
     * Set when the category row is tapped before any categories are cached, so the category reply
     * in handleMessage opens the popup once and then clears the flag.
     */
    private boolean isPopupWindow;
    private List<GroupExplainBean.GroupUserListBean> list = new ArrayList<>();
    private List<GroupTagBean> listTag = new ArrayList<>();
    private SelectorPictureDialog selectorPictureDialog;
    private GroupMemberAdapter mGroupMemberAdapter;
    private CreateGroupTagAdapter mCreateGroupTagAdapter;
    /**
     * classifyId is the saved category id; it marks the selected item in the category grid and
     * stops a pick of the same category from being resubmitted.
     */
    private String groupId, content, notice, invitationNum, invitation, classifyId;
    /**
     * All three come from the loaded group in showDataView; disturbStatus 0 is labelled as not
     * enabled, and verifyStatus 0 leaves the join switch unselected.
     */
    private int identity, disturbStatus, verifyStatus;
    /**
     * Request codes for the member-add, description and notice screens, matched in
     * onActivityResult.
     */
    public static final int ADD_USER = 2;
    public static final int UPDATE_EXPLAIN = 3;
    public static final int UPDATE_NOTICE = 4;
    /**
     * Holds the edit dialog that was opened last; each opener builds a new one, and the confirm
     * listener dismisses it through this field.
     */
    private EditNameOrInviteCodeDialog dialog;
    private GroupAddressDialog addressDialog;
    /**
     * Picks a random background from CircleUtils.ranColor for each tag when the tags are rebuilt.
     */
    private Random random = new Random();
    /**
     * The edit request shared by every group edit; it is created and seeded on the first load and
     * resubmitted whole on each change.
     */
    private EditGroupInfoVOBean editGroupInfoVOBean;
    /**
     * The last loaded group, kept for the share dialog and for the direct-message share.
     */
    private GroupExplainBean groupExplainBean;
    /**
     * The popup that getChildView saw last; the category grid's item click dismisses it.
     */
    private PopupWindow popupWindow;
    /**
     * The "添加标签" placeholder tag; one instance is reused so contains and remove can find it in
     * listTag and strip it before tags are saved.
     */
    private GroupTagBean mGroupTagBean;
    /**
     * Passed to the tag adapter when it is built; true only for identity 2.
     */
    private boolean isEditTag;
    private SetStatusVOBean mSetStatusVOBean;
    private VerificationStatusVOBean mVerificationStatusVOBean;
    private CreateGroupSortAdapter mCreateGroupSortAdapter;
    /**
     * Category list filled by the category reply and shared with the category adapter, so
     * refilling it changes what the grid shows.
     */
    List<CreateGroupSortBean> listSorts = new ArrayList<>();
    private EditGroupUserNickNameVOBean mEditGroupUserNickNameVOBean;
    /**
     * Cover URL used by showPicture; updated on load and after a successful upload.
     */
    private String groupHeadUrl;
    private List<String> urlList;
    /**
     * Chooses what the confirmation popup says and does: 0 clears chat history, 1 quits, 2
     * dismisses the group.
     */
    private int clickMark;

    /**
     * Sets the status bar mode before handing the layout id to the base activity.
     */
    @Override
    public int initView(Bundle savedInstanceState) {
        ImmersionBarUtils.setStatusBarMode(this, 1);
        return R.layout.activity_group_set;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Registration lets eventDelUpdata receive EVENT_UPDATE; onDestroy unregisters.
        EventBus.getDefault().register(this);
        if (getIntent() != null) {
            // Without this extra groupId stays null, and every request helper that checks groupId
            // does nothing.
            groupId = getIntent().getStringExtra("id");
        }
        // The dialog must exist before addListener, which attaches the camera and gallery handlers
        // to it.
        selectorPictureDialog = new SelectorPictureDialog(this, false, true);
        selectorPictureDialog.setFindPhoto(this);
        initRecyclerView();
        addListener();
        // Runs last so the member adapter is ready when the group reply fills it.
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

    /**
     * Handles replies to the requests made through mPresenter, keyed by message.what; codes with
     * no case are ignored.
     */
    @Override
    public void handleMessage(Message message) {
        Preconditions.checkNotNull(message);
        switch (message.what) {
            case 2:
                // Kept in a field because the share actions read it later.
                groupExplainBean = (GroupExplainBean) message.obj;
                if (groupExplainBean == null) return;
                showDataView(groupExplainBean);
                break;
            case 212:
                // A null list keeps the categories already cached.
                List<CreateGroupSortBean> list = (List<CreateGroupSortBean>) message.obj;
                if (list != null) {
                    listSorts.clear();
                    listSorts.addAll(list);
                }
                if (isPopupWindow) {
                    showSortGroupPopWindow();
                    isPopupWindow = false;
                }
                break;
            case 8:
                // The RongIM group cache and the result are refreshed only when id and cover are
                // both present; classifyId then follows the saved bean, so the next category pick
                // is compared against what was sent.
                if (editGroupInfoVOBean != null && editGroupInfoVOBean.getId() != null && editGroupInfoVOBean.getCover() != null) {
                    RongIM.getInstance().refreshGroupInfoCache(new Group(editGroupInfoVOBean.getId(), editGroupInfoVOBean.getGroupName(),
                            Uri.parse(editGroupInfoVOBean.getCover())));
                    setResult(RESULT_OK, new Intent());
                    classifyId = editGroupInfoVOBean.getClassifyId();
                }
                Toast.makeText(this, "编辑成功", Toast.LENGTH_LONG).show();
                break;
            // Like the quit reply (12), a dismiss reply closes this screen.
            case 131:
                Toast.makeText(this, "解散圈子成功", Toast.LENGTH_LONG).show();
                finish();
                break;
            case 12:
                Toast.makeText(this, "退出圈子成功", Toast.LENGTH_LONG).show();
                finish();
                break;
            case 4:
                // verifyStatus was already flipped in onClick before the request was sent, so this
                // only redraws the switch from that value.
                switchExplain(verifyStatus);
                break;
            case 6:
                // An upload reply shows the new image at once, then stores its URL as the cover
                // and resubmits the whole edit bean.
                UploadBean bean = (UploadBean) message.obj;
                if (bean != null && bean.getPathFileName() != null) {
                    String url = bean.getPathFileName();
                    // The 4 dp corner radius is converted to pixels for this device.
                    ShanImageLoader.cornerWith(this, url, iv_group_image, DeviceUtils.dip2px(this, 4));
                    if (mPresenter != null && groupId != null && editGroupInfoVOBean != null) {
                        editGroupInfoVOBean.setCover(url);
                        editGroupInfo(editGroupInfoVOBean);
                        // groupHeadUrl changes only when the edit is actually sent, so the
                        // full-size view keeps the old cover otherwise.
                        groupHeadUrl = url;
                    }
                }
                break;
            case 18:
                // The nickname is reloaded with the whole group rather than patched locally.
                Toast.makeText(this, "我的圈子昵称修改成功", Toast.LENGTH_LONG).show();
                getData();
                break;
            case 13:
                // The server status has already been set through setNotifyStatus; this applies the
                // matching RongIM conversation status locally. disturbStatus flips only inside
                // onSuccess, so after an error both the label and the next toggle stay as they
                // were.
                if (disturbStatus == 0) {
                    RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.GROUP,
                            groupId, Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                                @Override
                                public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                                    disturbStatus = 1;
                                    Toast.makeText(GroupSetActivity.this, "消息免打扰已开启", Toast.LENGTH_LONG).show();
                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode e) {
                                    Toast.makeText(GroupSetActivity.this, "消息免打扰开启失败", Toast.LENGTH_LONG).show();
                                }
                            });
                } else {
                    RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.GROUP,
                            groupId, Conversation.ConversationNotificationStatus.NOTIFY, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                                @Override
                                public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                                    disturbStatus = 0;
                                    Toast.makeText(GroupSetActivity.this, "消息免打扰已关闭", Toast.LENGTH_LONG).show();
                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode e) {
                                    Toast.makeText(GroupSetActivity.this, "消息免打扰关闭失败", Toast.LENGTH_LONG).show();
                                }
                            });
                }
                break;
        }
    }

    /**
     * The member strip scrolls horizontally; the adapter wraps the list field, which showDataView
     * refills.
     */
    private void initRecyclerView() {
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Change animations are switched off so refreshed rows redraw in place without a
        // cross-fade.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mGroupMemberAdapter = new GroupMemberAdapter(this, list);
        recyclerView.setAdapter(mGroupMemberAdapter);
    }

    /**
     * Rebuilt on every group load because isEditTag is known only after showDataView reads
     * identity; a new adapter is created each time around listTag.
     */
    private void initTagRecyclerView() {
        ((SimpleItemAnimator) recyclerViewTag.getItemAnimator()).setSupportsChangeAnimations(false);
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        // Rows wrap, so tags flow left to right and start a new line when the row is full.
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        recyclerViewTag.setLayoutManager(flexboxLayoutManager);
        mCreateGroupTagAdapter = new CreateGroupTagAdapter(this, listTag, isEditTag);
        recyclerViewTag.setAdapter(mCreateGroupTagAdapter);
        mCreateGroupTagAdapter.setDeleteGroupTag(this);
    }

    /**
     * Runs each time the category popup is built; the 3-column grid gets a new layout manager
     * while the adapter is created once and reused across popups.
     */
    private void initSortRecyclerView(RecyclerView recyclerView) {
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.addItemDecoration(BaseRecyclerSpace.itemDecoration(3, 20, false));
        if (mCreateGroupSortAdapter == null) {
            mCreateGroupSortAdapter = new CreateGroupSortAdapter(this, listSorts);
        }
        recyclerView.setAdapter(mCreateGroupSortAdapter);
        // Marks the saved category as selected before the grid is shown.
        mCreateGroupSortAdapter.notifyDataChanged(classifyId);
        mCreateGroupSortAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap always shows the picked name and closes the popup, but the edit is sent
                // only when the id differs from classifyId; e.g. picking the already saved
                // category sends nothing.
                if (listSorts.size() > position && listSorts.get(position) != null) {
                    tv_group_sort.setText(listSorts.get(position).getName());
                    if (mPresenter != null && groupId != null && editGroupInfoVOBean != null && !listSorts.get(position).getId().equals(classifyId)) {
                        editGroupInfoVOBean.setClassifyId(listSorts.get(position).getId());
                        editGroupInfo(editGroupInfoVOBean);
                        mCreateGroupSortAdapter.notifyDataChanged(listSorts.get(position).getId());
                    }
                }
                if (popupWindow != null) popupWindow.dismiss();
            }
        });
    }


    /**
     * The picture dialog's first action leads to needPermission(1), the camera, and the second to
     * needPermission(2), the gallery.
     */
    private void addListener() {
        ivBack.setOnClickListener(this);
        tv_update_group.setOnClickListener(this);
        tv_more.setOnClickListener(this);
        lt_add_friends.setOnClickListener(this);
        tv_find_group.setOnClickListener(this);
        iv_group_add_switch.setOnClickListener(this);
        iv_group_image.setOnClickListener(this);
        iv_group_set.setOnClickListener(this);
        tv_group_info_name.setOnClickListener(this);
        tv_city.setOnClickListener(this);
        tv_group_sort.setOnClickListener(this);
        rt_notice.setOnClickListener(this);
        selectorPictureDialog.initData(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                needPermission(1);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                needPermission(2);
            }
        });
    }

    /**
     * Must run after initTagRecyclerView, since that replaces mCreateGroupTagAdapter and this
     * listener is set on the new one.
     */
    private void addItemClickListener() {
        if (mCreateGroupTagAdapter != null) {
            mCreateGroupTagAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Proceeds only when CheckUtils.isFastClick returns true, the same guard
                    // onClick uses.
                    if (CheckUtils.isFastClick()) {
                        // Only the placeholder, recognised by its text, opens the dialog; taps on
                        // real tags do nothing here.
                        if (listTag.size() > position && listTag.get(position).getTagName() != null && listTag.get(position).getTagName().equals("添加标签")) {
                            dialog = new EditNameOrInviteCodeDialog(GroupSetActivity.this, "7");
                            dialog.setConfirmListener(new EditNameOrInviteCodeDialog.ConfirmListener() {
                                @Override
                                public void confirm(String type, String inviteContent) {
                                    // The dialog is built with type "7" and the confirm is acted
                                    // on only when that type comes back with non-empty text.
                                    if ("7".equals(type) && !TextUtils.isEmpty(inviteContent)) {
                                        GroupTagBean groupTagBean = new GroupTagBean();
                                        groupTagBean.setTagName(inviteContent);
                                        // New tags go to the front, so the placeholder stays at
                                        // the end; showGroupTag then saves the list.
                                        listTag.add(0, groupTagBean);
                                        showGroupTag();
                                        dialog.dismiss();
                                    }
                                }
                            });
                            dialog.show();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored whenever CheckUtils.isFastClick returns false.
        if (!CheckUtils.isFastClick()) return;
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.iv_group_image:
                // Identity 2 gets the picture source dialog; everyone else only views the cover
                // full size.
                if (identity == 2) {
                    if (selectorPictureDialog != null) selectorPictureDialog.show();
                } else {
                    showPicture();
                }
                break;
            case R.id.iv_group_set:
                // Type "5" opens the dialog prefilled with the current name; the label changes
                // even when the bean is missing and nothing is sent.
                dialog = new EditNameOrInviteCodeDialog(this, "5", tv_group_name.getText().toString());
                dialog.setConfirmListener(new EditNameOrInviteCodeDialog.ConfirmListener() {
                    @Override
                    public void confirm(String type, String inviteContent) {
                        if ("5".equals(type) && !TextUtils.isEmpty(inviteContent)) {
                            tv_group_name.setText(inviteContent);
                            if (mPresenter != null && groupId != null && editGroupInfoVOBean != null) {
                                editGroupInfoVOBean.setGroupName(inviteContent);
                                editGroupInfo(editGroupInfoVOBean);
                            }
                            dialog.dismiss();
                        }
                    }
                });
                dialog.show();
                break;
            case R.id.tv_group_info_name:
                // The nickname uses its own request bean, reused across edits, and does not go
                // through editGroupInfoVOBean.
                dialog = new EditNameOrInviteCodeDialog(this, "8", tv_group_info_name.getText().toString());
                dialog.setConfirmListener(new EditNameOrInviteCodeDialog.ConfirmListener() {
                    @Override
                    public void confirm(String type, String inviteContent) {
                        if ("8".equals(type) && !TextUtils.isEmpty(inviteContent)) {
                            tv_group_info_name.setText(inviteContent);
                            if (mPresenter != null && groupId != null) {
                                if (mEditGroupUserNickNameVOBean == null)
                                    mEditGroupUserNickNameVOBean = new EditGroupUserNickNameVOBean();
                                mEditGroupUserNickNameVOBean.setGroupId(groupId);
                                mEditGroupUserNickNameVOBean.setGroupNickName(inviteContent);
                                editGroupUserNickName(mEditGroupUserNickNameVOBean);
                            }
                            dialog.dismiss();
                        }
                    }
                });
                dialog.show();
                break;
            case R.id.tv_find_group:
                // The member list screen receives the identity and invitation values read by
                // showDataView.
                Intent intent = new Intent(this, FindGroupMemberActivity.class);
                intent.putExtra("groupId", groupId);
                intent.putExtra("identity", identity);
                intent.putExtra("invitationNum", invitationNum);
                intent.putExtra("invitation", invitation);
                startActivity(intent);
                break;
            case R.id.iv_group_add_switch:
                // The state is flipped before the request, e.g. 0 becomes 1 and 1 is sent; the
                // switch redraws only when the verify reply arrives.
                if (verifyStatus == 0) {
                    verifyStatus = 1;
                } else {
                    verifyStatus = 0;
                }
                if (mPresenter != null && groupId != null) {
                    if (mVerificationStatusVOBean == null)
                        mVerificationStatusVOBean = new VerificationStatusVOBean();
                    mVerificationStatusVOBean.setId(groupId);
                    mVerificationStatusVOBean.setStatus(verifyStatus);
                    mPresenter.setVerifyStatus(Message.obtain(this, "msg"), mVerificationStatusVOBean);
                }
                break;
            case R.id.tv_more:
                showGroupPopWindow();
                break;
            case R.id.tv_city:
                // The address dialog is built once and kept, so later taps reopen the same
                // instance and callbacks.
                if (addressDialog == null) {
                    addressDialog = new GroupAddressDialog(GroupSetActivity.this, new GroupAddressDialog.OnAddressSelect() {
                        @Override
                        public void onDialogCallback(GroupAddressDialog.AddressBean provinceBean, GroupAddressDialog.AddressBean.CityListBean cityBean
                                , GroupAddressDialog.AddressBean.CityListBean.AreaListBean areaBean) {
                            // With an area the label reads "city area", e.g. cityName + " " +
                            // areaName; otherwise only the city name.
                            if (areaBean != null && areaBean.getName() != null) {
                                tv_city.setText(cityBean.getName() + " " + areaBean.getName());
                            } else {
                                tv_city.setText(cityBean.getName());
                            }
                            if (mPresenter != null && editGroupInfoVOBean != null) {
                                editGroupInfoVOBean.setProvinceName(provinceBean.getName());
                                editGroupInfoVOBean.setCityName(cityBean.getName());
                                editGroupInfoVOBean.setProvinceId(provinceBean.getCode());
                                editGroupInfoVOBean.setCityId(cityBean.getCode());
                                // A missing area is sent as empty strings so the area saved before
                                // is replaced.
                                if (areaBean != null) {
                                    editGroupInfoVOBean.setAreaId(areaBean.getCode());
                                    editGroupInfoVOBean.setAreaName(areaBean.getName());
                                } else {
                                    editGroupInfoVOBean.setAreaId("");
                                    editGroupInfoVOBean.setAreaName("");
                                }
                                editGroupInfo(editGroupInfoVOBean);
                            }
                        }

                        @Override
                        public void onDialogCancel(String area) {
                            // On cancel the returned text is shown when non-empty, and the
                            // province id is reset to "0" with every name and other id cleared
                            // before the edit is sent.
                            if (!TextUtils.isEmpty(area)) tv_city.setText(area);
                            if (mPresenter != null && editGroupInfoVOBean != null) {
                                editGroupInfoVOBean.setProvinceId("0");
                                editGroupInfoVOBean.setProvinceName("");
                                editGroupInfoVOBean.setCityName("");
                                editGroupInfoVOBean.setCityId("");
                                editGroupInfoVOBean.setAreaId("");
                                editGroupInfoVOBean.setAreaName("");
                                editGroupInfo(editGroupInfoVOBean);
                            }
                        }
                    });
                }
                addressDialog.show();
                break;
            case R.id.tv_group_sort:
                // Categories are fetched only once; when none are cached the popup waits for the
                // reply through isPopupWindow.
                if (listSorts.size() > 0) {
                    showSortGroupPopWindow();
                } else {
                    isPopupWindow = true;
                    getGroupSortData();
                }
                break;
            case R.id.tv_update_group:
                //保存说明
                intent = new Intent(this, SaveGroupExplainActivity.class);
                // The description screen gets the current edit bean and returns its text under
                // CONTENT.
                if (editGroupInfoVOBean != null) intent.putExtra("bean", editGroupInfoVOBean);
                startActivityForResult(intent, UPDATE_EXPLAIN);
                break;
            case R.id.lt_add_friends:
                // Adding members returns through ADD_USER, which reloads the group.
                intent = new Intent(this, MailListActivity.class);
                intent.putExtra("groupId", groupId);
                intent.putExtra("identity", identity);
                intent.putExtra("invitationNum", invitationNum);
                intent.putExtra("invitation", invitation);
                startActivityForResult(intent, ADD_USER);
                break;
            case R.id.rt_notice:
                // Only identity 2 can open the notice editor; for other identities the row does
                // nothing.
                if (identity == 2) {
                    intent = new Intent(this, GroupNoticeActivity.class);
                    if (editGroupInfoVOBean != null) intent.putExtra("bean", editGroupInfoVOBean);
                    startActivityForResult(intent, UPDATE_NOTICE);
                }
                break;
        }
    }

    private void getData() {
        // Makes sure the placeholder tag exists even before the first reply, since showGroupTag
        // adds it to the list.
        if (mGroupTagBean == null) mGroupTagBean = new GroupTagBean();
        // No request is made without a presenter or a groupId; the reply is handled by
        // handleMessage.
        if (mPresenter != null && groupId != null) {
            mPresenter.queryGroupInfoById(Message.obtain(this, "msg"), groupId);
        }
    }

    /**
     * The reply fills listSorts in handleMessage.
     */
    private void getGroupSortData() {
        if (mPresenter != null) {
            mPresenter.queryClassifyTreeList(Message.obtain(this, "msg"));
        }
    }

    /**
     * Sends the whole shared bean, so every field seeded in showDataView is submitted along with
     * the one that changed.
     */
    private void editGroupInfo(EditGroupInfoVOBean bean) {
        if (mPresenter != null && bean != null) {
            mPresenter.editGroupInfo(Message.obtain(this, "msg"), bean);
        }
    }

    /**
     * The request is skipped silently when groupId is null.
     */
    private void quitGroup() {
        if (mPresenter != null && groupId != null) {
            mPresenter.quitGroup(Message.obtain(this, "msg"), groupId);
        }
    }

    private void dismissGroup() {
        if (mPresenter != null && groupId != null) {
            mPresenter.dismissGroup(Message.obtain(this, "msg"), groupId);
        }
    }

    /**
     * The reply is handled in handleMessage, whose nickname case reloads the whole group.
     */
    private void editGroupUserNickName(EditGroupUserNickNameVOBean bean) {
        if (mPresenter != null && bean != null) {
            mPresenter.editGroupUserNickName(Message.obtain(this, "msg"), bean);
        }
    }

    /**
     * Reuses one request bean and sets it to the requested status; the local RongIM change is made
     * in handleMessage.
     */
    private void setNotifyStatus(int status) {
        if (mPresenter != null && groupId != null) {
            if (mSetStatusVOBean == null) mSetStatusVOBean = new SetStatusVOBean();
            mSetStatusVOBean.setId(groupId);
            mSetStatusVOBean.setStatus(status);
            mPresenter.setNotifyStatus(Message.obtain(this, "msg"), mSetStatusVOBean);
        }
    }

    /**
     * Copies the loaded group into the views and into editGroupInfoVOBean, and sets identity,
     * which decides what can be edited. Tag views are rebuilt here because their editability
     * depends on identity.
     */
    private void showDataView(GroupExplainBean bean) {
        if (bean != null) {
            // The bean is created only once, so fields not reassigned here keep their earlier
            // values across reloads.
            if (editGroupInfoVOBean == null) editGroupInfoVOBean = new EditGroupInfoVOBean();
            editGroupInfoVOBean.setId(bean.getId());
            identity = bean.getIdentity();
            invitationNum = bean.getInvitationNum();
            invitation = bean.getInvitation();
            editGroupInfoVOBean.setCityName(bean.getCityName());
            editGroupInfoVOBean.setProvinceName(bean.getProvinceName());
            editGroupInfoVOBean.setClassifyId(bean.getClassifyId());
            editGroupInfoVOBean.setNotice(bean.getNotice());
            classifyId = bean.getClassifyId();
            // Identity 2 gets labels and arrows for picking, clickable city and category rows and
            // visible edit icons; other identities get read-only rows.
            if (identity == 2) {
                tv_title.setText("圈子设置");
                iv_group_set.setVisibility(View.GONE);
                lt_group_switch.setVisibility(View.VISIBLE);
                tv_update_group.setVisibility(View.VISIBLE);
                isEditTag = true;
                tv_city_name.setText("选择城市");
                tv_group_sort_name.setText("选择圈子分类");
                Drawable drawable = getResources().getDrawable(R.mipmap.icon_group_city_triangle);//获取资源图片
                tv_city.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                tv_group_sort.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                tv_city.setClickable(true);
                tv_group_sort.setClickable(true);
                iv_replace_head.setVisibility(View.VISIBLE);
                iv_notice_arrow.setVisibility(View.VISIBLE);
            } else {
                tv_title.setText("圈子说明");
                iv_group_set.setVisibility(View.GONE);
                lt_group_switch.setVisibility(View.GONE);
                tv_update_group.setVisibility(View.GONE);
                isEditTag = false;
                tv_city_name.setText("城市");
                tv_group_sort_name.setText("圈子分类");
                tv_city.setClickable(false);
                tv_group_sort.setClickable(false);
                iv_replace_head.setVisibility(View.GONE);
                iv_notice_arrow.setVisibility(View.GONE);
            }
            // Order matters: the tag adapter is rebuilt with the isEditTag just chosen, then
            // addItemClickListener attaches to that new adapter.
            initTagRecyclerView();
            addItemClickListener();
            groupHeadUrl = bean.getCover();
            ShanImageLoader.cornerWith(this, groupHeadUrl, iv_group_image, DeviceUtils.dip2px(this, 4));
            editGroupInfoVOBean.setCover(bean.getCover());
            //群名称
            if (!TextUtils.isEmpty(bean.getGroupName())) {
                tv_group_name.setText(bean.getGroupName());
                editGroupInfoVOBean.setGroupName(bean.getGroupName());
            }
            //群用户
            if (bean.getGroupUserList() != null) {
                // The member list is refilled in place so the adapter keeps the list it already
                // wraps.
                list.clear();
                list.addAll(bean.getGroupUserList());
                mGroupMemberAdapter.setNewData(this.list);
            }
            //所在地区
            if ("全国".equals(bean.getProvinceName())) {
                // A province of "全国" is shown alone; otherwise the place needs a city, e.g. "A·B"
                // or "A·B·C" when an area exists, and with no city the view keeps its old text.
                content_tv.setText(bean.getProvinceName());
            } else if (!TextUtils.isEmpty(bean.getCityName())) {
                if (!TextUtils.isEmpty(bean.getAreaName())) {
                    content_tv.setText(bean.getProvinceName() + "·" + bean.getCityName() + "·" + bean.getAreaName());
                } else {
                    content_tv.setText(bean.getProvinceName() + "·" + bean.getCityName());
                }
            }
            //公告
            if (!TextUtils.isEmpty(bean.getNotice())) {
                // An empty notice shows the "暂无公告" text.
                tv_notice_content.setText(bean.getNotice());
            } else {
                tv_notice_content.setText("暂无公告");
            }
            //展示分类
            if (!TextUtils.isEmpty(bean.getClassify())) tv_group_classify.setText(bean.getClassify());
            // e.g. 12 members gives "查看12名成员".
            tv_find_group.setText("查看" + bean.getCurrentUserNum() + "名成员");
            //群标签
            if (!TextUtils.isEmpty(bean.getTag())) {
                // The comma-separated tag string is split, and each tag gets a random colour from
                // CircleUtils.ranColor.
                editGroupInfoVOBean.setTag(bean.getTag());
                listTag.clear();
                List<String> list2 = CircleUtils.stringToList(bean.getTag(), ",");
                if (list2 != null && list2.size() > 0) {
                    for (int i = 0, len = list2.size(); i < len; i++) {
                        GroupTagBean groupTagBean = new GroupTagBean();
                        int j = random.nextInt(CircleUtils.ranColor.length);
                        groupTagBean.setTagName(list2.get(i));
                        groupTagBean.setBgColor(CircleUtils.ranColor[j]);
                        listTag.add(groupTagBean);
                    }
                    // The placeholder is appended only for identity 2 with fewer than 10 real
                    // tags, e.g. 3 tags give 4 items and 10 tags give 10 items with no
                    // placeholder.
                    if (identity == 2 && listTag.size() < 10) { //添加标签
                        initGroupTagBean();
                        if (!listTag.contains(mGroupTagBean))
                            listTag.add(mGroupTagBean);
                    }
                }
            } else if (identity == 2) {//添加标签
                // With no tags listTag is not cleared here, and identity 2 still gets the
                // placeholder.
                initGroupTagBean();
                if (!listTag.contains(mGroupTagBean))
                    listTag.add(mGroupTagBean);
            }
            // Hands the rebuilt list to the adapter created earlier in this method.
            mCreateGroupTagAdapter.setNewData(listTag);
            //圈子简介
            if (!TextUtils.isEmpty(bean.getDescr())) {
                // The bean's description is set only when the loaded text is non-empty, but the
                // content field always takes the loaded value, which may be null.
                tv_content.setText(bean.getDescr());
                editGroupInfoVOBean.setDescr(bean.getDescr());
            }
            content = bean.getDescr();
            //开关状态初始化
            verifyStatus = bean.getVerifyStatus();
            // The join switch follows the loaded status, so a status change made elsewhere shows
            // up on reload.
            switchExplain(verifyStatus);
            //消息免打扰
            disturbStatus = bean.getDisturbStatus();
            //群昵称
            if (!TextUtils.isEmpty(bean.getCurrentUserGroupNickName())) {
                // Without a group nickname the logged-in user's own nickname is shown instead.
                tv_group_info_name.setText(bean.getCurrentUserGroupNickName());
            } else {
                tv_group_info_name.setText(LoginUserInfoUtil.getLoginUserInfoBean().getNickname());
            }
        }
    }

    /**
     * Fills the placeholder with its fixed text and uses a drawable resource as its background
     * value.
     */
    private void initGroupTagBean() {
        if (mGroupTagBean == null) mGroupTagBean = new GroupTagBean();
        mGroupTagBean.setTagName("添加标签");
        mGroupTagBean.setBgColor(R.drawable.bg_labels_item_colors);
    }

    /**
     * 切换群验证状态
     */
    private void switchExplain(int status) {
        // Any non-zero status selects the switch, e.g. 1 or 2 both show it selected.
        if (status == 0) {
            iv_group_add_switch.setSelected(false);
        } else {
            iv_group_add_switch.setSelected(true);
        }
    }

    /**
     * Out-of-range positions are ignored; a removal is saved through showGroupTag.
     */
    @Override
    public void deleteGroupTag(int position) {
        if (listTag.size() > position) {
            listTag.remove(position);
            showGroupTag();
        }
    }

    /**
     * Keeps the placeholder only while the list, counting the placeholder itself, has at most 10
     * items, then saves. E.g. 9 tags plus placeholder plus one new tag make 11 items, so the
     * placeholder is removed and 10 tags remain; deleting one of 10 tags leaves 9 and brings it
     * back.
     */
    private void showGroupTag() {
        if (listTag.size() <= 10) { //显示添加标签
            if (!listTag.contains(mGroupTagBean))
                listTag.add(mGroupTagBean);
        } else {    //删除添加标签
            if (listTag.contains(mGroupTagBean))
                listTag.remove(mGroupTagBean);
        }
        // The adapter wraps listTag itself, so a full refresh shows the change.
        mCreateGroupTagAdapter.notifyDataSetChanged();
        if (mPresenter != null && groupId != null && editGroupInfoVOBean != null) {
            // The saved string is built from a copy without the placeholder, so the placeholder
            // text never reaches the tag string sent to the server.
            List<GroupTagBean> mList = new ArrayList<>();
            mList.addAll(listTag);
            if (mList.contains(mGroupTagBean))
                mList.remove(mGroupTagBean);
            editGroupInfoVOBean.setTag(CircleUtils.listToString3(mList, ","));
            editGroupInfo(editGroupInfoVOBean);
        }
    }

    /**
     * 圈子更多操作弹窗
     */
    private void showGroupPopWindow() {
        // Opens the more-actions sheet full width at the bottom of the screen; getChildView fills
        // in its buttons.
        CommonPopWindow.newBuilder().setView(R.layout.dialog_group_set)
                .setBackgroundDrawable(new BitmapDrawable())
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setViewOnClickListener(this)
                .setBackgroundDarkEnable(true)
                .setBackgroundAlpha(0.6f)
                .build(this)
                .showAtLocation(main_group_set, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 确认弹窗（清除记录/退出/解散）
     */
    private void showPopWindow() {
        // Opens a 255 dp wide confirmation box centred on the screen; its text and action depend
        // on clickMark.
        CommonPopWindow.newBuilder().setView(R.layout.dialog_clear_message)
                .setBackgroundDrawable(new BitmapDrawable())
                .setSize(DeviceUtils.dip2px(this, 255), ViewGroup.LayoutParams.WRAP_CONTENT)
                .setViewOnClickListener(this)
                .setBackgroundDarkEnable(true)
                .setBackgroundAlpha(0.6f)
                .build(this)
                .showAtLocation(main_group_set, Gravity.CENTER, 0, 0);
    }

    /**
     * Opens the category grid at the bottom; getChildView builds the grid and its close button.
     */
    private void showSortGroupPopWindow() {
        CommonPopWindow.newBuilder().setView(R.layout.dialog_group_type)
                .setBackgroundDrawable(new BitmapDrawable())
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setViewOnClickListener(this)
                .setBackgroundDarkEnable(true)
                .setBackgroundAlpha(0.6f)
                .build(this)
                .showAtLocation(findViewById(R.id.main_group_set), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Called by CommonPopWindow with the inflated content of each popup; the popup is stored so
     * other handlers can dismiss it, and the branches wire buttons by the popup's layout id.
     */
    @Override
    public void getChildView(PopupWindow mPopupWindow, View view, int layoutResId) {
        popupWindow = mPopupWindow;
        if (layoutResId == R.layout.dialog_group_set) {
            TextView tv_share = view.findViewById(R.id.tv_share);
            View lt_assignment = view.findViewById(R.id.lt_assignment);
            View lt_dissolution = view.findViewById(R.id.lt_dissolution);
            TextView tv_disturb = view.findViewById(R.id.tv_disturb);
            TextView tv_record_del = view.findViewById(R.id.tv_record_del);
            View lt_out_group = view.findViewById(R.id.lt_out_group);
            TextView tv_cancel = view.findViewById(R.id.tv_cancel);
            // Identity 2 loses the quit row; every other identity sees quit but not transfer or
            // dismiss.
            if (identity == 2) {
                lt_out_group.setVisibility(View.GONE);
            } else {
                lt_out_group.setVisibility(View.VISIBLE);
                lt_assignment.setVisibility(View.GONE);
                lt_dissolution.setVisibility(View.GONE);
            }
            // The label reflects disturbStatus as it is at the moment the sheet is built.
            if (disturbStatus == 0) {
                tv_disturb.setText("消息免打扰（未开启）");
            } else {
                tv_disturb.setText("消息免打扰（开启）");
            }
            //分享
            tv_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mPopupWindow != null) mPopupWindow.dismiss();
                    if (groupExplainBean != null) {
                        // The share link is the group id appended to Api.getShareUrlGroup();
                        // nothing opens until a group has loaded.
                        String url = Api.getShareUrlGroup() + groupExplainBean.getId();
                        PersonalShareDialog dialog = new PersonalShareDialog(GroupSetActivity.this, groupExplainBean, url);
                        dialog.setShareFriends(GroupSetActivity.this);
                        dialog.show();
                    }
                }
            });

            // Requests the opposite of the current status, e.g. status 0 sends 1; disturbStatus
            // changes only once RongIM reports success in handleMessage.
            tv_disturb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mPopupWindow != null) mPopupWindow.dismiss();
                    if (disturbStatus == 0) {
                        setNotifyStatus(1);
                    } else {
                        setNotifyStatus(0);
                    }
                }
            });
            //清除记录
            tv_record_del.setOnClickListener(new View.OnClickListener() {
                // clickMark must be set before showPopWindow, because the confirmation popup reads
                // it both when built and when confirmed.
                @Override
                public void onClick(View view) {
                    if (mPopupWindow != null) mPopupWindow.dismiss();
                    clickMark = 0;
                    showPopWindow();
                }
            });

            //退出圈子
            lt_out_group.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mPopupWindow != null) mPopupWindow.dismiss();
                    // 1 selects the quit wording and the quitGroup call.
                    clickMark = 1;
                    showPopWindow();
                }
            });
            //解散圈子
            lt_dissolution.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mPopupWindow != null) mPopupWindow.dismiss();
                    // 2 selects the dismiss wording and the dismissGroup call.
                    clickMark = 2;
                    showPopWindow();
                }
            });
            //圈子转让
            lt_assignment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mPopupWindow != null) mPopupWindow.dismiss();
                    // fromType 1 opens the member list for transfer rather than plain browsing.
                    Intent intent = new Intent(GroupSetActivity.this, FindGroupMemberActivity.class);
                    intent.putExtra("groupId", groupId);
                    intent.putExtra("identity", identity);
                    intent.putExtra("fromType", 1);
                    // onActivityResult reloads the group for REQUEST_CODE_GROUP.
                    startActivityForResult(intent, REQUEST_CODE_GROUP);
                }
            });
            //取消
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mPopupWindow != null) mPopupWindow.dismiss();
                }
            });
        } else if (layoutResId == R.layout.dialog_clear_message) {
            // Texts and actions here are chosen by the clickMark set in the more-actions sheet.
            TextView tv_content = view.findViewById(R.id.tv_content);
            TextView tv_cancel = view.findViewById(R.id.tv_cancel);
            TextView tv_confirm = view.findViewById(R.id.tv_confirm);
            if (clickMark == 0) {
                tv_content.setText("删除后将不可恢复");
            } else if (clickMark == 1) {
                tv_content.setText("是否退出此圈子？");
            } else if (clickMark == 2) {
                tv_content.setText("是否解散圈子，解散后不可恢复");
            }
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mPopupWindow != null) mPopupWindow.dismiss();
                }
            });
            tv_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //确定
                    if (mPopupWindow != null) mPopupWindow.dismiss();
                    // Quit and dismiss go through the presenter, whose replies close the screen in
                    // handleMessage; clearing history is handled locally.
                    if (clickMark == 1) {
                        //退出圈子
                        quitGroup();
                    } else if (clickMark == 0) {
                        //清除聊天记录
                        if (groupId != null) {
                            // Deletes the group conversation's local RongIM messages; on success
                            // it posts an empty string under "onRestoreUI", returns RESULT_OK and
                            // closes, while a failure only shows a toast.
                            RongIMClient.getInstance().deleteMessages(Conversation.ConversationType.GROUP, groupId, new RongIMClient.ResultCallback<Boolean>() {
                                @Override
                                public void onSuccess(Boolean aBoolean) {
                                    Toast.makeText(GroupSetActivity.this, "删除成功", Toast.LENGTH_LONG).show();
                                    EventBus.getDefault().post("", "onRestoreUI");
                                    Intent intent = new Intent();
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode e) {
                                    Toast.makeText(GroupSetActivity.this, "删除失败", Toast.LENGTH_LONG).show();
                                }
                            });
                        } else {
                            Toast.makeText(GroupSetActivity.this, "删除失败", Toast.LENGTH_LONG).show();
                        }
                    } else if (clickMark == 2) {
                        //解散圈子
                        dismissGroup();
                    }
                }
            });
        } else if (layoutResId == R.layout.dialog_group_type) {
            // The grid is set up each time this popup is built, using the categories already
            // cached.
            TextView tvDetermine = view.findViewById(R.id.tvDetermine);
            RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
            initSortRecyclerView(recyclerView);
            tvDetermine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mPopupWindow != null) mPopupWindow.dismiss();
                }
            });
        }
    }

    /**
     * Both the camera and the storage permission are requested for either path; the library emits
     * true only when all are granted. Mark 1 opens the camera and any other mark opens the gallery
     * for one image; both compress, crop to 1:1 and return under REQUEST_CODE_HEAD.
     */
    private void needPermission(int mark) {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    switch (mark) {
                        case 1:
                            PictureSelector.create(GroupSetActivity.this)
                                    .openCamera(PictureMimeType.ofImage())
                                    .compress(true)
                                    .enableCrop(true)
                                    .withAspectRatio(1, 1)
                                    .forResult(REQUEST_CODE_HEAD);
                            break;
                        default:
                            PictureSelector.create(GroupSetActivity.this)
                                    .openGallery(PictureMimeType.ofImage())
                                    .maxSelectNum(1)
                                    .isCamera(false)
                                    .compress(true)
                                    .enableCrop(true)
                                    .withAspectRatio(1, 1)
                                    .circleDimmedLayer(false)
                                    .forResult(REQUEST_CODE_HEAD);
                            break;
                    }
                } else {
                    ShanCommonUtil.toast("读取权限或相机权限被拒绝");
                }
            }
        });
    }

    /**
     * Results other than RESULT_OK are ignored for every request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_HEAD) {
                // Only the first picked item is used, and its compressed path is uploaded;
                // hideLoading later cancels the loading dialog shown here.
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList != null && selectList.size() > 0) {
                    String photoPath = selectList.get(0).getCompressPath();
                    LoadingDialogUtil.show(this);
                    if (mPresenter != null)
                        mPresenter.upLoadGroupHead(Message.obtain(this, "msg"), photoPath);

                }
            } else if (requestCode == ADD_USER) {
                // Members may have changed, so the whole group is reloaded.
                getData();
            } else if (requestCode == UPDATE_EXPLAIN) {
                // An empty description is ignored, while an empty notice is accepted and shown as
                // "暂无公告".
                if (data != null && data.hasExtra(CONTENT) && !TextUtils.isEmpty(data.getStringExtra(CONTENT))) {
                    // The new description goes into the shared bean and the view but is not
                    // submitted from here.
                    content = data.getStringExtra(CONTENT);
                    if (editGroupInfoVOBean != null)
                        editGroupInfoVOBean.setDescr(content);
                    tv_content.setText(content);
                }
            } else if (requestCode == REQUEST_CODE_GROUP) {
                // Any result from the transfer screen reloads the group.
                getData();
            } else if (requestCode == UPDATE_NOTICE) {
                // The notice is taken whenever the extra is present, even when empty.
                if (data != null && data.hasExtra(NOTICE)) {
                    notice = data.getStringExtra(NOTICE);
                    if (editGroupInfoVOBean != null) editGroupInfoVOBean.setNotice(notice);
                    if (TextUtils.isEmpty(notice)) {
                        tv_notice_content.setText("暂无公告");
                    } else {
                        tv_notice_content.setText(notice);
                    }
                }
            }
        }
    }

    /**
     * Any string posted under EVENT_UPDATE reloads the group; the value is not used.
     */
    @Subscriber(tag = EVENT_UPDATE)
    public void eventDelUpdata(String str) {
        getData();
    }

    /**
     * Called by the share dialog to send the loaded group as a direct message, with type "2".
     */
    @Override
    public void shareFriends() {
        if (groupExplainBean != null) {
            Intent intent = new Intent(this, PersonalLetterActivity.class);
            intent.putExtra("groupExplainBean", groupExplainBean);
            intent.putExtra("type", "2");
            startActivity(intent);
        }
    }

    /**
     * Called by the picture dialog to view the current cover full size.
     */
    @Override
    public void findPhoto() {
        showPicture();
    }

    /**
     * 查看大图
     */
    private void showPicture() {
        // With no cover URL nothing opens; otherwise one list holding the single URL is reused and
        // passed as a Serializable extra.
        if (groupHeadUrl == null) return;
        if (urlList == null) urlList = new ArrayList<>();
        urlList.clear();
        urlList.add(groupHeadUrl);
        startActivity(new Intent(this, ShowPictureActivity.class).putExtra("imageUrl", (Serializable) urlList));

    }

    /**
     * Clears and drops the lists and the adapter and dialog references so they stop holding on to
     * the activity's data.
     */
    private void resetData() {
        list.clear();
        list = null;
        listTag.clear();
        listTag = null;
        listSorts.clear();
        listSorts = null;
        if (urlList != null) {
            urlList.clear();
            urlList = null;
        }
        if (mGroupMemberAdapter != null) mGroupMemberAdapter = null;
        if (mCreateGroupTagAdapter != null) mCreateGroupTagAdapter = null;
        if (mCreateGroupSortAdapter != null) mCreateGroupSortAdapter = null;
        if (selectorPictureDialog != null) selectorPictureDialog = null;
        if (dialog != null) dialog = null;
        if (addressDialog != null) addressDialog = null;
    }

    @Override
    protected void onDestroy() {
        ImmersionBarUtils.destroy(this);
        super.onDestroy();
        // Unregistering before resetData means no EVENT_UPDATE can reach getData once the lists
        // are gone.
        EventBus.getDefault().unregister(this);
        resetData();
    }
}
