/*
 * Shows a group's members in a lettered list with a side index bar, lets the user filter the
 * loaded members by nickname, mark members for removal and send the removal. Loading starts from
 * the refresh layout: onRefresh calls getLetterList, which empties list and asks the presenter,
 * and the reply arrives in handleMessage with what 0, where it is appended to list and copied into
 * allList. Searches filter a copy of allList on a background thread and write the matches back
 * into list on the main thread. Tapped members collect in userIds until the remove button sends
 * them, and the reply with what 1 notifies subscribers, returns RESULT_OK and closes the screen.
 */
package com.bf.shanmi.circle;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.APPInfoUtil;
import com.bf.shanmi.app.utils.ImmersionBarUtils;
import com.bf.shanmi.circle.bean.InviteInGroupVOBean;
import com.bf.shanmi.circle.helper.CircleSuspensionDecoration;
import com.bf.shanmi.circle.presenter.GroupMemberPresenter;
import com.bf.shanmi.circle.view.GroupIndexBar;
import com.bf.shanmi.mvp.model.entity.PersonPageBean;
import com.bf.shanmi.mvp.ui.adapter.PersonalLetterAdapter;
import com.bf.shanmi.view.city.HeaderRecyclerAndFooterWrapperAdapter;
import com.bf.shanmi.view.city.ViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.simple.eventbus.EventBus;

public class GroupMemberActivity extends BaseActivity<GroupMemberPresenter> implements IView, View.OnClickListener {
    ImageView ivBack;
    TextView tv_del_state;
    SmartRefreshLayout smartLayout;
    RecyclerView recyclerView;
    EditText etSearch;
    ImageView iv_del;
    FrameLayout flRecycle;
    GroupIndexBar indexBar;
    TextView tvSideBarHint;
    View lt_empty;

    /**
     * Read from the "groupId" extra; while it is null no member load and no removal request is
     * sent.
     */
    private String groupId;
    /**
     * Last trimmed query from the keyboard search action, set back to empty when the box is
     * cleared.
     */
    private String condition = "";
    /**
     * Rows on screen; this same list instance is handed to the adapter and the decoration, emptied
     * before each server load and overwritten by each search.
     */
    private List<PersonPageBean> list = new ArrayList<>();
    /**
     * User ids marked for removal; the first tap on a row adds its id and a second tap removes it.
     */
    private List<String> userIds = new ArrayList<>();
    private List<PersonPageBean> listRust = new ArrayList<>();
    /**
     * Every member of the last load; searches filter this, not the already filtered list.
     */
    private List<PersonPageBean> allList = new ArrayList<>();
    private Intent intent;


    private PersonalLetterAdapter mPersonalLetterAdapter;
    private HeaderRecyclerAndFooterWrapperAdapter mHeaderAdapter;
    private CircleSuspensionDecoration mDecoration;
    /**
     * Request body for removal, created on the first send and reused on later ones.
     */
    private InviteInGroupVOBean mInviteInGroupVOBean;

    public int initView(final Bundle savedInstanceState) {
        ImmersionBarUtils.setStatusBarMode(this, 1);
        return R.layout.activity_group_member;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        intent = getIntent();
        if (intent != null && intent.hasExtra("groupId")) {
            groupId = intent.getStringExtra("groupId");
        }
        // initRecyclerView has to run before addListener, because addListener attaches the item
        // click listener to mPersonalLetterAdapter, which is created there.
        initSmartRefreshLayout();
        initRecyclerView();
        addListener();
    }

    private void initRecyclerView() {
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        // The adapter and the decoration get the same list object that later loads and searches
        // refill.
        mPersonalLetterAdapter = new PersonalLetterAdapter(this, list);
        mHeaderAdapter = new HeaderRecyclerAndFooterWrapperAdapter(mPersonalLetterAdapter) {

            @Override
            protected void onBindHeaderHolder(ViewHolder holder, int headerPos, int layoutId, Object o) {
                holder.setText(R.id.friend_name, (String) o);
            }
        };

        recyclerView.setAdapter(mHeaderAdapter);
        mDecoration = new CircleSuspensionDecoration(this, list);
        recyclerView.addItemDecoration(mDecoration.setHeaderViewCount(mHeaderAdapter.getHeaderViewCount()));

        //indexbar初始化
        indexBar.setmPressedShowTextView(tvSideBarHint)//设置HintTextView
                .setNeedRealIndex(false)//设置不需要真实的索引
                .setmLayoutManager(linearLayoutManager);//设置RecyclerView的LayoutManager

    }

