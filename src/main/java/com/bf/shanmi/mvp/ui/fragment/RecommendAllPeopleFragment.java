/*
 * Shows a paged list of people plus a header with up to three recommended users. initData reads
 * the search condition and city from the arguments, wires the list and pull-to-refresh, then asks
 * the presenter for the recommendations and the first page of people. Replies come back through
 * handleMessage: what 10 fills the header, what 2 hands a page to ShanCommonUtil.setListData, and
 * what 1 posts a FollowEvent on the EventBus. The listeners set isRefresh and read page before
 * each request; the setListData callbacks move page forward once a reply arrives. follow() takes
 * FollowEvent posts on the main thread and updates the attention status of matching rows in place.
 */
package com.bf.shanmi.mvp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.DisplayUtils;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.app.utils.VideoUtil;
import com.bf.shanmi.event.FollowEvent;
import com.bf.shanmi.mvp.model.entity.FollowEventBean;
import com.bf.shanmi.mvp.model.entity.RecommendUserAndGroupBean;
import com.bf.shanmi.mvp.model.entity.SearchPeopleBean;
import com.bf.shanmi.mvp.presenter.NewSearchUserPresenter;
import com.bf.shanmi.mvp.ui.activity.MyWorldActivity;
import com.bf.shanmi.mvp.ui.adapter.NewRecommendPeopleAdapter;
import com.bf.shanmi.view.decoration.DividerDecoration;
import com.bf.shanmi.view.widget.EmptyView;
import com.bf.shanmi.view.widget.NoNetworkView;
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

public class RecommendAllPeopleFragment extends BaseFragment<NewSearchUserPresenter> implements IView {

    private View mRootView;
    private SmartRefreshLayout refresh_layout;
    private RecyclerView mRecyclerView;
    private NewRecommendPeopleAdapter mAdapter;

    /**
     * The list handed to the adapter when it is built. Each page reply in handleMessage assigns
     * the reply's list to this field, so after the first reply it points at the latest page rather
     * than the list the adapter started with.
     */
    private List<SearchPeopleBean> msgUserData = new ArrayList<>();

    /**
     * Page number sent with the next load-more request. It starts at 1 for the first load. The
     * setListData callbacks change it: onRefreshEvent sets it to 2 and onLoadMoreEvent adds one.
     * So if a refresh reply triggers onRefreshEvent, the next load-more asks for page 2, and once
     * that reply triggers onLoadMoreEvent, page becomes 3.
     */
    private int page = 1;
    /**
     * Filters sent with every people query. Nothing in this class ever assigns sex, so it always
     * goes out as an empty string.
     */
    private String cityName = "";
    private String sex = "";
    /**
     * Search condition from the arguments. The recommendation header is shown only while it is
     * empty.
     */
    private String condition = "";
    /**
     * True for the first load and for pull-to-refresh, false for load-more. Set just before each
     * request and read when the page reply reaches handleMessage, so setListData knows which kind
     * of request the reply answers.
     */
    private boolean isRefresh = true;

    /**
     * Header container and its three slots. Slot one takes recommended user 0, slot two user 1 and
     * slot three user 2.
     */
    private View lt_top_rank;
    private View rl_recommend_two;
    private View rl_recommend_one;
    private View rl_recommend_three;

    private ImageView iv_head_two;
    private ImageView iv_head_one;
    private ImageView iv_head_three;

    private TextView tv_visit_two;
    private TextView tv_visit_one;
    private TextView tv_visit_three;

