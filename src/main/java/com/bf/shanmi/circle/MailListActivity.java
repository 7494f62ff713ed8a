/*
 * Lets the user pick people to invite into a group and sends the invitation. initData reads the
 * group id, identity, invitation flag and capacity from the Intent, then getDate builds the tabs:
 * a "我的好友" page always, plus a "发现朋友" page only when identity is 2 and invitation is "1". The
 * chosen people live in the activity in listCheck (shown as chips in the header) and userIds (sent
 * on invite), and the pages reach both lists through the getters. A search or a filter result
 * rebuilds or refreshes the pages. Confirming the invite dialog calls the presenter, and
 * handleMessage reacts to its result.
 */
package com.bf.shanmi.circle;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.aliyun.common.utils.DeviceUtils;
import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.APPInfoUtil;
import com.bf.shanmi.app.utils.ImmersionBarUtils;
import com.bf.shanmi.circle.bean.InviteInGroupVOBean;
import com.bf.shanmi.circle.bean.SearchAllNetParamVoBean;
import com.bf.shanmi.circle.fragment.GroupFindListFragment;
import com.bf.shanmi.circle.fragment.GroupMailListFragment;
import com.bf.shanmi.circle.presenter.MaiListPresenter;
import com.bf.shanmi.mvp.model.entity.PersonPageBean;
import com.bf.shanmi.mvp.ui.activity.HelpCenterActivity;
import com.bf.shanmi.mvp.ui.adapter.PersonalLetterCheckAdapter;
import com.bf.shanmi.mvp.ui.adapter.SearchPeoplePagerAdapter;
import com.bf.shanmi.mvp.ui.dialog.EditNameOrInviteCodeDialog;
import com.bf.shanmi.view.CommonPopWindow;
import com.bf.shanmi.view.MaxLimitRecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 邀请添加好友名单
 */
