/*
 * Shows a horizontal strip of followed users and three tabbed child fragments (all, follow,
 * friend) inside flShowRegion. The strip is filled by calling mPresenter.followList with the
 * logged-in user's id from initData and again from onResume; handleMessage takes a result whose
 * what is 2000, replaces mList and refreshes the adapter. Tapping an avatar opens MyWorldActivity
 * for that user, and the strip's buddy text and textView open BuddyListActivity. Tab clicks swap
 * which child is shown through one shared hide/show routine keyed by currentTabIndex. The view
 * fields read here are assigned by TrendsFragment_ViewBinding.
 */
package com.bf.shanmi.mvp.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.manager.recycler.BaseRecyclerAdapter;
import com.bf.shanmi.app.manager.recycler.BaseRecyclerHolder;
import com.bf.shanmi.app.utils.CheckUtils;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.app.utils.VideoUtil;
import com.bf.shanmi.index.main.IndexFragment;
import com.bf.shanmi.mvp.model.entity.PersonPageBean;
import com.bf.shanmi.mvp.presenter.TrendsPresenter;
import com.bf.shanmi.mvp.ui.activity.BuddyListActivity;
import com.bf.shanmi.mvp.ui.activity.MyWorldActivity;
import com.bf.shanmi.view.widget_new.DraggingLayout;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanImageLoader;
import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class TrendsFragment extends BaseFragment<TrendsPresenter> implements IView {

    RecyclerView recyclerView;
    TextView textView;
    private BaseRecyclerAdapter adapter;

    /**
     * Backing list handed to the adapter at construction; handleMessage clears and refills this
     * same instance so the adapter sees new data after notifyDataSetChanged.
     */
    private List<PersonPageBean> mList = new ArrayList<>();
    /**
     * page and limit are never changed in this class, so every followList call asks for page 1
     * with 20 entries.
     */
    private int page = 1;
    private int limit = 20;
    private View mRootView;
    private LinearLayout rl_titlebar;

    public static TrendsFragment newInstance() {
        TrendsFragment fragment = new TrendsFragment();
        return fragment;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the returned root is attached by the fragment machinery;
        // attaching it here too would add it to container twice.
        mRootView = inflater.inflate(R.layout.fragment_trends, container, false);
        rl_titlebar = mRootView.findViewById(R.id.ll_root_view);
        return mRootView;
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    protected boolean userLazy() {
        return false;
    }

    RelativeLayout rlAllCircle;
    ImageView ivAllCircle;
    TextView tvAllCircle;

    RelativeLayout rlAttentionCircle;
    ImageView ivAttentionCircle;
    TextView tvAttentionCircle;

    RelativeLayout rlFriendsCircle;
    ImageView ivFriendsCircle;
    TextView tvFriendsCircle;
    DraggingLayout draggingLayout;

    /**
     * Slots 0, 1 and 2 hold the all, follow and friend children, matching the index values the
     * three tab handlers assign; currentTabIndex always points at the visible slot.
     */
    private Fragment[] fragments;
    FrameLayout flShowRegion;

    private TrendsChildAllFragment trendsChildAllFragment;
    private TrendsChildFollowFragment trendsChildFollowFragment;
    private TrendsChildFriendFragment trendsChildFriendFragment;
    private int index;
    /**
     * Starts at 0 because initData first shows trendsChildAllFragment, which sits in slot 0.
     */
    private int currentTabIndex = 0;
    private FragmentTransaction trx;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Each row binds one PersonPageBean to item_fragment_trends; click listeners are set again
        // on every bind, so a recycled holder always opens the user of its current item.
        adapter = new BaseRecyclerAdapter<PersonPageBean>(getContext(), recyclerView, R.layout.item_fragment_trends, mList) {
            @Override
            public void convert(BaseRecyclerHolder holder, PersonPageBean item, int position, boolean isScrolling) {
                ImageView imageView = holder.getView(R.id.imageView);
                TextView textBuddy = holder.getView(R.id.textView);
                ShanImageLoader.headWith(TrendsFragment.this.getContext(), item.getAvatar(), imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tap is dropped whenever CheckUtils.isFastClick() returns false.
                        if (!CheckUtils.isFastClick()) {
                            return;
                        }
                        // While IndexFragment.value equals "1", avatar taps do nothing.
                        if ("1".equals(IndexFragment.value)) {
                            return;
                        }
                        // MyWorldActivity receives the user id as "linkId", type 0, and a cache
                        // bean built from the item by VideoUtil.toCacheBean.
                        Intent intent = new Intent();
                        intent.putExtra("linkId", item.getUserId());
                        intent.putExtra("type", 0);
                        intent.putExtra("MyWorldCacheBean", VideoUtil.toCacheBean(item));
                        intent.setClass(getAttachActivity(), MyWorldActivity.class);
                        startActivity(intent);
                    }
                });
                textBuddy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getAttachActivity(), BuddyListActivity.class) ;
                        startActivity(intent);
                    }
                });
                // the item at position 10 shows the buddy-list entry instead of an avatar
                if (position == 10) {
                    imageView.setVisibility(View.GONE);
                    textBuddy.setVisibility(View.VISIBLE);
                } else {
                    // Both visibilities are set in each branch because holders are reused: a
                    // holder last bound at position 10 would otherwise keep its avatar hidden when
                    // rebound elsewhere.
                    imageView.setVisibility(View.VISIBLE);
                    textBuddy.setVisibility(View.GONE);
                }

            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);

        // onResume sends the same request, so the strip is refetched each time the fragment
        // resumes as well as here.
        mPresenter.followList(Message.obtain(this, "msg"), page, limit, LoginUserInfoUtil.getLoginUserInfoBean().getUserId());

        // After recreation the child manager may already hold children under these tags; reusing
        // them and creating only the missing ones keeps each tab to a single instance in
        // flShowRegion.
        trendsChildAllFragment = (TrendsChildAllFragment) getChildFragmentManager().findFragmentByTag("all");
        trendsChildFollowFragment = (TrendsChildFollowFragment) getChildFragmentManager().findFragmentByTag("follow");
        trendsChildFriendFragment = (TrendsChildFriendFragment) getChildFragmentManager().findFragmentByTag("friend");
        FragmentTransaction initTrx = getChildFragmentManager().beginTransaction();
        if (trendsChildAllFragment == null) {
            trendsChildAllFragment = TrendsChildAllFragment.newInstance();
            initTrx.add(R.id.flShowRegion, trendsChildAllFragment, "all");
        }
        if (trendsChildFollowFragment == null) {
            trendsChildFollowFragment = TrendsChildFollowFragment.newInstance();
            initTrx.add(R.id.flShowRegion, trendsChildFollowFragment, "follow");
        }
        if (trendsChildFriendFragment == null) {
            trendsChildFriendFragment = TrendsChildFriendFragment.newInstance();
            initTrx.add(R.id.flShowRegion, trendsChildFriendFragment, "friend");
        }
        // The array order defines the tab-to-slot mapping that the click handlers rely on.
        fragments = new Fragment[]{trendsChildAllFragment, trendsChildFollowFragment, trendsChildFriendFragment};

        // Any child not restored by the manager is added, all three are hidden, then the all
        // fragment is shown in one transaction.
        // Only that tab is visible, and the isAdded checks in the click handlers normally find the
        // child already added.
        initTrx.hide(trendsChildAllFragment)
                .hide(trendsChildFollowFragment)
                .hide(trendsChildFriendFragment)
                .show(trendsChildAllFragment)
                .commit();


        // Highlights the all tab (#FF9F00) and greys the other two (#ADADAD), then switches to
        // slot 0. Example: with currentTabIndex 2, one transaction hides fragments[2] and shows
        // fragments[0], then currentTabIndex becomes 0.
        rlAllCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ivAllCircle.setImageResource(R.drawable.new_icon_trends_all_yes);
                tvAllCircle.setTextColor(Color.parseColor("#FF9F00"));

                ivAttentionCircle.setImageResource(R.drawable.new_icon_trends_attention_no);
                tvAttentionCircle.setTextColor(Color.parseColor("#ADADAD"));

                ivFriendsCircle.setImageResource(R.drawable.new_icon_trends_friend_no);
                tvFriendsCircle.setTextColor(Color.parseColor("#ADADAD"));

                index = 0;
                // Tapping the tab that is already visible skips the transaction but still updates
                // the highlight and refreshes that child's list.
                if (currentTabIndex != index) {
                    trx = getChildFragmentManager().beginTransaction();
                    trx.hide(fragments[currentTabIndex]);
                    if (!fragments[index].isAdded()) {
                        trx.add(R.id.flShowRegion, fragments[index]);
                    }
                    trx.show(fragments[index]).commit();
                }
                currentTabIndex = index;

                // refreshList runs on every tap, whether or not the tab changed.
                trendsChildAllFragment.refreshList();

            }
        });

        // Same switch as the all tab with index 1: highlights follow, hides the current child and
        // shows trendsChildFollowFragment, then refreshes it.
        rlAttentionCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ivAllCircle.setImageResource(R.drawable.new_icon_trends_all_no);
                tvAllCircle.setTextColor(Color.parseColor("#ADADAD"));

                ivAttentionCircle.setImageResource(R.drawable.new_icon_trends_attention_yes);
                tvAttentionCircle.setTextColor(Color.parseColor("#FF9F00"));

                ivFriendsCircle.setImageResource(R.drawable.new_icon_trends_friend_no);
                tvFriendsCircle.setTextColor(Color.parseColor("#ADADAD"));

                index = 1;
                if (currentTabIndex != index) {
                    trx = getChildFragmentManager().beginTransaction();
                    trx.hide(fragments[currentTabIndex]);
                    if (!fragments[index].isAdded()) {
                        trx.add(R.id.flShowRegion, fragments[index]);
                    }
                    trx.show(fragments[index]).commit();
                }
                currentTabIndex = index;

                trendsChildFollowFragment.refreshList();
            }
        });

        // Same switch with index 2 for the friend tab, ending with
        // trendsChildFriendFragment.refreshList().
        rlFriendsCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivAllCircle.setImageResource(R.drawable.new_icon_trends_all_no);
                tvAllCircle.setTextColor(Color.parseColor("#ADADAD"));

                ivAttentionCircle.setImageResource(R.drawable.new_icon_trends_attention_no);
                tvAttentionCircle.setTextColor(Color.parseColor("#ADADAD"));

                ivFriendsCircle.setImageResource(R.drawable.new_icon_trends_friend_yes);
                tvFriendsCircle.setTextColor(Color.parseColor("#FF9F00"));

                index = 2;
                if (currentTabIndex != index) {
                    trx = getChildFragmentManager().beginTransaction();
                    trx.hide(fragments[currentTabIndex]);
                    if (!fragments[index].isAdded()) {
                        trx.add(R.id.flShowRegion, fragments[index]);
                    }
                    trx.show(fragments[index]).commit();
                }
                currentTabIndex = index;

                trendsChildFriendFragment.refreshList();

            }
        });


        // Opens BuddyListActivity, the same target as the buddy text inside the strip.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getAttachActivity(), BuddyListActivity.class) ;
                startActivity(intent);
            }
        });

        draggingLayout.setExcludeWidth(20);
        draggingLayout.setExcludeHeight(130);
        draggingLayout.setOnInterceptTouchEventListener(new DraggingLayout.OnInterceptTouchEventListener() {
            @Override
            public void onInterceptTouchEvent(boolean isIntercept) {

            }
        });

    }


    @Override
    public TrendsPresenter obtainPresenter() {
        // The presenter is built from the app component obtained through the attached activity, so
        // it needs getAttachActivity() to be non-null when called.
        return new TrendsPresenter(ArtUtils.obtainAppComponentFromContext(getAttachActivity()));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String message) {
        // Presenter messages appear as a long toast.
        ToastUtils.showLong(getContext(), message);
    }

    @Override
    public void handleMessage(Message message) {

        // Only messages with what 2000 are handled; obj is cast unchecked to a list of
        // PersonPageBean.
        if (message.what == 2000) {
            List<PersonPageBean> list = (List<PersonPageBean>) message.obj;
            // A null or empty list leaves mList and the strip as they were, so an empty response
            // never clears earlier entries.
            if (list != null && list.size() > 0) {
                mList.clear();
                mList.addAll(list);
                adapter.notifyDataSetChanged();
                // textView shows only when the list has more than 10 entries. Example: 15 entries
                // make it visible, exactly 10 hide it.
                if (mList.size() > 10) {
                    // textView becomes null once the binding is unbound, so a late result must not
                    // touch it.
                    if (textView != null) {
                        textView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (textView != null) {
                        textView.setVisibility(View.GONE);
                    }
                }
            }
        }

    }

    @Override
    public void onResume() {
        // The superclass onResume runs before the list request is sent.
        super.onResume();

        mPresenter.followList(Message.obtain(this, "msg"), page, limit, LoginUserInfoUtil.getLoginUserInfoBean().getUserId());

    }


}
