/*
 * Shows the members of one group as a letter-indexed list, filters it by nickname, and acts on a
 * tapped member according to how the screen was opened. getIntentData reads the group id, the
 * caller's identity and fromType. With fromType 0 a tap opens the member's profile, 1 offers to
 * transfer the creator role to them, and 2 mentions them in the chat and closes. A refresh clears
 * the shared list and asks the presenter for members, whose answer arrives in handleMessage with
 * what 0. The adapter, header wrapper, decoration and index bar all read that same list instance,
 * and a finished transfer arrives as what 11 and closes the screen with RESULT_OK.
 */
package com.bf.shanmi.circle;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.bf.shanmi.app.utils.CheckUtils;
import com.bf.shanmi.app.utils.ImmersionBarUtils;
import com.bf.shanmi.circle.adapter.FindGroupMemberAdapter;
import com.bf.shanmi.circle.bean.TransferGroupVOBean;
import com.bf.shanmi.circle.helper.CircleSuspensionDecoration;
import com.bf.shanmi.circle.presenter.GroupMemberPresenter;
import com.bf.shanmi.circle.view.GroupIndexBar;
import com.bf.shanmi.mvp.model.entity.PersonPageBean;
import com.bf.shanmi.mvp.ui.activity.MyWorldActivity;
import com.bf.shanmi.view.CommonPopWindow;
import com.bf.shanmi.view.city.HeaderRecyclerAndFooterWrapperAdapter;
import com.bf.shanmi.view.city.ViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.rong.imkit.mention.RongMentionManager;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.simple.eventbus.EventBus;

/**
 * 查找群聊人
 */
