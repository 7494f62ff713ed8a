/*
 * Shows user search results for a keyword taken from the fragment arguments, with an "all" or
 * "online only" filter, pull-to-refresh, paging by 20 and a follow button on each row. Every fetch
 * goes through the presenter's getSearch with the filter as clickType, and results come back to
 * handleMessage as what 0, where ShanCommonUtil.setListData fills the adapter and its callbacks
 * move the page counter. A follow tap posts a FollowEvent and calls the presenter's attention. The
 * subscriber follow() finds the row by user id and repaints it, and what 1 reposts the event with
 * the server's flag.
 */
package com.bf.shanmi.mvp.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.LoginUserInfoUtil;
import com.bf.shanmi.event.FollowEvent;
import com.bf.shanmi.mvp.model.entity.SearchUserBean;
import com.bf.shanmi.mvp.presenter.NewSearchUserPresenter;
import com.bf.shanmi.mvp.ui.activity.PersonalPageActivity;
import com.bf.shanmi.mvp.utils.KasumiUtils;
import com.bf.shanmi.mvp.utils.VideoUtil;
import com.bf.shanmi.view.MiRingLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huawei.mediacloud.svdemo.utils.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class NewSearchUserFragment extends BaseFragment<NewSearchUserPresenter> implements IView {
    @BindView(R.id.small_layout)
    SmartRefreshLayout refresh_layout;
    @BindView(R.id.rcv_user)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_click_all)
    LinearLayout ll_click_all;
    @BindView(R.id.ll_click_online)
    LinearLayout ll_click_online;
    @BindView(R.id.iv_is_all)
    ImageView iv_is_all;
    @BindView(R.id.iv_is_online)
    ImageView iv_is_online;
    @BindView(R.id.tv_is_all)
    TextView tv_is_all;
    @BindView(R.id.tv_is_online)
    TextView tv_is_online;
    /**
     * Search keyword read in initData from the "keyword" argument, and also handed to
     * matcherSearchTitle so matches in names are drawn in red.
     */
    private String key;
    /**
     * Page that the next load-more asks for. The setListData callbacks set it to 2 after page 1 is
     * shown and add one after each further page, so requests go 1, 2, 3 and so on.
     */
    private int page = 1;
    private int userpostion = -1;
    /**
     * Set true for the first load, a refresh and a filter switch, and false for load-more. It is
     * handed to setListData together with each arriving result.
     */
    private boolean isRefresh = true;
    private int clickType = 0;//0--全部,1--只看在线
    /**
     * Cleared by the refresh and load-more listeners and set again only when a result arrives in
     * handleMessage case 0.
     */
    private boolean isCanClick = true;//加载中禁止切换
    /**
     * List the adapter is built on. handleMessage points this field at each newly arrived result
     * list.
     */
    List<SearchUserBean.SearchResultUserBean> msgUserData = new ArrayList<>();
    private BaseQuickAdapter<SearchUserBean.SearchResultUserBean, BaseViewHolder> userAdapter;

    public static NewSearchUserFragment newInstance() {
        NewSearchUserFragment fragment = new NewSearchUserFragment();
        return fragment;
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_new_user, container, false);
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        //获取关键字
        key = this.getArguments().getString("keyword");
        // Order matters: the filter views, the adapter and the refresh listeners are set up before
        // the first page-1 request, so its answer in handleMessage has an adapter to fill.
        initClickType(clickType);
        initRecyclerView();
        initListener();
        KasumiUtils.setLocation();
        mPresenter.getSearch(Message.obtain(this, "msg"), key, clickType + "", "1", "20");
        Logger.e("type1", clickType + "");

    }

    /**
     * Paints the two filter indicators for type 0 (all) or 1 (online) and leaves clickability
     * alone. Any other value changes nothing.
     */
    private void initClickType(int clickType) {
        if (clickType == 0) {
            iv_is_all.setImageResource(R.drawable.search_check_yes);
            iv_is_online.setImageResource(R.drawable.search_check_no);
            tv_is_all.setTextColor(getResources().getColor(R.color.search_yellow));
            tv_is_online.setTextColor(getResources().getColor(R.color.search_gray));
        } else if (clickType == 1) {
            iv_is_all.setImageResource(R.drawable.search_check_no);
            iv_is_online.setImageResource(R.drawable.search_check_yes);
            tv_is_all.setTextColor(getResources().getColor(R.color.search_gray));
            tv_is_online.setTextColor(getResources().getColor(R.color.search_yellow));
        }
    }

    private void initListener() {
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always asks for page 1 with the current filter and locks the filter
                // buttons until the answer arrives.
                isRefresh = true;
                isCanClick = false;
                mPresenter.getSearch(Message.obtain(NewSearchUserFragment.this, "msg"), key, clickType + "", "1", "20");
                Log.e("type2", clickType + "");
            }
        });
        refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for the page held in page with the same filter. isRefresh false tells
                // setListData that this result is a further page.
                isRefresh = false;
                isCanClick = false;
                mPresenter.getSearch(Message.obtain(NewSearchUserFragment.this, "msg"), getArguments().getString("keyword"), clickType + "", page + "", "20");
                Log.e("type3", clickType + "");
            }
        });
    }

    private void initRecyclerView() {
        // 解决调用 notifyItemChanged 闪烁问题,取消默认动画
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        userAdapter = new BaseQuickAdapter<SearchUserBean.SearchResultUserBean, BaseViewHolder>(R.layout.item_search_new_user, msgUserData) {
            @Override
            protected void convert(BaseViewHolder helper, SearchUserBean.SearchResultUserBean item) {
                TextView tvTitle = helper.getView(R.id.tv_title);
                TextView tvUserId = helper.getView(R.id.tv_user_id);
                TextView tvTopicAttention = helper.getView(R.id.add_attention_tv);
                TextView tvFanNum = helper.getView(R.id.tv_fans_num);
                TextView tvCheck = helper.getView(R.id.tv_check);
                TextView tvOnlineState = helper.getView(R.id.tv_online_type);
                MiRingLayout imageView = helper.getView(R.id.civ_head);
                imageView.setHttpImage(item.getAvatar());
                imageView.setHttpRing(item.getAuthIconUrl());
                if (!TextUtils.isEmpty(item.getApprove())){
                    tvCheck.setVisibility(View.VISIBLE);
                    tvCheck.setText(item.getApprove());
                }else {
                    tvCheck.setVisibility(View.GONE);
                }
                // An online status of "0" shows the online badge; any other value hides it.
                if(item.getOnlineStatus().equals("0")){
                    tvOnlineState.setVisibility(View.VISIBLE);
                } else{

                    tvOnlineState.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(item.getName())) {
                    // Names longer than 8 characters are cut to 8 plus "...". For example, a
                    // 10-character name shows as 11 characters before the keyword is highlighted.
                    if (item.getName().length()>8){
                        tvTitle.setText(KasumiUtils.matcherSearchTitle(Color.RED, item.getName().substring(0,8)+"...", key));
                    }else {
                        tvTitle.setText(KasumiUtils.matcherSearchTitle(Color.RED, item.getName(), key));
                    }
                }
                tvUserId.setText("ID:" + item.getSmNum());

                if (!TextUtils.isEmpty(item.getFanNum())) {
                    tvFanNum.setText("|  粉丝:"+item.getFanNum());
                }

                // Tapping the avatar opens the personal page and passes the row's user id as
                // "linkId".
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), PersonalPageActivity.class);
                        intent.putExtra("linkId", item.getUserId());
                        startActivity(intent);
                    }
                });
                // 文字颜色和背景切换
                if (item.getUserId().equals(LoginUserInfoUtil.getLoginUserInfoBean().getUserId())) {
                    tvTopicAttention.setVisibility(View.GONE);
                } else {
                    tvTopicAttention.setVisibility(View.VISIBLE);
                    switch (item.getAttention()) {
                        case "3":
                        case "0":
                            // 关注
                            tvTopicAttention.setText(String.format("+ %1$s", "关注"));
                            tvTopicAttention.setTextColor(getResources().getColor(R.color.colorTextWhite));
                            tvTopicAttention.setBackgroundResource(R.drawable.bg_acction_selected);
                            break;
                        case "1":
                            //已关注
                            tvTopicAttention.setText("已关注");
                            tvTopicAttention.setBackgroundResource(R.drawable.bg_acction_selected_guanzhu);
                            tvTopicAttention.setTextColor(getResources().getColor(R.color.text_9A9A9A));
                            break;
                        case "2":
                            //互相关注
                            tvTopicAttention.setText("互相关注");
                            tvTopicAttention.setBackgroundResource(R.drawable.bg_acction_selected_guanzhu);
                            tvTopicAttention.setTextColor(getResources().getColor(R.color.text_9A9A9A));
                            break;

                    }
                }


                tvTopicAttention.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        userpostion = helper.getAdapterPosition();
                        // The loading dialog opened here is closed in handleMessage case 1 when
                        // the attention answer arrives.
                        LoadingDialogUtil.show(getContext());
                        // The event is posted before the server call so that follow() repaints
                        // this row, once the tap is handled, with the flag from VideoUtil.toFollow.
                        // handleMessage case 1 posts again once the server answers.
                        EventBus.getDefault().post(new FollowEvent(-1, item.getUserId(), VideoUtil.toFollow(item.getAttention())));
                        mPresenter.attention(Message.obtain(NewSearchUserFragment.this,"msg"), item.getUserId(), VideoUtil.toFollow(item.getAttention()));

                    }
                });
            }
        };
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(userAdapter);
    }

    @OnClick({R.id.ll_click_all, R.id.ll_click_online})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_click_all:
                if (isCanClick) {
                    LoadingDialogUtil.show(getContext());
                    clickType = 0;
                    changeClickType(clickType);
                    msgUserData.clear();
                    isRefresh = true;
                    KasumiUtils.setLocation();
                    mPresenter.getSearch(Message.obtain(this, "msg"), getArguments().getString("keyword"), clickType + "", "1", "20");
                    Log.e("type4", clickType + "");

                }

                break;
            case R.id.ll_click_online:
                if (isCanClick){
                    LoadingDialogUtil.show(getContext());
                    clickType=1;
                    changeClickType(clickType);
                    msgUserData.clear();
                    isRefresh=true;
                    KasumiUtils.setLocation();
                    mPresenter.getSearch(Message.obtain(this, "msg"), getArguments().getString("keyword"),clickType+"","1","20");
                    Log.e("type5", clickType + "");
                }
                break;
        }
    }

    /**
     * Does the same painting as initClickType and also makes the active option unclickable, so
     * tapping the current filter again sends no request.
     */
    private void changeClickType(int clickType) {
        if (clickType == 1) {
            iv_is_all.setImageResource(R.drawable.search_check_no);
            iv_is_online.setImageResource(R.drawable.search_check_yes);
            tv_is_all.setTextColor(getResources().getColor(R.color.search_gray));
            tv_is_online.setTextColor(getResources().getColor(R.color.search_yellow));
            ll_click_all.setClickable(true);
            ll_click_online.setClickable(false);
        } else if (clickType == 0) {
            iv_is_all.setImageResource(R.drawable.search_check_yes);
            iv_is_online.setImageResource(R.drawable.search_check_no);
            tv_is_all.setTextColor(getResources().getColor(R.color.search_yellow));
            tv_is_online.setTextColor(getResources().getColor(R.color.search_gray));
            ll_click_all.setClickable(false);
            ll_click_online.setClickable(true);
        }
    }

    @Nullable
    @Override
    public NewSearchUserPresenter obtainPresenter() {
        // The presenter is built from the application component taken from the hosting activity.
        return new NewSearchUserPresenter(ArtUtils.obtainAppComponentFromContext(getActivity()));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
// The null check covers calls that arrive after the bound views are cleared. Both the refresh and
// the load-more animations are ended, whichever one ran.
if(refresh_layout != null){
        refresh_layout.finishRefresh();
        refresh_layout.finishLoadMore();
}}

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        // what 0 carries a SearchUserBean result; what 1 carries a follow answer, with the user id
        // in str and the new follow flag in arg1.
        switch (message.what) {
            case 0:
                LoadingDialogUtil.cancel();
                SearchUserBean data = (SearchUserBean) message.obj;
                isCanClick = true;
                // The field now points at the list that just arrived, which setListData gets
                // together with isRefresh and the page size 20.
                msgUserData = data.getList();
                ShanCommonUtil.setListData(isRefresh, 20, userAdapter, msgUserData, refresh_layout, new ShanCommonUtil.OnNextPageListener() {
                    @Override
                    public void onLoadMoreEvent() {
                        // A further page arrived, so the next load-more asks for the page after
                        // it.
                        page++;
                    }

                    @Override
                    public void onRefreshEvent() {
                        // Page 1 was shown again, so the next load-more must ask for page 2.
                        page = 2;
                    }

                    @Override
                    public void onEmptyEvent() {
                        // When no rows come back, the adapter gets an empty view with a no-data
                        // message in place of the list.
                        View view = LayoutInflater.from(getActivity()).inflate(R.layout.all_null_lyout, null);
                        TextView nulltv = view.findViewById(R.id.null_tv);
                        nulltv.setText("暂无数据");
                        nulltv.setVisibility(View.VISIBLE);
                        userAdapter.setEmptyView(view);
                    }
                });
                break;
            case 1:
                LoadingDialogUtil.cancel();
                // Reposts the event with the flag the server returned, so that subscribers, this
                // fragment's follow() among them, show the stored state.
                EventBus.getDefault().post(new FollowEvent(-1, message.str, message.arg1));
                break;
        }


    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void follow(FollowEvent followEvent) {
        for (int i = 0; i < userAdapter.getData().size(); i++) {
            if (userAdapter.getItem(i).getUserId().equals(followEvent.getUserId())) {
                userAdapter.getItem(i).setAttention(followEvent.getFollowFlag()+"");
                userAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

}