    private void initSmartRefreshLayout() {
        //初始化执行刷新
        smartLayout.autoRefresh(100);
        //关闭加载更多
        smartLayout.setEnableLoadMore(false);
        // Content can't be touched while a refresh runs, so rows can't be tapped while list is
        // being emptied and refilled.
        smartLayout.setDisableContentWhenRefresh(true);
        smartLayout.setDisableContentWhenLoading(true);
    }

    /**
     * list is emptied before the request because the reply in handleMessage appends to it, so each
     * load starts from nothing.
     */
    private void getLetterList() {
        list.clear();
        if (mPresenter != null && groupId != null)
            mPresenter.queryAllGroupUserList(Message.obtain(this, "msg"), groupId);
    }

    private void addListener() {
        ivBack.setOnClickListener(this);
        iv_del.setOnClickListener(this);
        tv_del_state.setOnClickListener(this);
        smartLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Both the initial autoRefresh and a pull-to-refresh reload the members from the
                // server.
                getLetterList();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
            }
        });


        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the search action, including the blank-input case that
                // only shows a toast.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {//如果actionId是搜索的id，则进行下一步的操作
                    if (TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                        Toast.makeText(GroupMemberActivity.this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
                        return true;
                    } else {
                        condition = etSearch.getText().toString().trim();
                        //隐藏输入法
                        APPInfoUtil.hideKeyboard(etSearch);
                        //在已加载的成员中搜索
                        searchGroupMenber(condition);
                    }
                    return true;
                }
                return false;
            }
        });
        //editText监听器
        etSearch.addTextChangedListener(new TextWatcher() {
            //输入框输入前的事件方法
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null && editable.length() > 0) {
                    iv_del.setVisibility(View.VISIBLE);
                    // Every edit filters again from allList, so deleting characters brings back
                    // members an earlier, longer query hid.
                    searchGroupMenber(editable.toString());
                } else {
                    // Clearing the box, by hand or with the delete icon, reloads all members from
                    // the server instead of restoring allList.
                    listRust.clear();
                    iv_del.setVisibility(View.GONE);
                    //当输入框中的内容为空是在这里显示所有的数据源
                    condition = "";
                    getLetterList();
                }
            }
        });
        mPersonalLetterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is taken from listRust when it has an entry at this position, otherwise
                // from list, and a position outside both is ignored. Members whose identity is 2
                // can't be marked.
                if (listRust.size() > 0 && listRust.size() > position) {
                    if (listRust.get(position).getIdentity() != 2)
                        if (userIds.contains(listRust.get(position).getUserId())) {
                            userIds.remove(listRust.get(position).getUserId());
                        } else userIds.add(listRust.get(position).getUserId());
                } else {
                    if (list.size() > position) {
                        if (list.get(position).getIdentity() != 2)
                            if (userIds.contains(list.get(position).getUserId())) {
                                userIds.remove(list.get(position).getUserId());
                            } else userIds.add(list.get(position).getUserId());
                    }
                }
                // With two ids marked the label reads "移除(2)"; with none it falls back to "移除".
                tv_del_state.setText(userIds.size() == 0 ? "移除" : "移除(" + userIds.size() + ")");
                // The adapter gets the current selection, and then the wrapper redraws every row
                // so the marks show.
                mPersonalLetterAdapter.notifyDataChanged(userIds);
                mHeaderAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public GroupMemberPresenter obtainPresenter() {
        return new GroupMemberPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showMessage(String message) {
        // A server message also stops the refresh spinner, so a failed load doesn't leave it
        // running.
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
        finishRefreshOrLoadMore();
    }

    @Override
    public void handleMessage(Message message) {
        Preconditions.checkNotNull(message);
        // what 0 carries the member list and what 1 confirms the removal.
        switch (message.what) {
            case 0:
                finishRefreshOrLoadMore();
                @SuppressWarnings("unchecked")
                List<PersonPageBean> beanList = (List<PersonPageBean>) message.obj;
                if (beanList != null && mPersonalLetterAdapter != null && smartLayout != null) {
                    // The list is appended to, not replaced, because getLetterList already emptied
                    // it. allList gets its own copy so later searches, which rewrite list, can
                    // still filter every member.
                    list.addAll(beanList);
                    allList = new ArrayList<>(list);
                    if (list.size() > 0) {
                        smartLayout.setVisibility(View.VISIBLE);
                        lt_empty.setVisibility(View.GONE);
                        // The index bar is rebuilt from the freshly loaded members so its letters
                        // match the rows.
                        indexBar.setmSourceDatasFromNet(list)
                                .setHeaderViewCount(mHeaderAdapter.getHeaderViewCount())
                                .invalidate();
                        mHeaderAdapter.notifyDataSetChanged();
                        mDecoration.setmDatas(list);
                    } else {
                        smartLayout.setVisibility(View.GONE);
                        lt_empty.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 1:
                // Posts an empty string under the "event_update" tag for subscribers, then returns
                // RESULT_OK to the caller and closes.
                EventBus.getDefault().post("", "event_update");
                Toast.makeText(this, "移除成功", Toast.LENGTH_LONG).show();
                setResult(RESULT_OK, new Intent());
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * Ends both the refresh and the load-more state, and does nothing when smartLayout is null.
     */
    private void finishRefreshOrLoadMore() {
        if (smartLayout != null) {
            smartLayout.finishRefresh();
            smartLayout.finishLoadMore();
        }
    }

    @Override
    public void onClick(View v) {
        Preconditions.checkNotNull(v);
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.iv_del:
                // Emptying the text fires afterTextChanged, which hides this icon and reloads all
                // members.
                condition = "";
                etSearch.setText(condition);
                break;
            case R.id.tv_del_state:
                // With nothing marked, only a toast is shown and no request is made.
                if (userIds.size() <= 0) {
                    Toast.makeText(this, "请选择好友", Toast.LENGTH_LONG).show();
                    return;
                }
                // The body is filled only when the presenter and groupId exist. It is given
                // groupId and userIds.
                if (mPresenter != null && groupId != null) {
                    if (mInviteInGroupVOBean == null)
                        mInviteInGroupVOBean = new InviteInGroupVOBean();
                    mInviteInGroupVOBean.setGroupId(groupId);
                    mInviteInGroupVOBean.setUserIds(userIds);
                }
                mPresenter.blockGroup(Message.obtain(this, "msg"), mInviteInGroupVOBean);
                break;
            default:
                break;
        }
    }

    /**
     * Filters all loaded members by case-sensitive nickname substring on a background thread and
     * then replaces the contents of list with the matches, so a shorter query brings members back:
     * from "Anna", "Ann" and "Bob", "An" keeps two and a later "Bo" finds "Bob". Does nothing when
     * no members are loaded.
     */
    private void searchGroupMenber(final String content) {
        // The copy is taken on the main thread, so the background loop reads a fixed list even if
        // a new load replaces allList in the meantime.
        final List<PersonPageBean> source = new ArrayList<>(allList);
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                if (source.size() > 0) {
                    final List<PersonPageBean> listRust = new ArrayList<>();
                    for (PersonPageBean bean : source) {
                        if (bean.getNickName().contains(content)) {
                            listRust.add(bean);
                        }
                    }
                    // list and the views are only changed on the main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // list is null once onDestroy has run resetData, so a search that
                            // finishes late stops here.
                            if (list == null) {
                                return;
                            }
                            list.clear();
                            list.addAll(listRust);
                            // When nothing matches, list is emptied but the adapter isn't
                            // refreshed; the empty view covers it instead.
                            if (listRust.size() > 0) {
                                smartLayout.setVisibility(View.VISIBLE);
                                lt_empty.setVisibility(View.GONE);
                                mPersonalLetterAdapter.setNewData(list);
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
     * Runs last in onDestroy. Afterwards list, userIds and listRust are null, so code that can
     * still run after destruction, such as the search callback, has to check for null.
     */
    private void resetData() {
        list.clear();
        list = null;
        userIds.clear();
        userIds = null;
        listRust.clear();
        listRust = null;
        if (null != mPersonalLetterAdapter) {
            mPersonalLetterAdapter = null;
        }
        if (null != mHeaderAdapter) {
            mHeaderAdapter = null;
        }
        if (null != mDecoration) {
            mDecoration = null;
        }
        if (null != mInviteInGroupVOBean) {
            mInviteInGroupVOBean = null;
        }

    }

    @Override
    protected void onDestroy() {
        ImmersionBarUtils.destroy(this);
        super.onDestroy();
        org.simple.eventbus.EventBus.getDefault().unregister(this);
        resetData();
    }
}