public class FindGroupMemberActivity extends BaseActivity<GroupMemberPresenter> implements IView, View.OnClickListener,
        CommonPopWindow.ViewClickListener {
    @BindView(R.id.ivBack)
    ImageView ivBack;

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.smartLayout)
    SmartRefreshLayout smartLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.indexBar)
    GroupIndexBar indexBar;
    @BindView(R.id.tvSideBarHint)
    TextView tvSideBarHint;
    @BindView(R.id.iv_del)
    ImageView iv_del;
    @BindView(R.id.tv_more)
    ImageView tv_more;
    @BindView(R.id.lt_empty)
    View lt_empty;

    /**
     * Shared backing list: the adapter and the decoration are built around this instance, so its
     * contents are changed in place with clear and addAll rather than by assigning a new list,
     * except in resetData.
     */
    private List<PersonPageBean> list = new ArrayList<>();
    private LinearLayoutManager mManager;
    private Intent intent;
    /**
     * condition holds the current search text, where "" means no filter; userId is the member
     * picked for a role transfer, set just before the confirmation pop-up opens.
     */
    private String groupId, userId, condition = "";
    private HeaderRecyclerAndFooterWrapperAdapter mHeaderAdapter;
    private FindGroupMemberAdapter mFindGroupMemberAdapter;
    private CircleSuspensionDecoration mDecoration;

    /**
     * Request code of the member screen; onActivityResult reloads the list for it.
     */
    public static final int DEL_USER = 12;
    /**
     * Request body for transferGroup, created on the first transfer and reused for later ones.
     */
    private TransferGroupVOBean mTransferGroupVOBean;
    /**
     * Comes from the caller; the value 2 shows the management menu button, and the value is passed
     * on to MailListActivity.
     */
    private int identity;
    /**
     * Chooses what a tap on a member does in the item click listener: 0 profile, 1 transfer, 2
     * mention; any other value does nothing. It stays 0 when the extra is absent.
     */
    private int fromType;
    /**
     * Forwarded unchanged to MailListActivity when members are added.
     */
    private String invitationNum, invitation;

    @Override
    public int initView(Bundle savedInstanceState) {
        ImmersionBarUtils.setStatusBarMode(this,1);
        return R.layout.activity_find_group_member;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // getIntentData runs first so groupId is known before any load; addListener comes after
        // initRecyclerView because it attaches a click listener to the adapter created there.
        getIntentData();
        initSmartRefreshLayout();
        initRecyclerView();
        addListener();
    }

    private void getIntentData() {
        intent = getIntent();
        if (intent != null) {  //群ID
            if (intent.hasExtra("groupId"))
                groupId = intent.getStringExtra("groupId");

            // tv_more's visibility changes only when the identity extra is present; otherwise the
            // layout's own setting stands.
            if (intent.hasExtra("identity")){
                identity = intent.getIntExtra("identity",0);
                if(identity==2){
                    tv_more.setVisibility(View.VISIBLE);
                }else {
                    tv_more.setVisibility(View.GONE);
                }
            }
            if (intent.hasExtra("fromType"))
                fromType = intent.getIntExtra("fromType", 0);
            if (intent.hasExtra("invitationNum"))
                invitationNum = intent.getStringExtra("invitationNum");
            if (intent.hasExtra("invitation"))
                invitation = intent.getStringExtra("invitation");
        }
    }

    /**
     * 初始化列表
     */
    private void initRecyclerView() {
        mManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mManager);
        mFindGroupMemberAdapter = new FindGroupMemberAdapter(this, list);
        // The anonymous subclass fills a header row's friend_name text from the header's object,
        // which is cast to String.
        mHeaderAdapter = new HeaderRecyclerAndFooterWrapperAdapter(mFindGroupMemberAdapter) {
            @Override
            protected void onBindHeaderHolder(ViewHolder holder, int headerPos, int layoutId, Object o) {
                holder.setText(R.id.friend_name, (String) o);
            }
        };
        recyclerView.setAdapter(mHeaderAdapter);
        // The decoration reads the same list and is told how many header rows come before the
        // data, so its section headers line up with adapter positions. It is kept in mDecoration
        // so handleMessage can hand it the list again.
        recyclerView.addItemDecoration(mDecoration = new CircleSuspensionDecoration(this, list).setHeaderViewCount(mHeaderAdapter.getHeaderViewCount()));
        //初始化indexBar
        indexBar.setmPressedShowTextView(tvSideBarHint)//设置HintTextView
                .setNeedRealIndex(false)//不需要真实的索引
                .setmLayoutManager(mManager);
    }


    private void initSmartRefreshLayout() {
        // The refresh started here leads to the first member load, through onRefresh in
        // addListener; load-more stays off because the presenter is asked for all members at once.
        smartLayout.autoRefresh();
        smartLayout.setEnableLoadMore(false);
        // The list cannot be touched while a refresh or load is running.
        smartLayout.setDisableContentWhenRefresh(true);
        smartLayout.setDisableContentWhenLoading(true);
    }

    private void getLetterList() {
        // The list is cleared and the adapter notified before the request, so old rows vanish at
        // once. handleMessage appends with addAll, so without this clear a reload would show every
        // member twice.
        list.clear();
        if (mHeaderAdapter != null) {
            mHeaderAdapter.notifyDataSetChanged();
        }
        if (mPresenter != null&&groupId!=null) {
            // The member list comes back in handleMessage as what 0; showMessage also ends the
            // refresh.
            mPresenter.queryAllGroupUserList(Message.obtain(this, "msg"),groupId);
        }
    }

    private void addListener() {
        ivBack.setOnClickListener(this);
        iv_del.setOnClickListener(this);
        tv_more.setOnClickListener(this);
        smartLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getLetterList();
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; returning false for other actions
                // leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Blank input shows a toast and consumes the action without searching.
                    if (TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                        Toast.makeText(FindGroupMemberActivity.this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                    condition = etSearch.getText().toString().trim();
                    APPInfoUtil.hideKeyboard(etSearch);
                    searchGroupMenber(condition);
                    return true;
                }
                return false;
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit reacts: non-empty text shows the clear button and filters; emptying
                // the box resets condition and reloads the full list from the presenter.
                if (editable != null && editable.length() > 0) {
                    iv_del.setVisibility(View.VISIBLE);
                    // The text is passed untrimmed here, while the search action trims it first.
                    searchGroupMenber(editable.toString());
                } else {
                    iv_del.setVisibility(View.GONE);
                    condition = "";
                    getLetterList();
                }
            }
        });
        mFindGroupMemberAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tap is ignored whenever isFastClick returns false.
                if (!CheckUtils.isFastClick())
                    return;
                // Guards against a position past the list's end or a null entry.
                if (list.size() > position && list.get(position) != null) {
                    if (fromType == 0) {//个人主页
                        // In profile mode a tap on the logged-in user's own row does nothing.
                        if(!list.get(position).getUserId().equals(LoginUserInfoUtil.getLoginUserInfoBean().getUserId())){
                            Intent intent = new Intent();
                            intent.putExtra("linkId", list.get(position).getUserId());
                            intent.putExtra("type", 0);
                            intent.setClass(FindGroupMemberActivity.this, MyWorldActivity.class);
                            startActivity(intent);
                        }
                    } else if (fromType == 1) {//转让官群
                        // identity 2 marks the group creator, so picking the creator shows a toast
                        // instead of the transfer dialog.
                        if (list.get(position).getIdentity() == 2) {
                            Toast.makeText(FindGroupMemberActivity.this, "您已经是创建者身份", Toast.LENGTH_SHORT).show();
                        } else {
                            // Stored so the confirm button in the pop-up can hand it to
                            // transferGroup.
                            userId = list.get(position).getUserId();
                            showPopWindow();
                        }
                    } else if (fromType == 2) {//@
                        if (list.get(position).getUserId().equals(LoginUserInfoUtil.getLoginUserInfoBean().getUserId())) {
                            Toast.makeText(FindGroupMemberActivity.this, "不能@自己", Toast.LENGTH_SHORT).show();
                        } else {
                            // The display name prefers the group nickname and falls back to the
                            // plain nickname when it is empty; the avatar string is parsed as a
                            // Uri.
                            UserInfo userInfo = new UserInfo(list.get(position).getUserId(), TextUtils.isEmpty(list.get(position).getGroupNickName()) ? list.get(position).getNickName() : list.get(position).getGroupNickName(), Uri.parse(list.get(position).getAvatar()));
                            RongMentionManager.getInstance().mentionMember(userInfo);
                            // The screen closes right after the mention is handed to the mention
                            // manager.
                            FindGroupMemberActivity.this.finish();
                        }
                    }
                }
            }

        });
    }

    @Override
    public GroupMemberPresenter obtainPresenter() {
        return new GroupMemberPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(String message) {
        // checkNotNull throws on a null message before anything is shown.
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
        // Ending the refresh here stops the refresh indicator when the request reports a message
        // instead of data.
        finishRefreshOrLoadMore();
    }

    @Override
    public void handleMessage(Message message) {
        Preconditions.checkNotNull(message);
        switch (message.what) {
            case 0://群成员
                finishRefreshOrLoadMore();
                // Unchecked cast: for what 0 the presenter has to put a List<PersonPageBean> in
                // obj.
                List<PersonPageBean> data = (List<PersonPageBean>) message.obj;
                if (data != null) {
                    // Stops if the adapter or layout is gone; resetData nulls the adapter.
                    if (mFindGroupMemberAdapter == null || smartLayout == null) {
                        return;
                    }
                    // Appends to the shared list, relying on getLetterList having cleared it
                    // first.
                    list.addAll(data);
                    if (list.size() > 0) {
                        smartLayout.setVisibility(View.VISIBLE);
                        lt_empty.setVisibility(View.GONE);
                        // The index bar gets the list and the header count so it can map letters
                        // to list positions, and is then redrawn.
                        indexBar.setmSourceDatasFromNet(list).setHeaderViewCount(mHeaderAdapter.getHeaderViewCount())
                                .invalidate();
                        mHeaderAdapter.notifyDataSetChanged();
                        mDecoration.setmDatas(list);
                    } else {
                        // An empty result swaps the list for the empty-state view.
                        smartLayout.setVisibility(View.GONE);
                        lt_empty.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 11://转让群主
                Toast.makeText(this, "身份转让成功", Toast.LENGTH_LONG).show();
                // RESULT_OK tells the caller that the creator role has moved to another member.
                setResult(RESULT_OK, new Intent());
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Called on both success and error paths so the refresh indicator always stops; the null check
     * covers a missing smartLayout.
     */
    private void finishRefreshOrLoadMore() {
        if (smartLayout != null) {
            smartLayout.finishRefresh();
            smartLayout.finishLoadMore();
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onClick(View view) {
        Preconditions.checkNotNull(view);
        if (!CheckUtils.isFastClick())
            return;
        switch (view.getId()) {
            case R.id.ivBack://返回
                finish();
                break;
            case R.id.iv_del://清除搜索框内容
                // Setting empty text fires afterTextChanged with an empty value, which reloads the
                // full member list.
                condition = "";
                etSearch.setText(condition);
                break;
            case R.id.tv_more://群聊管理
                showGroupPopWindow();
                break;
        }
    }

    /**
     * Filters a copy of the current list off the UI thread, so the background loop never iterates
     * the list while the UI thread changes it. The source is the list as it stands, possibly
     * already filtered: typing "a" keeps, say, 2 of 5 members, and then "ab" filters only those 2.
     * The full list returns only when the box is emptied.
     */
    private void searchGroupMenber(String content) {
        final List<PersonPageBean> source = new ArrayList<>(list);
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                // With an empty source nothing is posted back, and the list and views stay as they
                // are.
                if (source.size() > 0) {
                    List<PersonPageBean> listRust = new ArrayList<>();
                    for (PersonPageBean entity : source) {
                        // contains is a case-sensitive substring match on the nickname only.
                        if (entity.getNickName().contains(content)) {
                            listRust.add(entity);
                        }
                    }
                    // The list and views are changed only on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            list.clear();
                            list.addAll(listRust);
                            if (listRust.size() > 0) {
                                smartLayout.setVisibility(View.VISIBLE);
                                lt_empty.setVisibility(View.GONE);
                                // setNewData gets the same list instance, which the decoration and
                                // index bar also hold.
                                mFindGroupMemberAdapter.setNewData(list);
                                mHeaderAdapter.notifyDataSetChanged();
                            } else {
                                smartLayout.setVisibility(View.GONE);
                                lt_empty.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 转让群身份
     */
    private void transferGroup() {
        // No request is sent unless the presenter exists and both the group and the chosen member
        // are known.
        if (mPresenter != null&&groupId!=null&&userId!=null) {
            if (mTransferGroupVOBean == null)
                mTransferGroupVOBean = new TransferGroupVOBean();
            mTransferGroupVOBean.setGroupId(groupId);
            mTransferGroupVOBean.setToUserId(userId);
            // Success comes back in handleMessage as what 11.
            mPresenter.transferGroup(Message.obtain(this, "msg"), mTransferGroupVOBean);
        }
    }

    /**
     * Shows the management menu at the bottom of the main_member view; its buttons are wired in
     * getChildView.
     */
    private void showGroupPopWindow() {
        CommonPopWindow.newBuilder()
                .setView(R.layout.dialog_group_member_set)
                .setBackgroundDrawable(new BitmapDrawable())
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setViewOnClickListener(this)
                .setBackgroundDarkEnable(true)
                .setBackgroundAlpha(0.6f)
                .build(this)
                .showAtLocation(findViewById(R.id.main_member), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Shows the transfer confirmation, 255dp wide and centred; its buttons are wired in
     * getChildView.
     */
    private void showPopWindow() {
        CommonPopWindow.newBuilder()
                .setView(R.layout.dialog_clear_message)
                .setBackgroundDrawable(new BitmapDrawable())
                .setSize(DeviceUtils.dip2px(this, 255), ViewGroup.LayoutParams.WRAP_CONTENT)
                .setViewOnClickListener(this)
                .setBackgroundDarkEnable(true)
                .setBackgroundAlpha(0.6f)
                .build(this)
                .showAtLocation(findViewById(R.id.main_member), Gravity.CENTER, 0, 0);
    }

    /**
     * CommonPopWindow calls this with the inflated layout, and layoutResId tells which of the two
     * pop-ups is being set up.
     */
    @Override
    public void getChildView(PopupWindow mPopupWindow, View view, int layoutResId) {
        if (layoutResId == R.layout.dialog_group_member_set) {
            TextView tv_add_user, tv_del_user, tv_cancel;
            tv_add_user = view.findViewById(R.id.tv_add_user);
            tv_del_user = view.findViewById(R.id.tv_del_user);
            tv_cancel = view.findViewById(R.id.tv_cancel);
            tv_add_user.setOnClickListener(new View.OnClickListener() {//添加群成员
                @Override
                public void onClick(View v) {
                    if (mPopupWindow != null)
                        mPopupWindow.dismiss();
                    // Adding members is started without a request code, so the list is not
                    // reloaded when that screen returns.
                    Intent intent = new Intent(FindGroupMemberActivity.this, MailListActivity.class);
                    intent.putExtra("groupId", groupId);
                    intent.putExtra("identity", identity);
                    intent.putExtra("invitationNum", invitationNum);
                    intent.putExtra("invitation", invitation);
                    startActivity(intent);
                }
            });
            tv_del_user.setOnClickListener(new View.OnClickListener() {//剔除群成员
                @Override
                public void onClick(View v) {
                    if (mPopupWindow != null)
                        mPopupWindow.dismiss();
                    Intent intent = new Intent(FindGroupMemberActivity.this, GroupMemberActivity.class);
                    intent.putExtra("groupId", groupId);
                    // Started for a result under DEL_USER, so onActivityResult reloads the members
                    // when it returns RESULT_OK.
                    startActivityForResult(intent, DEL_USER);
                }
            });
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPopupWindow != null)
                        mPopupWindow.dismiss();
                }
            });
        } else if (layoutResId == R.layout.dialog_clear_message) {
            TextView tv_content, tv_confirm, tv_cancel;
            tv_content = view.findViewById(R.id.tv_content);
            tv_cancel = view.findViewById(R.id.tv_cancel);
            tv_confirm = view.findViewById(R.id.tv_confirm);
            tv_content.setText("是否转让创建者身份\n转让后不可恢复");
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPopupWindow != null)
                        mPopupWindow.dismiss();
                }
            });
            tv_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPopupWindow != null)
                        mPopupWindow.dismiss();
                    // The dialog is dismissed before the transfer request is sent.
                    transferGroup();
                }
            });
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return triggers a reload; a cancelled member screen leaves the list
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case DEL_USER://刷新列表
                    getLetterList();
                    break;
            }
        }
    }

    /**
     * Releases the list and the adapters; list becomes null, so nothing may read it after
     * onDestroy.
     */
    private void resetData() {
        list.clear();
        list = null;
        if (mFindGroupMemberAdapter != null) {
            mFindGroupMemberAdapter = null;
        }
        if (mHeaderAdapter != null) {
            mHeaderAdapter = null;
        }
        if (mDecoration != null) {
            mDecoration = null;
        }
        if (mTransferGroupVOBean != null) {
            mTransferGroupVOBean = null;
        }
    }

    @Override
    protected void onDestroy() {
        // The immersion bar state is released before super.onDestroy runs.
        ImmersionBarUtils.destroy(this);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        resetData();
    }
}