    private TextView tv_user_name_two;
    private TextView tv_user_name_one;
    private TextView tv_user_name_three;
    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle arg2) {
        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it to the container.
        mRootView = inflater.inflate(R.layout.fragment_all_recommend_people, container, false);
        mRecyclerView = mRootView.findViewById(R.id.rcv_people);
        refresh_layout = mRootView.findViewById(R.id.small_layout);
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
        return mRootView;
    }
    /**
     * Puts condition and cityName in the argument Bundle so the framework keeps them across
     * recreation; initData reads them back under the same keys.
     */
    public static RecommendAllPeopleFragment newInstance(String condition,String cityName) {

        Bundle args = new Bundle();
        args.putString("condition",condition);
        args.putString("cityName",cityName);
        RecommendAllPeopleFragment fragment = new RecommendAllPeopleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean userLazy() {
        return false;
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // If the fragment was created without newInstance, the empty-string defaults stay. A null
        // passed to newInstance comes back as null here, and TextUtils.isEmpty treats null
        // condition as empty.
        if (getArguments() != null) {
            condition = getArguments().getString("condition");
            cityName = getArguments().getString("cityName");
        }
        // The adapter and refresh listeners must exist before the requests go out, because the
        // replies in handleMessage use mAdapter and refresh_layout.
        initRecyclerView();
        initListener();
        // Two independent requests: the header recommendations, then the first page of 20 people
        // using page 1.
        mPresenter.queryRecommendUserAndGroup(Message.obtain(this, ""));
        mPresenter.getCitySearchPeople2(Message.obtain(this, ""), condition, cityName, page+"", "20", sex);
    }

    private void initRecyclerView() {
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getAttachActivity(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new NewRecommendPeopleAdapter(getAttachActivity(),msgUserData );
        mRecyclerView.setAdapter(mAdapter);
        // The count check keeps the 16dp divider from being added twice if this setup runs again
        // on the same RecyclerView.
        if (mRecyclerView.getItemDecorationCount() == 0) {
            mRecyclerView.addItemDecoration(new DividerDecoration(getAttachActivity(), LinearLayoutManager.VERTICAL, DisplayUtils.dp2px(getAttachActivity(),16), getAttachActivity().getResources().getColor(R.color.color_f8f8f8)));
        }
        // With nested scrolling off, the list does not pass its scroll events on to scrolling
        // parents.
        mRecyclerView.setNestedScrollingEnabled(false);
    }
    private void initListener() {
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh reloads both the header and the list, and asks for the literal page
                // "1" instead of the page field. The page field is then reset through
                // onRefreshEvent when the reply arrives.
                isRefresh = true;
                mPresenter.queryRecommendUserAndGroup(Message.obtain(RecommendAllPeopleFragment.this, ""));
                mPresenter.getCitySearchPeople2(Message.obtain(RecommendAllPeopleFragment.this, ""), condition, cityName,"1", "20", sex);

            }
        });
        refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more does not reload the header. It asks for whatever page the last reply's
                // callback left in the page field.
                isRefresh = false;
                mPresenter.getCitySearchPeople2(Message.obtain(RecommendAllPeopleFragment.this, ""), condition, cityName, page+"", "20", sex);
            }
        });
    }

    @Override
    public NewSearchUserPresenter obtainPresenter() {
        // The presenter is built from the application component taken from the attached activity.
        return new NewSearchUserPresenter(ArtUtils.obtainAppComponentFromContext(getAttachActivity()));
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
        LoadingDialogUtil.cancel();
        LoadingDialogUtil.cancel();
        // refresh_layout stays null until initView runs. Both finish calls are made because either
        // a refresh or a load-more may be the one in progress.
        if (refresh_layout != null) {
            refresh_layout.finishRefresh();
            refresh_layout.finishLoadMore();
        }
    }

    @Override
    public void showMessage(String message) {
        // A null message throws here before any toast is shown.
        Preconditions.checkNotNull(message);
        ToastUtils.showLong(getAttachActivity(), message);
    }

    public void showNoHTTP() {
        ToastUtils.showLong(getAttachActivity(), R.string.net_not_goode);
        // Sets a no-network view as the adapter's empty view. Its retry action calls autoRefresh,
        // which runs the onRefresh listener above, but only when a network is available; otherwise
        // it shows the toast again.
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

    @Override
    public void handleMessage(Message message) {
        // Reply codes from the presenter: 10 carries the recommendation bean, 1 a follow result, 2
        // a page of people. Any other code is ignored.
        switch (message.what) {
            case 10:
                // The header is left as it is when the bean is null.
                RecommendUserAndGroupBean mRecommendUserAndGroupBean = (RecommendUserAndGroupBean) message.obj;
                if (mRecommendUserAndGroupBean != null) {
                   recommendUserAndGroup(mRecommendUserAndGroupBean);

                }
                break;
            case 1:
                LoadingDialogUtil.cancel();
                FollowEventBean followEventBean = new FollowEventBean();
                // The new instance is replaced at once by the message payload. The event is built
                // from the bean's user fields together with message.str and message.arg1.
                followEventBean = (FollowEventBean) message.obj;

                EventBus.getDefault().post(new FollowEvent(-1, message.str,
                        followEventBean.getUserImage(),
                        followEventBean.getUsersmNum(),
                        followEventBean.getUsernickName(), followEventBean.getUserremarkName(), message.arg1));
                break;
            case 2:
                LoadingDialogUtil.cancel();
                // A null page becomes an empty list, so setListData always receives a non-null
                // list. The list is made visible on every page reply, including an empty one.
                msgUserData = (List<SearchPeopleBean>) message.obj;
                if (msgUserData == null) {
                    msgUserData = new ArrayList<>();
                }
                mRecyclerView.setVisibility(View.VISIBLE);
                // The page size 20 passed here matches the page size sent in every request.
                ShanCommonUtil.setListData(isRefresh, 20, mAdapter,
                        msgUserData, refresh_layout,
                        new ShanCommonUtil.OnNextPageListener() {
                            @Override
                            public void onLoadMoreEvent() {
                                // Advances the page field after a load-more reply, so the next
                                // load-more asks for the following page.
                                page++;
                            }

                            @Override
                            public void onRefreshEvent() {
                                // After a refresh reply, page 1 has just loaded, so the next
                                // load-more must ask for page 2.
                                page = 2;
                            }

                            @Override
                            public void onEmptyEvent() {
                                // Shows the search placeholder image and text as the empty view,
                                // then notifies the adapter so the empty state is drawn.
                                mAdapter.setEmptyView(new EmptyView(getAttachActivity(),
                                        R.mipmap.ico_search_video_bg, "不如换个方式搜索试试"));
                                mAdapter.notifyDataSetChanged();
                            }
                        });
                break;
            default:
                break;
        }
    }
    /**
     * Fills the header from the first three recommended users, keyed on the list size. For size 1,
     * only the middle slot one is filled. For size 2, slots one and two are filled and slot three
     * is hidden. For size 3 or more, indices 0 to 2 fill slots one to three and the rest are
     * ignored, so with 5 users, users 3 and 4 never show. A null entry leaves its slot's
     * visibility and content as they were.
     */
    private void recommendUserAndGroup(RecommendUserAndGroupBean mRecommendUserAndGroupBean) {
        if (mRecommendUserAndGroupBean !=null) {
            // The header needs a non-empty recommendation list and an empty search condition.
            // Otherwise the whole header is hidden.
            if (mRecommendUserAndGroupBean.getRecommendUsers()!=null&&mRecommendUserAndGroupBean.getRecommendUsers().size()>0&&TextUtils.isEmpty(condition)) {
                lt_top_rank.setVisibility(View.VISIBLE);
                // The side slots are set to INVISIBLE rather than GONE, so they keep their space
                // and the single user stays centred. If this one entry is null, no view is touched
                // at all.
                if (mRecommendUserAndGroupBean.getRecommendUsers().size()==1) {
                    if (mRecommendUserAndGroupBean.getRecommendUsers().get(0) !=null) {
                        rl_recommend_two.setVisibility(View.INVISIBLE);
                        rl_recommend_one.setVisibility(View.VISIBLE);
                        rl_recommend_three.setVisibility(View.INVISIBLE);
                        ShanImageLoader.headWith(this, mRecommendUserAndGroupBean.getRecommendUsers().get(0).getAvatar(), iv_head_one);
                        tv_visit_one.setText(VideoUtil.toWatchCount(mRecommendUserAndGroupBean.getRecommendUsers().get(0).getVisitNum() + ""));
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
                }else if (mRecommendUserAndGroupBean.getRecommendUsers().size()==2) {
                    // Each click listener captures the bean and opens MyWorldActivity with that
                    // user's id as linkId and type 0. Every call replaces the slot's previous
                    // listener.
                    rl_recommend_three.setVisibility(View.INVISIBLE);
                    if (mRecommendUserAndGroupBean.getRecommendUsers().get(0) !=null) {
                        rl_recommend_one.setVisibility(View.VISIBLE);
                        ShanImageLoader.headWith(this, mRecommendUserAndGroupBean.getRecommendUsers().get(0).getAvatar(), iv_head_one);
                        tv_visit_one.setText(VideoUtil.toWatchCount(mRecommendUserAndGroupBean.getRecommendUsers().get(0).getVisitNum() + ""));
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
                    // In the two-user case, the second user goes into slot two.
                    if (mRecommendUserAndGroupBean.getRecommendUsers().get(1) !=null) {
                        rl_recommend_two.setVisibility(View.VISIBLE);
                        ShanImageLoader.headWith(this, mRecommendUserAndGroupBean.getRecommendUsers().get(1).getAvatar(), iv_head_two);
                        tv_visit_two.setText(VideoUtil.toWatchCount(mRecommendUserAndGroupBean.getRecommendUsers().get(1).getVisitNum() + ""));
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
                }else if (mRecommendUserAndGroupBean.getRecommendUsers().size() >= 3) {
                    // Only indices 0, 1 and 2 are read, so a longer list never causes an
                    // out-of-range access here.
                    if (mRecommendUserAndGroupBean.getRecommendUsers().get(0) !=null) {
                        rl_recommend_one.setVisibility(View.VISIBLE);
                        ShanImageLoader.headWith(this, mRecommendUserAndGroupBean.getRecommendUsers().get(0).getAvatar(), iv_head_one);
                        tv_visit_one.setText(VideoUtil.toWatchCount(mRecommendUserAndGroupBean.getRecommendUsers().get(0).getVisitNum() + ""));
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
                    if (mRecommendUserAndGroupBean.getRecommendUsers().get(1) !=null) {
                        rl_recommend_two.setVisibility(View.VISIBLE);
                        ShanImageLoader.headWith(this, mRecommendUserAndGroupBean.getRecommendUsers().get(1).getAvatar(), iv_head_two);
                        tv_visit_two.setText(VideoUtil.toWatchCount(mRecommendUserAndGroupBean.getRecommendUsers().get(1).getVisitNum() + ""));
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
                    // Slot three is filled only in this three-or-more branch.
                    if (mRecommendUserAndGroupBean.getRecommendUsers().get(2) !=null) {
                        rl_recommend_three.setVisibility(View.VISIBLE);
                        ShanImageLoader.headWith(this, mRecommendUserAndGroupBean.getRecommendUsers().get(2).getAvatar(), iv_head_three);
                        tv_visit_three.setText(VideoUtil.toWatchCount(mRecommendUserAndGroupBean.getRecommendUsers().get(2).getVisitNum() + ""));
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
            }else {
                // GONE, unlike the INVISIBLE slots, removes the header's space from the layout
                // entirely.
                lt_top_rank.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Runs on the main thread because it changes adapter data and notifies the RecyclerView.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void follow(FollowEvent event) {
        // Scans every row rather than stopping at the first match, so duplicate entries for the
        // same user all get the new follow flag, stored as a string. Each changed row is rebound
        // on its own.
        for(int i=0;i<mAdapter.getData().size();i++){
            if(mAdapter.getItem(i).getUserId().equals(event.getUserId())){
                mAdapter.getItem(i).setAttentionStatus(event.getFollowFlag()+"");
                mAdapter.notifyItemChanged(i);
            }

        }
    }
}
