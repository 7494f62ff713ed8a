/*
 * Shows the locally stored friends as a letter-indexed list and lets the user pick one friend,
 * whose details are then posted as a TransferCardVouchersEvent before the screen closes. initData
 * sets up the list views and the read-only search box, then loads the database rows into list1 and
 * builds mDatas from them. mDatas is the one list that the adapter, the index bar and the
 * suspension decoration all read. A RemarkEvent only sets a flag, so the reload waits for
 * onResume. A presenter message carrying online statuses patches list1 and rebuilds mDatas in
 * place.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.db.DBController;
import com.bf.shanmi.db.RongYunFriendBean;
import com.bf.shanmi.mvp.presenter.FriendsStatusPresenter;
import com.bf.shanmi.view.ClearEditText;
import com.bf.shanmi.view.IndexBar.widget.IndexBar;
import com.bf.shanmi.view.city.FriendsAdapter;
import com.bf.shanmi.view.city.FriendsBean;
import com.bf.shanmi.view.city.HeaderRecyclerAndFooterWrapperAdapter;
import com.bf.shanmi.view.city.ViewHolder;
import com.bf.shanmi.view.decoration.SuspensionDecoration;
import com.next.easytitlebar.view.EasyTitleBar;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.jessyan.armscomponent.commonsdk.event.RemarkEvent;
import me.jessyan.armscomponent.commonsdk.event.TransferCardVouchersEvent;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanLogUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanToastUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class RongImFriendsListActivity extends BaseActivity<FriendsStatusPresenter> implements IView {
    EasyTitleBar titlebar;
    RecyclerView mRv;
    ClearEditText search_et;
    LinearLayout ll_empty_view;
    LinearLayout llSeach;
    FrameLayout flRecycle;
    LinearLayout noNotworkLl;
    TextView noNotworkRetryTv;
    private LinearLayoutManager mManager;
    private List<FriendsBean> mDatas;
    private FriendsAdapter mAdapter;
    private HeaderRecyclerAndFooterWrapperAdapter mHeaderAdapter;
    private TextView mTvSideBarHint;
    private IndexBar mIndexBar;
    private SuspensionDecoration mDecoration;
    private boolean isChange = false;// 修改备注后再次刷新
    /**
     * Raw database rows from the last load; handleMessage writes online statuses into these rows
     * and rebuilds the visible list from them, so they must be loaded before any status message is
     * handled.
     */
    private List<RongYunFriendBean> list1;
    /**
     * User IDs of every row in the first load, collected once in initData; hidden and duplicate
     * rows are included.
     */
    private List<String> friendsIds = new ArrayList<>();
    /**
     * Set from the "Gift_giving" extra; it changes the search hint, chooses which search screen
     * opens, and is handed to FriendsAdapter.
     */
    private boolean isHide;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this, 1);
        return R.layout.activity_new_friends_list;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Defaults to false when the extra is absent.
        isHide = getIntent().getBooleanExtra("Gift_giving", false);
        if (isHide) {
            search_et.setHint("输入想要查找的用户昵称或ID");
        }
        // initList must run before the database load, because the load uses the adapters, index
        // bar and decoration that initList creates; isHide is read first because initList passes
        // it to the adapter.
        initList();
        initEdit();
        getFriendListFromDataBase();
        // list1 was just filled by getFriendListFromDataBase, so it is never null here.
        for (int i = 0; i < list1.size(); i++) {
            friendsIds.add(list1.get(i).getUserId());
        }
        /***判断网络***/
        if (!ShanCommonUtil.isNetworkAvailableAll(this)) {
            ShanToastUtil.TextToast(R.string.net_not_goode);
            llSeach.setVisibility(View.GONE);
            flRecycle.setVisibility(View.GONE);
            noNotworkLl.setVisibility(View.VISIBLE);
            noNotworkRetryTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry only switches visibility back; no data is reloaded, because the list
                    // never depended on the network.
                    if (ShanCommonUtil.isNetworkAvailableAll(RongImFriendsListActivity.this)) {
                        llSeach.setVisibility(View.VISIBLE);
                        flRecycle.setVisibility(View.VISIBLE);
                        noNotworkLl.setVisibility(View.GONE);
                    } else {
                        ShanToastUtil.TextToast(R.string.net_not_goode);
                        llSeach.setVisibility(View.GONE);
                        flRecycle.setVisibility(View.GONE);
                        noNotworkLl.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

    }

    //转圈卡
    @Subscriber
    public void getNamess(TransferCardVouchersEvent event) {
        // Closes this screen whenever a TransferCardVouchersEvent is delivered, whichever screen
        // posted it.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the reload, so one remark change causes one reload even over
        // repeated resumes.
        if (isChange) {
            isChange = false;
            getFriendListFromDataBase();
        }
    }

    /***
     *
     * *修改备注后再次刷新
     * @param event
     */
    @Subscriber
    public void updateRemark(RemarkEvent event) {
        // Only marks the list as stale; the database is re-read on the next onResume.
        isChange = true;
    }

    /**
     * Replaces the list's contents in place with its distinct elements (by equals/hashCode) and
     * returns the same list; HashSet keeps no order, so [a, b, a] becomes two elements in an
     * unspecified order.
     */
    public List removeDuplicate(List list) {
        HashSet h = new HashSet(list);
        list.clear();
        list.addAll(h);
        return list;
    }

    /**
     * 从数据库读取好友列表
     */
    private void getFriendListFromDataBase() {

        // Replaces list1 on every call, so later status updates work on this latest set of rows.
        list1 = DBController.getInstance().queryRongYunFriendBeanAll();

        // A fresh list on every load, so each consumer must be handed the new reference below.
        mDatas = new ArrayList<>();
        List<String> mList = new ArrayList<>();
        for (int i = 0; i < list1.size(); i++) {
            FriendsBean bean = new FriendsBean();
            // Rows with hide status "1" are skipped, and mList keeps the first visible row per
            // userId; rows u1(hidden), u1, u2, u1 give two entries: the second row and u2.
            if (!TextUtils.equals(list1.get(i).getHideStatus(), "1")) {
                bean.setFriend(list1.get(i).getNickName(), list1.get(i).getRemarkName(),
                        list1.get(i).getSmNum(), list1.get(i).getAvatar(),
                        list1.get(i).getOnLineStatus(), list1.get(i).getAuthType(),
                        list1.get(i).getUserId(), list1.get(i).getFirstCharacter(),
                        list1.get(i).getHideStatus());
                if (!mList.contains(list1.get(i).getUserId())) {
                    mList.add(list1.get(i).getUserId());
                    mDatas.add(bean);
                }

            }
        }
        // Gives the index bar the new list and the adapter's header count, so its letter positions
        // match adapter positions shifted by the header rows.
        mIndexBar.setmSourceDatasFromNet(mDatas)
                .setHeaderViewCount(mHeaderAdapter.getHeaderViewCount()).invalidate();
//数据为空视图
        if (mDatas == null || mDatas.isEmpty()) {
            ll_empty_view.setVisibility(View.VISIBLE);
            mRv.setVisibility(View.GONE);
        } else {
            ll_empty_view.setVisibility(View.GONE);
            mRv.setVisibility(View.VISIBLE);
        }
        // Adapter, header wrapper and decoration are all updated; skipping one would leave it
        // drawing the previous list.
        mAdapter.setDatas(mDatas);
        mHeaderAdapter.notifyDataSetChanged();
        mDecoration.setmDatas(mDatas);
        // The click listener is set again on every load. The event receives remarkName before
        // userId, which differs from the callback's argument order.
        mAdapter.setOnItemClick(new FriendsAdapter.OnItemClick() {
            @Override
            public void onItemClick(String user_name, String user_icon, String userId, String remarkName) {
                EventBus.getDefault().post(new TransferCardVouchersEvent(user_name, user_icon, remarkName, userId));

                finish();
            }
        });
    }


    @SuppressLint("WrongConstant")
    private void initList() {
        //RecyclerView
        mRv.setLayoutManager(mManager = new LinearLayoutManager(this));
        // mDatas is still null at this point, because the first load runs after initList; the real
        // list arrives later through setDatas.
        mAdapter = new FriendsAdapter(this, mDatas, "", isHide);
        // Wraps the friend adapter to add header rows; each header's data is cast to String and
        // shown in friend_name.
        mHeaderAdapter = new HeaderRecyclerAndFooterWrapperAdapter(mAdapter) {
            @Override
            protected void onBindHeaderHolder(ViewHolder holder, int headerPos, int layoutId, Object o) {
                holder.setText(R.id.friend_name, (String) o);
            }
        };
        mRv.setAdapter(mHeaderAdapter);

        // 设置分隔线与间距
        mRv.addItemDecoration(mDecoration = new SuspensionDecoration(this, mDatas)
                .setHeaderViewCount(mHeaderAdapter.getHeaderViewCount()));

        // These two views are looked up directly, since they are not among the bound fields.
        mTvSideBarHint = findViewById(R.id.tvSideBarHint);//HintTextView
        mIndexBar = findViewById(R.id.indexBar);//IndexBar


        mIndexBar.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
                .setNeedRealIndex(false)//设置不需要真实的索引
                .setmLayoutManager(mManager);//设置RecyclerView的LayoutManager
    }

    /**
     * Opens AddressBookActivity when the first right-hand item of the title bar is tapped.
     */
    private void initRightConstract() {
        titlebar.getRightLayout(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RongImFriendsListActivity.this, AddressBookActivity.class);
                startActivity(intent);

            }
        });
    }

    private void initEdit() {
        //禁止弹出键盘，点击跳转搜索页
        search_et.setCursorVisible(false);
        search_et.setKeyListener(null);
        search_et.setInputType(InputType.TYPE_NULL);
        search_et.setFocusable(false);
        // The field never takes input; tapping it opens TransferSearchActivity in gift mode and
        // RongImFriendsListSearchActivity otherwise.
        search_et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isHide) {
                    startActivity(new Intent(RongImFriendsListActivity.this, TransferSearchActivity.class));
                } else {
                    Intent intent = new Intent(RongImFriendsListActivity.this, RongImFriendsListSearchActivity.class);
                    startActivity(intent);
                }
            }
        });
    }


    @Override
    public FriendsStatusPresenter obtainPresenter() {
        return new FriendsStatusPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {
        // Throws on a null message before anything is shown.
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }


    @SuppressLint("WrongConstant")
    @Override
    public void handleMessage(@NonNull Message message) {
        // Only what == 0 is handled; any other message is ignored.
        switch (message.what) {
            case 0:
                // obj must be a Map from userId to online status; any other type fails this cast
                // with ClassCastException.
                Map<String, String> status = (Map) message.obj;
                Iterator keys = status.keySet().iterator();
                while (keys.hasNext()) {
                    //获得字典中的key
                    String key = (String) keys.next();
                    String val = status.get(key);
                    ShanLogUtil.e("map======>", "key:" + key + "val:" + val);
                    // Every key is compared with every row, so all duplicate rows sharing a userId
                    // receive the new status.
                    for (int j = 0; j < list1.size(); j++) {
                        if (TextUtils.equals(key, list1.get(j).getUserId())) {
                            list1.get(j).setOnLineStatus(val);
                        }

                    }

                }
                // Same rebuild as the database load. Given {u1: "x"}, every u1 row gets "x" and
                // then mDatas is rebuilt. The empty view and the click listener are left as they
                // were.
                mDatas = new ArrayList<>();
                List<String> mList = new ArrayList<>();
                for (int i = 0; i < list1.size(); i++) {
                    FriendsBean bean = new FriendsBean();
                    if (!TextUtils.equals(list1.get(i).getHideStatus(), "1")) {
                        bean.setFriend(list1.get(i).getNickName(), list1.get(i).getRemarkName(),
                                list1.get(i).getSmNum(), list1.get(i).getAvatar(),
                                list1.get(i).getOnLineStatus(), list1.get(i).getAuthType(),
                                list1.get(i).getUserId(), list1.get(i).getFirstCharacter(),
                                list1.get(i).getHideStatus());
                        if (!mList.contains(list1.get(i).getUserId())) {
                            mList.add(list1.get(i).getUserId());
                            mDatas.add(bean);
                        }

                    }
                }
                mIndexBar.setmSourceDatasFromNet(mDatas)
                        .setHeaderViewCount(mHeaderAdapter.getHeaderViewCount()).invalidate();
                mAdapter.setDatas(mDatas);
                mHeaderAdapter.notifyDataSetChanged();
                mDecoration.setmDatas(mDatas);
                break;
        }
    }

}