public class MailListActivity extends BaseActivity<MaiListPresenter> implements IView, View.OnClickListener, CommonPopWindow.ViewClickListener {
    public static final int DATA = 1;
    public static final int EMPTY = 2;

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tv_add_state)
    TextView tv_add_state;
    @BindView(R.id.recycler_view_head)
    MaxLimitRecyclerView recycler_view_head;
    @BindView(R.id.tl_1)
    SlidingTabLayout mSlidingTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.edit_search)
    EditText etSearch;
    @BindView(R.id.iv_del)
    ImageView iv_del;
    @BindView(R.id.tv_conditional)
    TextView tv_conditional;
    @BindView(R.id.tv_mail_type)
    TextView tv_mail_type;

    /**
     * Search keyword handed to every page that getDate creates; it is set on an IME search and
     * reset to empty when the field is cleared.
     */
    private String condition = "";//默认全部用户，不为空
    private EditNameOrInviteCodeDialog dialog;
    private SearchPeoplePagerAdapter mSearchVideoPagerAdapter;
    private PersonalLetterCheckAdapter mPersonalLetterCheckAdapter;
    /**
     * 选中的 顶部 recycler_view_head
     */
    private List<PersonPageBean> listCheck = new ArrayList<>();
    /**
     * 选择的id集合
     */
    private List<String> userIds = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    /**
     * Filter from the filter screen or from an EventBus post; getDate passes it to each new find
     * page, and setSearchAllNetParamVoBean uses it to choose the filter button's style.
     */
    private SearchAllNetParamVoBean mSearchAllNetParamVoBean;
    // 群组Id
    private String groupId;
    private InviteInGroupVOBean mInviteInGroupVOBean;
    /**
     * getDate sets this to "1" when the find tab exists and "0" otherwise, and it is sent with the
     * invite.
     */
    private String inviteAllNet = "0"; //是否为邀请全网用户进群邀请 0：否 1：是
    /**
     * 当前身份是不是群主
     */
    private int identity;
    /**
     *  是不是可以全网邀请  1 可以全网
     */
    private String invitation;
    /**
     * 群容量
     */
    private String invitationNum;
    private Intent intent;
    /**
     * Request code for the filter screen, checked again in onActivityResult.
     */
    private static final int CODE = 0;
    //发现朋友
    private GroupFindListFragment mGroupFindListFragment;
    //我的好友
    private GroupMailListFragment mGroupMailListFragment;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        ImmersionBarUtils.setStatusBarMode(MailListActivity.this, 1);
        return R.layout.activity_mail_list;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Every extra is optional; a missing one leaves null or 0, so identity 0 or a null
        // invitation hides the find tab.
        intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("groupId")) {
                groupId = intent.getStringExtra("groupId");
            }
            if (intent.hasExtra("identity")) {
                identity = intent.getIntExtra("identity", 0);
            }
            if (intent.hasExtra("invitationNum")) {
                invitationNum = intent.getStringExtra("invitationNum");
            }
            if (intent.hasExtra("invitation")) {
                invitation = intent.getStringExtra("invitation");
            }
        }
        listCheck.clear();
        // Must run before addListener, which puts a click listener on mPersonalLetterCheckAdapter
        // and would fail on a null adapter.
        initCheckRecyclerView();
        addListener();
        getDate();

    }

    /**
     * 初始化选中的 顶部 recycler_view_head
     */
    private void initCheckRecyclerView() {
        recycler_view_head.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mPersonalLetterCheckAdapter = new PersonalLetterCheckAdapter(this, listCheck);
        recycler_view_head.setAdapter(mPersonalLetterCheckAdapter);
    }

    /**
     * 加监听
     */
    private void addListener() {
        ivBack.setOnClickListener(this);
        iv_del.setOnClickListener(this);
        tv_add_state.setOnClickListener(this);
        tv_conditional.setOnClickListener(this);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled; returning false for other actions leaves them
                // to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // A blank or all-space query shows a toast and consumes the action without
                    // changing condition or reloading.
                    if (TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                        Toast.makeText(MailListActivity.this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                    // Trimmed, so "  Tom " is searched as "Tom".
                    condition = etSearch.getText().toString().trim();
                    //请求数据
                    getDate();
                    APPInfoUtil.hideKeyboard(etSearch);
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
                // Runs when the field is emptied by hand or by iv_del: condition is reset, the
                // filter button style is worked out again from the current filter, and the pages
                // are rebuilt without a keyword.
                if (s == null || s.length() <= 0) {
                    iv_del.setVisibility(View.GONE);
                    condition = "";
                    setSearchAllNetParamVoBean(mSearchAllNetParamVoBean);
                    getDate();
                } else {
                    iv_del.setVisibility(View.VISIBLE);
                }
            }
        });

        mPersonalLetterCheckAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a chip removes that person only if their id is still in userIds; both
                // lists are then kept in step, and the header and both pages are redrawn so their
                // check marks match.
                if (listCheck != null && listCheck.size() > position) {
                    if (userIds.contains(listCheck.get(position).getUserId())) {
                        userIds.remove(listCheck.get(position).getUserId());
                        listCheck.remove(listCheck.get(position));

                        refreshPersonalLetterCheckAdapter();
                        if (null != mGroupMailListFragment) {
                            mGroupMailListFragment.refreshPersonalLetterAdapter();//状态需要
                        }
                        if (null != mGroupFindListFragment) {
                            mGroupFindListFragment.refreshPersonalLetterAdapter();//状态需要
                        }
                    }
                }
            }
        });
        // Tab taps and page swipes both go to initMailState, so the label and filter button follow
        // either way of switching.
        mSlidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                initMailState(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                initMailState(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });

    }

    /**
     * Index of the last selected tab; getDate uses it to reopen the same tab after a rebuild.
     */
    private int mark;

    private void initMailState(int position) {
        this.mark = position;
        // Tab 0 is the friends list, which has no filter; any other tab shows the filter button.
        if (position == 0) {
            tv_mail_type.setText("通讯录好友");
            tv_conditional.setVisibility(View.GONE);
        } else {
            tv_mail_type.setText("发现朋友");
            tv_conditional.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public MaiListPresenter obtainPresenter() {
        return new MaiListPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        Preconditions.checkNotNull(message);
        switch (message.what) {
            // Invite succeeded: report RESULT_OK to the caller and close.
            case 3://邀请成功
                Toast.makeText(MailListActivity.this, "邀请成功，等待对方确认", Toast.LENGTH_LONG).show();
                setResult(RESULT_OK, new Intent());
                finish();
                break;
            // Shows the group message popup from showGroupPopWindow.
            case 39:
                showGroupPopWindow();
                break;
            default:
                break;
        }
    }

    public void refreshPersonalLetterCheckAdapter() {
        if (null != mPersonalLetterCheckAdapter) {
            // Reloads the header chips from listCheck after it has changed.
            mPersonalLetterCheckAdapter.setNewData(listCheck);
        }
    }

    public void refreshPersonalLetterAdapter() {
        // Example: 3 selected ids give "添加(3)"; with none it reads just "添加". Only the friends
        // page is told to redraw here.
        tv_add_state.setText(userIds.size() == 0 ? "添加" : "添加" + "(" + userIds.size() + ")");
        if (null != mGroupMailListFragment) {
            mGroupMailListFragment.refreshPersonalLetterAdapter();
        }
    }

    public void setAddState() {
        tv_add_state.setText(userIds.size() == 0 ? "添加" : "添加" + "(" + userIds.size() + ")");
    }

    //群容量
    public int getInvitationNum() {
        // A null or empty capacity gives 0; "200" gives 200; text that is not a whole number makes
        // Integer.parseInt throw NumberFormatException.
        if (TextUtils.isEmpty(invitationNum)) {
            return 0;
        }
        return Integer.parseInt(invitationNum);
    }

    /**
     * 刷新 或者初始化
     */
    private void getDate() {
        // Every call throws away the old pages and creates new ones, so the keyword and filter
        // reach the lists through the new fragments' arguments, while the selection lists stay in
        // the activity and survive the rebuild.
        mFragments.clear();
        titles.clear();
        titles.add("我的好友");
        // The same identity/invitation test is repeated three times below and must stay the same,
        // or titles, fragments and tab colors would fall out of step.
        if (identity == 2 && TextUtils.equals("1", invitation)) {
            titles.add("发现朋友");
        }
        mGroupMailListFragment = GroupMailListFragment.newInstance(groupId, condition);
        if (identity == 2 && TextUtils.equals("1", invitation)) {
            mGroupFindListFragment = GroupFindListFragment.newInstance(groupId, condition, mSearchAllNetParamVoBean);
        }

        mFragments.add(mGroupMailListFragment);
        if (identity == 2 && TextUtils.equals("1", invitation)) {
            mFragments.add(mGroupFindListFragment);
            // With two tabs the selected tab is shown in orange; with one tab the indicator is
            // white and the text grey.
            mSlidingTabLayout.setIndicatorColor(getResources().getColor(R.color.color_FFA9OO));
            mSlidingTabLayout.setTextSelectColor(getResources().getColor(R.color.color_FFA9OO));
            inviteAllNet = "1";
        } else {
            mSlidingTabLayout.setIndicatorColor(getResources().getColor(R.color.white));
            mSlidingTabLayout.setTextSelectColor(getResources().getColor(R.color.text_666666));
            inviteAllNet = "0";
        }

        mSearchVideoPagerAdapter = new SearchPeoplePagerAdapter(getSupportFragmentManager(), mFragments, titles);
        viewPager.setAdapter(mSearchVideoPagerAdapter);

        mSlidingTabLayout.setViewPager(viewPager);
        // Keeps every page in memory: the limit equals the number of tabs.
        viewPager.setOffscreenPageLimit(titles.size());
        // Reopens tab mark when it exists; for example mark 1 with only one tab falls back to 0.
        mSlidingTabLayout.setCurrentTab(mSlidingTabLayout.getTabCount() <= mark ? 0 : mark);
        viewPager.setCurrentItem(mFragments.size() <= mark ? 0 : mark);

    }

    @Override
    public void onClick(View v) {
        Preconditions.checkNotNull(v);
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.iv_del:
                condition = "";
                etSearch.setText(condition);
                break;
            case R.id.tv_add_state:
                // At least one person must be selected; otherwise a toast asks for a choice and no
                // dialog opens.
                if (userIds.size() > 0) {
                    dialog = new EditNameOrInviteCodeDialog(this, "9", "");
                    dialog.setConfirmListener(new EditNameOrInviteCodeDialog.ConfirmListener() {

                        @Override
                        public void confirm(String type, String content) {
                            // Acts only on the "9" type that this dialog was opened with.
                            if ("9".equals(type)) {

                                if (mPresenter != null && groupId != null) {
                                    // The request bean is kept and reused across confirmations; a
                                    // blank message does not overwrite content set on an earlier
                                    // confirmation.
                                    if (mInviteInGroupVOBean == null) {
                                        mInviteInGroupVOBean = new InviteInGroupVOBean();
                                    }
                                    if (!TextUtils.isEmpty(content)) {
                                        mInviteInGroupVOBean.setContent(content);
                                    }
                                    mInviteInGroupVOBean.setGroupId(groupId);
                                    // The activity's own userIds list is passed, not a copy.
                                    mInviteInGroupVOBean.setUserIds(userIds);
                                    mInviteInGroupVOBean.setInviteAllNet(inviteAllNet);
                                }
                                // The outcome comes back through handleMessage, where case 3
                                // closes the screen.
                                mPresenter.inGroupApply(Message.obtain(MailListActivity.this, "msg"), mInviteInGroupVOBean);

                                dialog.dismiss();
                            }
                        }
                    });
                    dialog.show();
                } else {
                    Toast.makeText(this, "请选择好友", Toast.LENGTH_LONG).show();
                }

                break;
            case R.id.tv_conditional:
                //条件筛选页面

                Intent intent = new Intent(this, CircleConditionalScreenActivity.class);
                // Sends the find page's current filter so the filter screen can start from it;
                // without a find page the screen opens with no extra.
                if (null != mGroupFindListFragment && mGroupFindListFragment.getSearchAllNetParamVoBean() != null) {
                    intent.putExtra("SearchAllNetParamVoBean", mGroupFindListFragment.getSearchAllNetParamVoBean());
                }

                startActivityForResult(intent, CODE);

                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results from the filter screen are handled; cancelling leaves the current filter
        // unchanged.
        if (resultCode == RESULT_OK && requestCode == CODE) {
            if (data != null) {
                mSearchAllNetParamVoBean = (SearchAllNetParamVoBean) data.getSerializableExtra("SearchAllNetParamVoBean");
                // The stored filter reaches the next rebuild even without a find page, but the
                // page and the button style are updated now only when the find page exists.
                if (null != mGroupFindListFragment) {
                    mGroupFindListFragment.setSearchAllNetParamVoBean(mSearchAllNetParamVoBean, 1);
                    setSearchAllNetParamVoBean(mSearchAllNetParamVoBean);
                }

            }
        }
    }

    private void setSearchAllNetParamVoBean(SearchAllNetParamVoBean item) {
        if (item != null) {
            // State 1 ("按条件筛选") when the filter is null, or when occupation, province, identity
            // and sex are all empty and the age code is "0"; anything else, such as a chosen sex,
            // gives state 2 ("重新筛选").
            if (TextUtils.isEmpty(item.getUserOccupation()) && TextUtils.isEmpty(item.getProvinceName()) && TextUtils.isEmpty(item.getIdentityId()) && TextUtils.isEmpty(item.getSex()) && TextUtils.equals("0", item.getAgeCode())) {
                setState(1);
            } else {
                setState(2);
            }


        } else {
            setState(1);
        }


    }


    /**
     * EventBus handler: keeps the posted filter and, when a find page exists, hands it on and
     * resets the button to state 1 whatever the filter holds.
     */
    @Subscriber
    public void eventSearchAllNetParamVoBean(SearchAllNetParamVoBean item) {
        mSearchAllNetParamVoBean = item;
        if (null != mGroupFindListFragment && item != null) {
            mGroupFindListFragment.setSearchAllNetParamVoBean(item, 1);
            setState(1);
        }

    }

    public List<PersonPageBean> getListCheck() {
        // Returns the live list, so callers that change it change the activity's selection
        // directly; the same holds for getListUserIds.
        return listCheck;
    }

    public List<String> getListUserIds() {
        return userIds;
    }

    /**
     * 显示群聊消息对话框
     */
    private void showGroupPopWindow() {
        // Centered popup, 255 dp wide and as tall as its content, over a background dimmed to 0.6
        // alpha; this activity handles its buttons through getChildView.
        CommonPopWindow.newBuilder()
                .setView(R.layout.dialog_group_message)
                .setBackgroundDrawable(new BitmapDrawable())
                //宽 高
                .setSize(DeviceUtils.dip2px(MailListActivity.this, 255), ViewGroup.LayoutParams.WRAP_CONTENT)
                .setViewOnClickListener(MailListActivity.this)
                .setBackgroundDarkEnable(true)
                .setBackgroundAlpha(0.6f)
                .build(MailListActivity.this)
                .showAtLocation(findViewById(R.id.main_mail), Gravity.CENTER, 0, 0);
    }

    /**
     * 衍生自CommonPopWindow.ViewClickListener
     *
     * @param mPopupWindow
     * @param layoutResId
     */
    @Override
    public void getChildView(PopupWindow mPopupWindow, View view, int layoutResId) {
        // Only dialog_group_message gets button handlers; any other layout is left as it is.
        switch (layoutResId) {
            case R.layout.dialog_group_message:
                TextView tvContent = view.findViewById(R.id.tv_content);
                TextView tvCancel = view.findViewById(R.id.tv_cancel);
                TextView tvConfirm = view.findViewById(R.id.tv_confirm);
                tvContent.setText(getResources().getString(R.string.group_dialog_crammed));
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
                        // Confirm closes the popup and then opens the help center; cancel only
                        // closes it.
                        startActivity(new Intent(MailListActivity.this, HelpCenterActivity.class));
                    }
                });
                break;
            default:
                break;
        }
    }

    public void setState(int state) {

        // State 2 shows the active-filter text, color and icon; any other value shows the default
        // look.
        if (state == 2) {
            tv_conditional.setText("重新筛选");
            tv_conditional.setTextColor(getResources().getColor(R.color.empty_ff4301));
            Drawable drawable = getResources().getDrawable(R.mipmap.ico_screen);
            tv_conditional.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else {
            tv_conditional.setText("按条件筛选");
            tv_conditional.setTextColor(getResources().getColor(R.color.empty_6a78a0));
            Drawable drawable = getResources().getDrawable(R.mipmap.ico_screen_arrow);
            tv_conditional.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }

    }

    @Override
    protected void onDestroy() {
        // Tears down the status bar setup before the base class's onDestroy, and unregisters from
        // EventBus after it.
        ImmersionBarUtils.destroy(this);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
