/*
 * Lets the user pick recipients from two searchable tabs (contacts and circles) and sends one chat
 * message to each through RongIM. initData reads the share payload from Intent extras, then
 * getDate builds both tab fragments for the current search text. The selection lives in listCheck
 * and its parallel userIds list; both are exposed by reference, together with
 * refreshPersonalLetterCheckAdapter and setSendState, so the selection strip and send button can
 * be kept in step. On send, the type extra picks the message kind (video, personal card, live or
 * circle), and the screen closes when the last recipient's send succeeds.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.ImmersionBarUtils;
import com.bf.shanmi.app.utils.NetWorkUtils;
import com.bf.shanmi.circle.bean.GroupExplainBean;
import com.bf.shanmi.circle.bean.GroupShareVoBean;
import com.bf.shanmi.mvp.model.entity.BaseVideoBean;
import com.bf.shanmi.mvp.model.entity.PersonPageBean;
import com.bf.shanmi.mvp.presenter.FollowPresenter;
import com.bf.shanmi.mvp.ui.adapter.PersonalLetterCheckAdapter;
import com.bf.shanmi.mvp.ui.adapter.SearchPeoplePagerAdapter;
import com.bf.shanmi.mvp.ui.fragment.PersonalGroupFragment;
import com.bf.shanmi.mvp.ui.fragment.PersonalMailFragment;
import com.bf.shanmi.rongyun.message.LiveMessage;
import com.bf.shanmi.rongyun.message.PersonalCenterMessage;
import com.bf.shanmi.rongyun.message.PersonalLetterMessage;
import com.bf.shanmi.rongyun.message.ShareGroupMessage;
import com.bf.shanmi.view.MaxLimitRecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.simple.eventbus.EventBus;

/**
 * @ClassName: PersonalLetterActivity
 * @Description: 私信搜索
 */
public class PersonalLetterActivity extends BaseActivity<FollowPresenter> implements IView, View.OnClickListener {

    /**
     * Views below are assigned from their layout ids by PersonalLetterActivity_ViewBinding and set
     * back to null by its unbind.
     */
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;

    @BindView(R.id.tv_send)
    TextView tv_send;

    @BindView(R.id.edit_search)
    EditText etSearch;

    @BindView(R.id.iv_del)
    ImageView iv_del;

    /**
     * Horizontal strip showing the currently selected recipients; tapping an item deselects it.
     */
    @BindView(R.id.recycler_view_head)
    MaxLimitRecyclerView recycler_view_head;

    @BindView(R.id.tl_1)
    SlidingTabLayout mSlidingTabLayout;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Adapter over listCheck; built in initCheckRecyclerView and replaced with fresh data by
     * refreshPersonalLetterCheckAdapter.
     */
    private PersonalLetterCheckAdapter mPersonalLetterCheckAdapter;
    /**
     * Kept as one list instance for the activity's life, because the adapter and getListCheck
     * callers hold this same object; empty means the send button refuses to send.
     */
    private List<PersonPageBean> listCheck = new ArrayList<>();//选中结果集合
    /**
     * Trimmed search text passed to each new tab fragment; reset to "" whenever the search box
     * becomes empty.
     */
    private String condition = "";
    private SearchPeoplePagerAdapter mSearchPeoplePagerAdapter;
    /**
     * User ids of the entries in listCheck; the strip's item click removes an entry only when its
     * id is still in this list.
     */
    private List<String> userIds = new ArrayList<>();
    /**
     * Rebuilt from scratch on every getDate call, together with titles.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    /**
     * Index of the last selected tab, updated from both tab taps and page swipes, so a rebuild
     * after a search reopens the same tab.
     */
    private int mark = 0;

    /**
     * Replaced by new instances on every search; null only before the first getDate.
     */
    private PersonalMailFragment mPersonalMailFragment;
    private PersonalGroupFragment mPersonalGroupFragment;

    /**
     * Share payload read from Intent extras; fields whose extra is absent stay null.
     */
    private BaseVideoBean videoBean;
    private String personalId;
    private String headUrl;
    private String userName;
    private String smNum;

