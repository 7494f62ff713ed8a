/*
 * Runs a recommended-people screen with four parts: a podium of up to three recommended users, a
 * horizontal strip of recommended groups, a paged vertical list of people from a search query, and
 * a live entry button with a swinging icon. initView inflates and pads the root, then initData
 * binds the views, builds both lists, wires the listeners and asks the presenter for the
 * recommendations and the first page of people. Every presenter result comes back through
 * handleMessage and is routed by message.what to the podium, the group strip, the people list, the
 * live button or a certification dialog. The page, isRefresh and the group list carry state
 * between requests and their responses. Visibility callbacks re-query the live state, and a
 * main-thread EventBus subscriber keeps follow status in the people list current.
 */
package com.bf.shanmi.mvp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.CheckUtils;
import com.bf.shanmi.app.utils.DisplayUtils;
import com.bf.shanmi.app.utils.RongCallKitUtils;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.app.utils.VideoUtil;
import com.bf.shanmi.circle.GroupExplainActivity;
import com.bf.shanmi.event.FollowEvent;
import com.bf.shanmi.live.view.SuperLiveSquareListActivity;
import com.bf.shanmi.mvp.model.entity.FollowEventBean;
import com.bf.shanmi.mvp.model.entity.RecommendUserAndGroupBean;
import com.bf.shanmi.mvp.model.entity.SearchPeopleBean;
import com.bf.shanmi.mvp.presenter.NewSearchUserPresenter;
import com.bf.shanmi.mvp.ui.activity.MyWorldActivity;
import com.bf.shanmi.mvp.ui.activity.SearchAllActivity;
import com.bf.shanmi.mvp.ui.adapter.GroupLookPeopleAdapter;
import com.bf.shanmi.mvp.ui.adapter.SearchAllAdapter;
import com.bf.shanmi.mvp.ui.dialog.PersonCerDialog;
import com.bf.shanmi.view.ClearEditText;
import com.bf.shanmi.view.decoration.DividerDecoration;
import com.bf.shanmi.view.widget.NoNetworkView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanImageLoader;
import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class RecommendPeopleFragment extends BaseFragment<NewSearchUserPresenter> implements IView {
    private View mRootView;

    private RecyclerView mRecyclerView;

    private SearchAllAdapter mAdapter;

    private SmartRefreshLayout refresh_layout;

    private ClearEditText clearEditText;

    /**
     * Search filter sent as the last argument of every searchPeople call; nothing in this class
     * assigns it again, so each request sends an empty value.
     */
    private String sex = "";

    private TextView tvMan, tvWoman;

    private LinearLayout null_img;

    /**
     * Case 2 of handleMessage replaces this reference with each response page, so after the first
     * response it holds only the latest page, not the adapter's full list.
     */
    private List<SearchPeopleBean> msgUserData = new ArrayList<>();

    private RecyclerView rcv_group_look;

    /**
     * Page number for the next load-more request: it starts at 1, the refresh callback in
     * handleMessage sets it to 2, and the load-more callback adds one per successful page.
     */
    private int page = 1;

    /**
     * True when the pending search came from the initial load or a pull-to-refresh, false for
     * load-more; case 2 uses it to decide between replacing and appending rows and whether to
     * scroll back to the top.
     */
    private boolean isRefresh = true;

    /**
     * City argument for every search request; it is only set here.
     */
    private String cityName = "全国";

    private TextView tvAddress, tvSearch;

    private RelativeLayout ll_root_view, rl_live;

    private ImageView iv_live;

    private GroupLookPeopleAdapter mGroupLookPeopleAdapter;

    private View lt_top_rank;

    private View rl_recommend_one;

    private View rl_recommend_two;

    private View rl_recommend_three;

    private ImageView iv_head_one;

    private ImageView iv_head_two;

    private ImageView iv_head_three;

    private TextView tv_visit_one;

    private ImageView iv_crown_one;

    private TextView tv_visit_two;

    private TextView tv_visit_three;

    private TextView tv_user_name_one;

    private TextView tv_user_name_two;

    private TextView tv_user_name_three;

    private ImageView iv_crown_two;

    private ImageView iv_crown_three;

    /**
     * Built once in initData from shakeAnimation(6); case 9876 starts it on iv_live or cancels and
     * clears it.
     */
    private Animation cycleAnim;//旋转动画

    private TextView no_notwork_retry_tv;

    private ConstraintLayout search_cl;

    //推荐群
    private List<RecommendUserAndGroupBean.RecommendGroupsBean> list = new ArrayList<>();

    /**
     * Inflates with attachToRoot false because the fragment host attaches the view, then pads the
     * root: the top by the status-bar height so content starts below it, and the bottom by 46dp.
     */
    @Override
    public View initView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        mRootView = layoutInflater.inflate(R.layout.fragment_new_recommend_people
                , viewGroup, false);
        ll_root_view = mRootView.findViewById(R.id.ll_root_view);
        ll_root_view.setPadding(0, ShanCommonUtil.getStateBarHeight(getAttachActivity()), 0, ShanCommonUtil.dip2px(46));
        return mRootView;
    }

    /**
     * Creates the fragment with no arguments bundle; all of its data comes from presenter requests
     * made in initData.
     */
    public static RecommendPeopleFragment newInstance() {
        RecommendPeopleFragment recommendPeopleFragment = new RecommendPeopleFragment();
        return recommendPeopleFragment;
    }

    /**
     * Depends on mRootView from initView. The adapters must be created before initListener, which
     * registers a click listener on mGroupLookPeopleAdapter and would fail on a null adapter. The
     * two presenter calls at the end send back their results to handleMessage as cases 10 and 2.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        rl_live = mRootView.findViewById(R.id.rl_live);
        iv_live = mRootView.findViewById(R.id.iv_live);
        mRecyclerView = mRootView.findViewById(R.id.rcv_people);
        refresh_layout = mRootView.findViewById(R.id.small_layout);
        clearEditText = mRootView.findViewById(R.id.search_et);
        null_img = mRootView.findViewById(R.id.null_img);
        // Not focusable, so a tap reaches the click listener below and opens SearchAllActivity
        // instead of editing text in place.
        clearEditText.setFocusable(false);
        rcv_group_look = mRootView.findViewById(R.id.rcv_group_look);
        lt_top_rank = mRootView.findViewById(R.id.lt_top_rank);
        rl_recommend_two = mRootView.findViewById(R.id.rl_recommend_two);
        rl_recommend_one = mRootView.findViewById(R.id.rl_recommend_one);
        rl_recommend_three = mRootView.findViewById(R.id.rl_recommend_three);
        iv_head_two = mRootView.findViewById(R.id.iv_head_two);
        iv_head_one = mRootView.findViewById(R.id.iv_head_one);
        iv_head_three = mRootView.findViewById(R.id.iv_head_three);
        tv_visit_two = mRootView.findViewById(R.id.tv_visit_two);
        tv_visit_one = mRootView.findViewById(R.id.tv_visit_one);
        tv_visit_three = mRootView.findViewById(R.id.tv_visit_three);
        tv_user_name_two = mRootView.findViewById(R.id.tv_user_name_two);
        tv_user_name_one = mRootView.findViewById(R.id.tv_user_name_one);
        tv_user_name_three = mRootView.findViewById(R.id.tv_user_name_three);
        rl_live.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CheckUtils.isFastClick()) {
                    return;
                }
                Intent intent = new Intent(getAttachActivity(),
                        SuperLiveSquareListActivity.class);
                startActivity(intent);
            }
        });
        clearEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!CheckUtils.isFastClick()) {
                    return;
                }
                Intent intent = new Intent(getAttachActivity(), SearchAllActivity.class);
                getAttachActivity().startActivity(intent);
            }
        });
        tvAddress = mRootView.findViewById(R.id.tv_address);
        // Created before any request is sent, so the animation exists when a live-state response
        // in case 9876 tries to start it.
        cycleAnim = shakeAnimation(6);
        initRecommendUserGroupRecyclerView();
        initRecyclerView();
        initListener();
        mPresenter.queryRecommendUserAndGroup(Message.obtain(this, ""));
        // First page request: page is still 1 here and the page size is 20. The size must match
        // the 20 passed to setListData in case 2.
        mPresenter.searchPeople(Message.obtain(this, ""), "", clearEditText.getText().toString(), cityName, page + "", "20", sex);
    }


    /**
     * Turning off change animations stops notifyItemChanged from follow() from cross-fading the
     * row. The divider is added only when none exists, so running this again on the same
     * RecyclerView does not stack 16dp gaps.
     */
    private void initRecyclerView() {
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getAttachActivity(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new SearchAllAdapter(getAttachActivity(), msgUserData);
        mRecyclerView.setAdapter(mAdapter);
        if (mRecyclerView.getItemDecorationCount() == 0) {
            mRecyclerView.addItemDecoration(new DividerDecoration(getAttachActivity(), LinearLayoutManager.VERTICAL,
                    DisplayUtils.dp2px(getAttachActivity(), 16), getAttachActivity().getResources().getColor(R.color.color_f8f8f8)));
        }
        mRecyclerView.setNestedScrollingEnabled(false);
    }

    /*
     * 推荐群列表
     * */
    private void initRecommendUserGroupRecyclerView() {

        ((SimpleItemAnimator) rcv_group_look.getItemAnimator()).setSupportsChangeAnimations(false);
        rcv_group_look.setLayoutManager(new LinearLayoutManager(getAttachActivity(), LinearLayoutManager.HORIZONTAL, false));
        mGroupLookPeopleAdapter = new GroupLookPeopleAdapter(getAttachActivity(), list);
        rcv_group_look.setAdapter(mGroupLookPeopleAdapter);
        if (rcv_group_look.getItemDecorationCount() == 0) {
            rcv_group_look.addItemDecoration(new DividerDecoration(getAttachActivity(), LinearLayoutManager.HORIZONTAL,
                    DisplayUtils.dp2px(getAttachActivity(), 16), getAttachActivity().getResources().getColor(R.color.white)));
        }
        rcv_group_look.setNestedScrollingEnabled(false);
    }

    /**
     * Pull-to-refresh reloads both the recommendations and page 1. Load-more asks only for more
     * people, using the current page value.
     */
    private void initListener() {
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                mPresenter.queryRecommendUserAndGroup(Message.obtain(RecommendPeopleFragment.this, ""));
                // Sends a literal "1" rather than page; page is reset only when the response
                // arrives and the refresh callback in case 2 sets it to 2.
                mPresenter.searchPeople(Message.obtain(RecommendPeopleFragment.this, ""), "", clearEditText.getText().toString(), cityName, "1", "20", sex);
            }
        });
        refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                // Example: after a refresh response page is 2, so this requests page 2; when that
                // page arrives, onLoadMoreEvent raises page to 3 for the next request.
                mPresenter.searchPeople(Message.obtain(RecommendPeopleFragment.this, ""), "", clearEditText.getText().toString(), cityName, String.valueOf(page), "20", sex);
            }
        });
        mGroupLookPeopleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!CheckUtils.isFastClick()) {
                    return;
                }
                // The position is checked against list before it is read, so a click that arrives
                // after the list was refilled with fewer groups is dropped.
                if (list.size() > position) {
                    if (list.get(position) != null) {
                        // When getInGroup() is 1, the group's chat opens directly with its id,
                        // name and cover; any other value opens GroupExplainActivity with the
                        // group id under the key "id".
                        if (list.get(position).getInGroup() == 1) {
                            RongCallKitUtils.toGroupChatActivity(getAttachActivity(), list.get(position).getId(), list.get(position).getGroupName(), list.get(position).getCover());
                        } else {
                            Intent intent = new Intent(getAttachActivity(), GroupExplainActivity.class);
                            intent.putExtra("id", list.get(position).getId());
                            startActivity(intent);
                        }

                    }
                }
            }
        });

    }

    @Override
    protected boolean userLazy() {
        return true;
    }

    @Override
    public void setData(Object data) {

    }

    /**
     * The presenter is built from the application component reached through the attached activity,
     * so it is only valid once the fragment is attached.
     */
    @Override
    public NewSearchUserPresenter obtainPresenter() {
        return new NewSearchUserPresenter(ArtUtils.obtainAppComponentFromContext(getAttachActivity()));
    }

    @Override
    public void showLoading() {

    }

    /**
     * Ends both the refresh and load-more indicators, whichever one is running. refresh_layout is
     * null-checked because this can run before initData has bound it.
     */
    @Override
    public void hideLoading() {
        LoadingDialogUtil.cancel();
        LoadingDialogUtil.cancel();
        if (refresh_layout != null) {
            refresh_layout.finishRefresh();
            refresh_layout.finishLoadMore();
        }
    }

    /**
     * Preconditions.checkNotNull throws on a null message before any toast is shown.
     */
    @Override
    public void showMessage(String message) {
        Preconditions.checkNotNull(message);
        ToastUtils.showLong(getAttachActivity(), message);
    }


    /**
     * Puts a NoNetworkView in the people list as its empty view. Its retry callback starts an auto
     * refresh, which goes through the onRefresh listener, only when a network is available;
     * otherwise it shows the same toast again. The callback always returns false.
     */
    public void showNoHTTP() {
        ToastUtils.showLong(getAttachActivity(), R.string.net_not_goode);
        mAdapter.setEmptyView(new NoNetworkView(getContext(), new NoNetworkView.OnBackClickListener() {
            @Override
            public boolean OnBackClickEvent() {
                if (ShanCommonUtil.isNetworkAvailableAll(getContext())) {
                    refresh_layout.autoRefresh();
                } else {
                    ToastUtils.showLong(getAttachActivity(), R.string.net_not_goode);
                }
                return false;
            }
        }));
    }

    /**
     * Single entry point for presenter results, routed by message.what: 1 follow result, 2 page of
     * people, 10 recommendations, 9876 live state, 30004 certification dialog. Codes not listed
     * are ignored.
     */
    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                LoadingDialogUtil.cancel();
                FollowEventBean responseBean = new FollowEventBean();
                responseBean = (FollowEventBean) message.obj;
                // Re-broadcasts the follow result as a FollowEvent built from message.str, the
                // bean's user fields and message.arg1. Subscribers such as follow() below then
                // update their rows.
                EventBus.getDefault().post(new FollowEvent(-1, message.str, responseBean.getUserImage(), responseBean.getUsersmNum(), responseBean.getUsernickName(), responseBean.getUserremarkName(), message.arg1));
                break;
            case 2:
                LoadingDialogUtil.cancel();
                msgUserData = (List<SearchPeopleBean>) message.obj;
                // A null payload is treated as an empty page, so setListData still runs and its
                // empty callback can show the placeholder.
                if (msgUserData == null) {
                    msgUserData = new ArrayList<>();
                }
                // The placeholder is hidden first; onEmptyEvent below shows it again when the
                // adapter ends up with no rows.
                null_img.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                // Only a refresh that returned rows jumps back to the top; load-more keeps the
                // scroll position.
                if (isRefresh && msgUserData.size() > 0) {
                    mRecyclerView.scrollToPosition(0);
                }
                // The 20 here matches the page size sent in every search request. Example: a
                // refresh response calls onRefreshEvent and sets page to 2, and each later
                // load-more page calls onLoadMoreEvent and adds one.
                ShanCommonUtil.setListData(isRefresh, 20, mAdapter, msgUserData,
                        refresh_layout,
                        new ShanCommonUtil.OnNextPageListener() {
                            @Override
                            public void onLoadMoreEvent() {
                                page++;
                            }

                            @Override
                            public void onRefreshEvent() {
                                page = 2;
                            }

                            @Override
                            public void onEmptyEvent() {
                                null_img.setVisibility(View.VISIBLE);
                                mRecyclerView.setVisibility(View.GONE);
                            }
                        });
                break;
            case 10:
                RecommendUserAndGroupBean mRecommendUserAndGroupBean = (RecommendUserAndGroupBean) message.obj;
                // A null payload leaves the podium and group strip as they were.
                if (mRecommendUserAndGroupBean != null) {
                    recommendUserAndGroup(mRecommendUserAndGroupBean);
                }
                break;
            case 9876:
                // The payload is a string: "0" hides the live button and stops its animation, "1"
                // shows it and starts cycleAnim. Any other value leaves the button unchanged.
                String isLive = (String) message.obj;
                if (TextUtils.equals("0", isLive)) {//未开播
                    rl_live.setVisibility(View.GONE);
                    if (cycleAnim != null) {
                        cycleAnim.cancel();
                        iv_live.clearAnimation();
                    }
                } else if (TextUtils.equals("1", isLive)) {//开播
                    rl_live.setVisibility(View.VISIBLE);
                    iv_live.startAnimation(cycleAnim);
                }

                break;
            case 30004:
                // The dialog is shown only while the fragment is marked visible. It is created
                // once with an empty close callback and reused on later messages.
                if (isVisibleToUser) {
                    if (personCerDialog == null) {
                        personCerDialog = new PersonCerDialog(getAttachActivity());
                        personCerDialog.setOnCloseClick(new PersonCerDialog.OnCloseClick() {
                            @Override
                            public void onClose() {

                            }
                        });
                    }
                    personCerDialog.show();
                }
                break;

        }
    }

    /**
     * Fills the podium by the number of recommended users. One user goes to the center slot and
     * the other two slots become INVISIBLE, keeping their space. Two users fill slots one and two,
     * and slot three becomes INVISIBLE. With three or more, only indexes 0 to 2 are used. An empty
     * or null list hides the whole podium. A null entry leaves its slot's previous visibility,
     * content and click target unchanged. Each filled slot shows the avatar, the visit count
     * formatted by VideoUtil.toWatchCount and the nickname, and opens MyWorldActivity with the
     * user id as "linkId" and type 0.
     */
    private void recommendUserAndGroup(RecommendUserAndGroupBean mRecommendUserAndGroupBean) {
        if (mRecommendUserAndGroupBean != null) {
            if (mRecommendUserAndGroupBean.getRecommendUsers() != null && mRecommendUserAndGroupBean.getRecommendUsers().size() > 0) {
                lt_top_rank.setVisibility(View.VISIBLE);
                // Only slot one is used here; INVISIBLE, not GONE, keeps the two empty side slots
                // in place so the single user stays centered.
                if (mRecommendUserAndGroupBean.getRecommendUsers().size() == 1) {
                    if (mRecommendUserAndGroupBean.getRecommendUsers().get(0) != null) {
                        rl_recommend_two.setVisibility(View.INVISIBLE);
                        rl_recommend_one.setVisibility(View.VISIBLE);
                        rl_recommend_three.setVisibility(View.INVISIBLE);
                        //头像
                        ShanImageLoader.headWith(this, mRecommendUserAndGroupBean.getRecommendUsers().get(0).getAvatar(), iv_head_one);
                        //人气
                        tv_visit_one.setText(VideoUtil.toWatchCount("" + mRecommendUserAndGroupBean.getRecommendUsers().get(0).getVisitNum()));
                        //名字
                        tv_user_name_one.setText(mRecommendUserAndGroupBean.getRecommendUsers().get(0).getNickName());
                        rl_recommend_one.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                intent.putExtra("linkId", mRecommendUserAndGroupBean.getRecommendUsers().get(0).getUserId());
                                intent.putExtra("type", 0);
                                intent.setClass(getAttachActivity(), MyWorldActivity.class);
                                startActivity(intent);
                            }
                        });
                    }
                } else if (mRecommendUserAndGroupBean.getRecommendUsers().size() == 2) {
                    // Set before the null checks, so slot three is hidden even when entries 0 or 1
                    // are null.
                    rl_recommend_three.setVisibility(View.INVISIBLE);
                    if (mRecommendUserAndGroupBean.getRecommendUsers().get(0) != null) {
                        rl_recommend_one.setVisibility(View.VISIBLE);
                        ShanImageLoader.headWith(this, mRecommendUserAndGroupBean.getRecommendUsers().get(0).getAvatar(), iv_head_one);
                        tv_visit_one.setText(VideoUtil.toWatchCount("" + mRecommendUserAndGroupBean.getRecommendUsers().get(0).getVisitNum()));
                        tv_user_name_one.setText(mRecommendUserAndGroupBean.getRecommendUsers().get(0).getNickName());
                        rl_recommend_one.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                intent.putExtra("linkId", mRecommendUserAndGroupBean.getRecommendUsers().get(0).getUserId());
                                intent.putExtra("type", 0);
                                intent.setClass(getAttachActivity(), MyWorldActivity.class);
                                startActivity(intent);
                            }
                        });
                    }
                    if (mRecommendUserAndGroupBean.getRecommendUsers().get(1) != null) {
                        rl_recommend_two.setVisibility(View.VISIBLE);
                        ShanImageLoader.headWith(this, mRecommendUserAndGroupBean.getRecommendUsers().get(1).getAvatar(), iv_head_two);
                        tv_visit_two.setText(VideoUtil.toWatchCount("" + mRecommendUserAndGroupBean.getRecommendUsers().get(1).getVisitNum()));
                        tv_user_name_two.setText(mRecommendUserAndGroupBean.getRecommendUsers().get(1).getNickName());
                        rl_recommend_two.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                intent.putExtra("linkId", mRecommendUserAndGroupBean.getRecommendUsers().get(1).getUserId());
                                intent.putExtra("type", 0);
                                intent.setClass(getAttachActivity(), MyWorldActivity.class);
                                startActivity(intent);
                            }
                        });
                    }
                } else if (mRecommendUserAndGroupBean.getRecommendUsers().size() >= 3) {
                    if (mRecommendUserAndGroupBean.getRecommendUsers().get(0) != null) {
                        rl_recommend_one.setVisibility(View.VISIBLE);
                        ShanImageLoader.headWith(this, mRecommendUserAndGroupBean.getRecommendUsers().get(0).getAvatar(), iv_head_one);
                        tv_visit_one.setText(VideoUtil.toWatchCount("" + mRecommendUserAndGroupBean.getRecommendUsers().get(0).getVisitNum()));
                        tv_user_name_one.setText(mRecommendUserAndGroupBean.getRecommendUsers().get(0).getNickName());
                        rl_recommend_one.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                intent.putExtra("linkId", mRecommendUserAndGroupBean.getRecommendUsers().get(0).getUserId());
                                intent.putExtra("type", 0);
                                intent.setClass(getAttachActivity(), MyWorldActivity.class);
                                startActivity(intent);
                            }
                        });
                    }
                    if (mRecommendUserAndGroupBean.getRecommendUsers().get(1) != null) {
                        rl_recommend_two.setVisibility(View.VISIBLE);
                        ShanImageLoader.headWith(this, mRecommendUserAndGroupBean.getRecommendUsers().get(1).getAvatar(), iv_head_two);
                        tv_visit_two.setText(VideoUtil.toWatchCount("" + mRecommendUserAndGroupBean.getRecommendUsers().get(1).getVisitNum()));
                        tv_user_name_two.setText(mRecommendUserAndGroupBean.getRecommendUsers().get(1).getNickName());
                        rl_recommend_two.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                intent.putExtra("linkId", mRecommendUserAndGroupBean.getRecommendUsers().get(1).getUserId());
                                intent.putExtra("type", 0);
                                intent.setClass(getAttachActivity(), MyWorldActivity.class);
                                startActivity(intent);
                            }
                        });
                    }
                    if (mRecommendUserAndGroupBean.getRecommendUsers().get(2) != null) {
                        rl_recommend_three.setVisibility(View.VISIBLE);
                        ShanImageLoader.headWith(this, mRecommendUserAndGroupBean.getRecommendUsers().get(2).getAvatar(), iv_head_three);
                        tv_visit_three.setText(VideoUtil.toWatchCount("" + mRecommendUserAndGroupBean.getRecommendUsers().get(2).getVisitNum()));
                        tv_user_name_three.setText(mRecommendUserAndGroupBean.getRecommendUsers().get(2).getNickName());
                        rl_recommend_three.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                intent.putExtra("linkId", mRecommendUserAndGroupBean.getRecommendUsers().get(2).getUserId());
                                intent.putExtra("type", 0);
                                intent.setClass(getAttachActivity(), MyWorldActivity.class);
                                startActivity(intent);
                            }
                        });
                    }
                }
            } else {
                lt_top_rank.setVisibility(View.GONE);
            }
            // Groups are copied into the shared list in place before setNewData(list), so the
            // click handler's position lookups match what the adapter shows. When no groups
            // arrive, only the strip is hidden and list keeps its old entries.
            if (mRecommendUserAndGroupBean.getRecommendGroups() != null && mRecommendUserAndGroupBean.getRecommendGroups().size() > 0) {
                rcv_group_look.setVisibility(View.VISIBLE);
                list.clear();
                list.addAll(mRecommendUserAndGroupBean.getRecommendGroups());
                mGroupLookPeopleAdapter.setNewData(list);
            } else {
                rcv_group_look.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Starts an auto refresh whenever the people list has no rows or its adapter does not exist
     * yet, so returning to an empty screen retries the load. The null checks cover calls that come
     * before initData.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mAdapter == null) {
            if (refresh_layout != null) {
                refresh_layout.autoRefresh();
            }
        } else if (mAdapter.getData().size() <= 0) {
            if (refresh_layout != null) {
                refresh_layout.autoRefresh();
            }
        }
    }

    /**
     * A dialog still showing when its activity goes away is reported as a leaked window, so it is
     * dismissed before super.onDestroy().
     */
    @Override
    public void onDestroy() {
        if (personCerDialog != null && personCerDialog.isShowing()) {
            personCerDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Every row whose user id equals the event's id gets the event's follow flag as a string and
     * is redrawn alone; several rows for the same user are all updated.
     */
    @Subscriber(mode = ThreadMode.MAIN)  //订阅方法执行在主线程
    public void follow(FollowEvent followEvent) {
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            if (mAdapter.getItem(i).getUserId().equals(followEvent.getUserId())) {
                mAdapter.getItem(i).setAttentionStatus(followEvent.getFollowFlag() + "");
                mAdapter.notifyItemChanged(i);
            }
        }
    }

    private PersonCerDialog personCerDialog;

    /*
     * 旋转动画
     * */
    public Animation shakeAnimation(int counts) {
        Animation translateAnimation = new RotateAnimation(0f, 10f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setRepeatCount(Animation.INFINITE);
        translateAnimation.setDuration(3000);
        return translateAnimation;
    }

    /**
     * Set by both onHiddenChanged and setUserVisibleHint, so it follows either show/hide
     * transactions or pager visibility. Case 30004 reads it to decide whether to show the dialog.
     */
    private boolean isVisibleToUser = false;

    /**
     * Covers fragments switched by show/hide: each time the fragment becomes visible it asks the
     * presenter for the live state again, and the answer comes back as case 9876.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        isVisibleToUser = !hidden;
        if (isVisibleToUser) {
            mPresenter.queryHasOnLive(Message.obtain(this, "msg"));
        }
        super.onHiddenChanged(hidden);
    }

    /**
     * Covers pager-style visibility. Becoming visible refreshes an empty list and re-queries the
     * live state; becoming invisible dismisses a showing certification dialog so it does not stay
     * over another page.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            if (mAdapter == null) {
                if (refresh_layout != null) {
                    refresh_layout.autoRefresh();
                }
            } else if (mAdapter.getData().size() <= 0) {
                if (refresh_layout != null) {
                    refresh_layout.autoRefresh();
                }
            }
            mPresenter.queryHasOnLive(Message.obtain(this, "msg"));
        } else {
            //关闭弹窗
            if (personCerDialog != null && personCerDialog.isShowing()) {
                personCerDialog.dismiss();
            }
        }
    }

    public void updateListByCity(String city) {
    }
}