    private Intent intent;
    /**
     * Chooses the message kind in sendPersonal: empty or null sends the video, "0" a personal
     * card, "1" a live message, "2" a circle share; any other value sends nothing.
     */
    private String type;
    private String liveInfoId;
    /**
     * Cover URLs; the personal card uses the first three only if at least three exist, the live
     * message uses the first if any exist.
     */
    private ArrayList<String> listVideoCover;
    private GroupExplainBean groupExplainBean;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // Sets the status bar mode before returning the layout id that BaseActivity inflates.
        ShanCommonUtil.setStatusBarMode(this, 1);
        return R.layout.activity_personal_letter;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Each extra is read only when present; the getter kind (parcelable, serializable, string
        // list) must match how the caller stored it, or the cast or read fails.
        intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("videoBean")) {
                videoBean = intent.getParcelableExtra("videoBean");
            }
            if (intent.hasExtra("userId")) {
                personalId = intent.getStringExtra("userId");
            }
            if (intent.hasExtra("headUrl")) {
                headUrl = intent.getStringExtra("headUrl");
            }
            if (intent.hasExtra("userName")) {
                userName = intent.getStringExtra("userName");
            }
            if (intent.hasExtra("smNum")) {
                smNum = intent.getStringExtra("smNum");
            }
            if (intent.hasExtra("type")) {
                type = intent.getStringExtra("type");
            }
            if (intent.hasExtra("liveInfoId")) {
                liveInfoId = intent.getStringExtra("liveInfoId");
            }
            if (intent.hasExtra("coverList")) {
                listVideoCover = intent.getStringArrayListExtra("coverList");
            }
            if (intent.hasExtra("groupExplainBean")) {//要分享的圈子信息
                groupExplainBean = (GroupExplainBean) intent.getSerializableExtra("groupExplainBean");
            }
        }
        // Order matters: the strip's adapter must exist before addListener attaches its click
        // listener, and getDate runs last to build the tabs with an empty condition.
        listCheck.clear();
        userIds.clear();
        initCheckRecyclerView();
        addListener();
        getDate();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public FollowPresenter obtainPresenter() {
        // The presenter's only use in this screen is addGroupLeaderShare after a group video
        // share.
        return new FollowPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void handleMessage(@NonNull Message message) {
        Preconditions.checkNotNull(message);
        // Only what 3 is handled, logged as a successful circle video share; every other code is
        // ignored.
        switch (message.what) {
            case 3:
                Log.e("视频分享成功-->", "圈子视频分享成功");
                break;
            default:
                break;
        }
    }

    @SuppressWarnings("unchecked")
    private void initCheckRecyclerView() {
        // Horizontal, not reversed, so selected recipients appear left to right in selection
        // order.
        recycler_view_head.setLayoutManager(new LinearLayoutManager(PersonalLetterActivity.this, LinearLayoutManager.HORIZONTAL, false));
        mPersonalLetterCheckAdapter = new PersonalLetterCheckAdapter(this, listCheck);
        recycler_view_head.setAdapter(mPersonalLetterCheckAdapter);
    }

    private void addListener() {
        tv_cancel.setOnClickListener(this);
        iv_del.setOnClickListener(this);
        tv_send.setOnClickListener(this);
        mPersonalLetterCheckAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Removes the tapped entry from both lists, then refreshes the strip and both
                // fragments so their check marks match, and updates the send button. Example:
                // listCheck [A, B], tap position 1 removes B and B's id.
                if (listCheck != null && listCheck.size() > position && userIds.contains(listCheck.get(position).getUserId())) {
                    userIds.remove(listCheck.get(position).getUserId());
                    listCheck.remove(listCheck.get(position));
                    refreshPersonalLetterCheckAdapter();
                    if (mPersonalMailFragment != null) {
                        mPersonalMailFragment.refreshPersonalLetterAdapter();
                    }
                    if (mPersonalGroupFragment != null) {
                        mPersonalGroupFragment.refreshPersonalLetterAdapter();
                    }
                    setSendState();
                }
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; other actions return false so
                // default handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Blank input shows a toast and keeps the event without searching.
                    if (TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                        Toast.makeText(PersonalLetterActivity.this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                    // Stores the trimmed text and rebuilds both tabs filtered by it.
                    condition = etSearch.getText().toString().trim();
                    getDate();
                    return true;
                }
                return false;
            }

        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text present shows the clear icon; an empty box hides it and rebuilds the tabs
                // unfiltered. Clearing through iv_del also ends up here, because setText fires
                // this watcher.
                if (s != null && s.length() > 0) {
                    iv_del.setVisibility(View.VISIBLE);
                } else {
                    iv_del.setVisibility(View.GONE);
                    condition = "";
                    getDate();
                }
            }
        });
        mSlidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab tap and page swipe both record the index so mark always names the visible
                // page.
                mark = position;
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mark = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    //按搜索条件重建通讯录和圈子两个标签页
    private void getDate() {
        // Both lists are cleared first, so each call yields exactly two tabs with new fragments
        // created by newInstance(condition), and a new pager adapter.
        titles.clear();
        mFragments.clear();
        titles.add("通讯录");
        mPersonalMailFragment = PersonalMailFragment.newInstance(condition);
        titles.add("圈子");
        mPersonalGroupFragment = PersonalGroupFragment.newInstance(condition);
        mFragments.add(mPersonalMailFragment);
        mFragments.add(mPersonalGroupFragment);
        mSearchPeoplePagerAdapter = new SearchPeoplePagerAdapter(getSupportFragmentManager(), mFragments, titles);
        viewPager.setAdapter(mSearchPeoplePagerAdapter);
        mSlidingTabLayout.setViewPager(viewPager);
        // With a limit equal to the page count (2), both fragments stay attached, so refreshes
        // from the selection strip reach the hidden tab too.
        viewPager.setOffscreenPageLimit(titles.size());
        // Falls back to tab 0 when mark is out of range; with two tabs, mark 1 restores the second
        // tab and mark 2 would give 0.
        mSlidingTabLayout.setCurrentTab(mSlidingTabLayout.getTabCount() <= mark ? 0 : mark);
        viewPager.setCurrentItem(mFragments.size() <= mark ? 0 : mark);
    }

    @Override
    public void onClick(View v) {
        Preconditions.checkNotNull(v);
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_send:
                // Sending needs at least one selected recipient; otherwise a toast is shown and
                // nothing is sent.
                if (listCheck.size() <= 0) {
                    Toast.makeText(this, "请选择私信好友", Toast.LENGTH_LONG).show();
                    return;
                }
                sendPersonal(listCheck);
                break;
            case R.id.iv_del:
                // Only the text is cleared here; the text watcher then resets the icon and
                // rebuilds the tabs.
                condition = "";
                etSearch.setText(condition);
                break;
            default:
        }
    }

    /**
     * 刷新选中的适配器
     */
    @SuppressWarnings("unchecked")
    public void refreshPersonalLetterCheckAdapter() {
        // Passes the same listCheck instance back to the adapter so it redraws after listCheck was
        // changed in place.
        if (mPersonalLetterCheckAdapter != null) {
            mPersonalLetterCheckAdapter.setNewData(listCheck);
        }
    }

    /**
     * Returns the live list, not a copy; changes made by callers alter the selection directly and
     * need refreshPersonalLetterCheckAdapter and setSendState afterwards.
     */
    public List<PersonPageBean> getListCheck() {
        return listCheck;
    }

    public List<String> getListUserIds() {
        return userIds;
    }

    public BaseVideoBean getVideoBean() {
        return videoBean;
    }

    /**
     * 根据是否有选中对象切换发送按钮背景
     */
    public void setSendState() {
        // Highlighted background when at least one recipient is selected, normal background
        // otherwise, including a null list.
        if (listCheck != null && listCheck.size() > 0) {
            tv_send.setBackgroundResource(R.drawable.bg_personal_letter_send_h);
        } else {
            tv_send.setBackgroundResource(R.drawable.bg_personal_letter_send_n);
        }
    }

    /**
     * 按 type 向选中的会话逐个发送对应的消息
     */
    private void sendPersonal(List<PersonPageBean> listCheck) {
        // Checked before any branch, so no message is built without a connection.
        if (!NetWorkUtils.isNetworkConnected(PersonalLetterActivity.this)) {
            Toast.makeText(PersonalLetterActivity.this, "网络跑丢了", Toast.LENGTH_LONG).show();
            return;
        }
        // Video share: without a videoBean the method returns with no feedback.
        if (TextUtils.isEmpty(type)) {
            if (videoBean == null) {
                return;
            }
            if (listCheck.size() > 0) {
                // One asynchronous send per recipient; callbacks may arrive after the loop ends
                // and in any order.
                for (int i = 0; i < listCheck.size(); i++) {

                    PersonalLetterMessage shareVideoMessage = new PersonalLetterMessage();
                    shareVideoMessage.setId(videoBean.getId());
                    shareVideoMessage.setUserId(videoBean.getUserId());
                    shareVideoMessage.setNickname(videoBean.getNickname());
                    shareVideoMessage.setCover(videoBean.getCover());
                    shareVideoMessage.setAvatar(videoBean.getAvatar());
                    shareVideoMessage.setTitle(videoBean.getTitle());
                    // Recipient type defaults to private; only an entry marked GROUP is sent as a
                    // group conversation, using its user id as the target id.
                    ConversationType mConversationType = ConversationType.PRIVATE;
                    if (listCheck.get(i).getConversationType() == ConversationType.GROUP) {
                        mConversationType = ConversationType.GROUP;
                    }
                    // Final copies let the callback know the recipient index and conversation
                    // type.
                    final ConversationType finalConversationType = mConversationType;
                    final int finalI = i;
                    RongIM.getInstance().sendMessage(io.rong.imlib.model.Message.obtain(listCheck.get(i).getUserId(), mConversationType, shareVideoMessage), "视频", null, new IRongCallback.ISendMessageCallback() {
                        @Override
                        public void onAttached(io.rong.imlib.model.Message message) {

                        }

                        @Override
                        public void onSuccess(io.rong.imlib.model.Message message) {
                            // Caches the recipient's id, nickname and avatar in RongIM so the
                            // conversation shows them.
                            RongIM.getInstance().refreshUserInfoCache(new UserInfo(listCheck.get(finalI).getUserId(), listCheck.get(finalI).getNickName(), Uri.parse(listCheck.get(finalI).getAvatar())));

                            // Only the callback for the last index toasts and closes the screen;
                            // success or failure of other recipients does not affect this.
                            if (finalI == listCheck.size() - 1) {
                                Toast.makeText(PersonalLetterActivity.this, "私信成功", Toast.LENGTH_LONG).show();
                                finish();
                            }

                            // For group recipients whose identity is 2, the share is also reported
                            // through the presenter with the group id and video id.
                            if (finalConversationType == ConversationType.GROUP) {
                                GroupShareVoBean mGroupShareVoBean = new GroupShareVoBean();
                                mGroupShareVoBean.setGroupId(listCheck.get(finalI).getUserId());
                                mGroupShareVoBean.setVideoInfoId(shareVideoMessage.getId());
                                if (mPresenter != null && listCheck.get(finalI).getIdentity() == 2) {
                                    mPresenter.addGroupLeaderShare(Message.obtain(PersonalLetterActivity.this, "msg"), mGroupShareVoBean);
                                }
                            }
                        }

                        @Override
                        public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                            // Failure is reported only when it is the last recipient's send that
                            // fails.
                            if (finalI == listCheck.size() - 1) {
                                Toast.makeText(PersonalLetterActivity.this, "私信失败", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            }
        } else if ("0".equals(type)) {
            // Personal card: built from the person's id, name, avatar and number taken from the
            // extras.
            if (listCheck.size() > 0) {
                for (int i = 0; i < listCheck.size(); i++) {

                    PersonalCenterMessage personMessage = new PersonalCenterMessage();
                    personMessage.setInfoId(personalId);
                    personMessage.setNickName(userName);
                    personMessage.setAvatar(headUrl);
                    personMessage.setSmNum(smNum);
                    // Example: two covers sets none of the three cover fields; three or more set
                    // the first three.
                    if (listVideoCover != null && listVideoCover.size() >= 3) {
                        personMessage.setVideoCoverOne(listVideoCover.get(0));
                        personMessage.setVideoCoverTwo(listVideoCover.get(1));
                        personMessage.setVideoCoverThree(listVideoCover.get(2));
                    }
                    // This local shadows the type field inside the loop; the field is not read
                    // again here.
                    ConversationType type = ConversationType.PRIVATE;
                    if (listCheck.get(i).getConversationType() == ConversationType.GROUP) {
                        type = ConversationType.GROUP;
                    }
                    final int finalI = i;
                    RongIM.getInstance().sendMessage(io.rong.imlib.model.Message.obtain(listCheck.get(i).getUserId(), type, personMessage), "个人名片", null, new IRongCallback.ISendMessageCallback() {
                        @Override
                        public void onAttached(io.rong.imlib.model.Message message) {

                        }

                        @Override
                        public void onSuccess(io.rong.imlib.model.Message message) {
                            RongIM.getInstance().refreshUserInfoCache(new UserInfo(listCheck.get(finalI).getUserId(), listCheck.get(finalI).getNickName(), Uri.parse(listCheck.get(finalI).getAvatar())));
                            // Same rule as the video branch: the last index's success closes the
                            // screen.
                            if (finalI == listCheck.size() - 1) {
                                Toast.makeText(PersonalLetterActivity.this, "转发成功", Toast.LENGTH_LONG).show();
                                finish();
                            }
                        }

                        @Override
                        public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                            if (finalI == listCheck.size() - 1) {
                                Toast.makeText(PersonalLetterActivity.this, "转发失败", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            }
        } else if ("1".equals(type)) {
            // Live share: the live id, name, avatar and person id from the extras, plus an
            // optional cover.
            if (listCheck.size() > 0) {
                for (int i = 0; i < listCheck.size(); i++) {
                    LiveMessage liveMessage = new LiveMessage();
                    liveMessage.setId(liveInfoId);
                    liveMessage.setNickName(userName);
                    liveMessage.setAvatar(headUrl);
                    liveMessage.setInfoId(personalId);
                    // Only the first cover is used; an empty or null list leaves the cover unset.
                    if (listVideoCover != null && listVideoCover.size() > 0) {
                        liveMessage.setCover(listVideoCover.get(0));
                    }
                    ConversationType type = ConversationType.PRIVATE;
                    if (listCheck.get(i).getConversationType() == ConversationType.GROUP) {
                        type = ConversationType.GROUP;
                    }
                    final int finalI = i;
                    RongIM.getInstance().sendMessage(io.rong.imlib.model.Message.obtain(listCheck.get(i).getUserId(), type, liveMessage), "直播", null, new IRongCallback.ISendMessageCallback() {
                        @Override
                        public void onAttached(io.rong.imlib.model.Message message) {

                        }

                        @Override
                        public void onSuccess(io.rong.imlib.model.Message message) {
                            RongIM.getInstance().refreshUserInfoCache(new UserInfo(listCheck.get(finalI).getUserId(), listCheck.get(finalI).getNickName(), Uri.parse(listCheck.get(finalI).getAvatar())));
                            if (finalI == listCheck.size() - 1) {
                                Toast.makeText(PersonalLetterActivity.this, "转发成功", Toast.LENGTH_LONG).show();
                                finish();
                            }
                        }

                        @Override
                        public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                            if (finalI == listCheck.size() - 1) {
                                Toast.makeText(PersonalLetterActivity.this, "转发失败", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            }
        } else if ("2".equals(type)) {//分享圈子
            // Circle share needs groupExplainBean; without it nothing is sent and no toast
            // appears.
            if (listCheck.size() > 0) {
                if (groupExplainBean != null) {
                    for (int i = 0; i < listCheck.size(); i++) {
                        ShareGroupMessage shareGroupMessage = new ShareGroupMessage();
                        shareGroupMessage.setGroupName(groupExplainBean.getGroupName());
                        shareGroupMessage.setGroupId(groupExplainBean.getId());
                        shareGroupMessage.setCover(groupExplainBean.getCover());
                        shareGroupMessage.setDescr(groupExplainBean.getDescr());
                        shareGroupMessage.setTag(groupExplainBean.getTag());

                        ConversationType mConversationType = ConversationType.PRIVATE;
                        if (listCheck.get(i).getConversationType() == ConversationType.GROUP) {
                            mConversationType = ConversationType.GROUP;
                        }

                        final int finalI = i;
                        // Targets the recipient's id with the chosen conversation type, with the
                        // same per-index callback rules as the other branches.
                        RongIM.getInstance().sendMessage(io.rong.imlib.model.Message.obtain(listCheck.get(i).getUserId(), mConversationType, shareGroupMessage), "圈子", null, new IRongCallback.ISendMessageCallback() {
                            @Override
                            public void onAttached(io.rong.imlib.model.Message message) {

                            }

                            @Override
                            public void onSuccess(io.rong.imlib.model.Message message) {
                                RongIM.getInstance().refreshUserInfoCache(new UserInfo(listCheck.get(finalI).getUserId(), listCheck.get(finalI).getNickName(), Uri.parse(listCheck.get(finalI).getAvatar())));
                                if (finalI == listCheck.size() - 1) {
                                    Toast.makeText(PersonalLetterActivity.this, "转发成功", Toast.LENGTH_LONG).show();
                                    finish();
                                }
                            }

                            @Override
                            public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                                if (finalI == listCheck.size() - 1) {
                                    Toast.makeText(PersonalLetterActivity.this, "转发失败", Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The immersion bar is released before the base teardown, and the EventBus registration is
        // removed after it.
        ImmersionBarUtils.destroy(this);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
