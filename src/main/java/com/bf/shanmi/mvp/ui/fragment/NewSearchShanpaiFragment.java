/*
 * Shows search results for a keyword in a two-column grid, fetched through the presenter in pages
 * of 20, with pull-to-refresh and load-more. Each request carries a Message addressed to this
 * fragment; the reply comes back through handleMessage with what 0. There its list is appended to
 * msgShanpaiData, the list the adapter holds as its data, and ShanCommonUtil.setListData advances
 * page through the callbacks. The listeners set isRefresh before each request and handleMessage
 * reads it when the reply arrives. Tapping an item opens video detail with the full list, and
 * tapping an avatar opens that user's personal page.
 */
package com.bf.shanmi.mvp.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.model.entity.BaseVideoBean;
import com.bf.shanmi.mvp.model.entity.SearchShanpaiBean;
import com.bf.shanmi.mvp.presenter.NewSearchShanpaiPresenter;
import com.bf.shanmi.mvp.ui.activity.PersonalPageActivity;
import com.bf.shanmi.mvp.utils.GridSpacingItemDecoration;
import com.bf.shanmi.mvp.utils.KasumiUtils;
import com.bf.shanmi.mvp.utils.VideoUtil;
import com.bf.shanmi.view.MiRingLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import me.jessyan.armscomponent.commonsdk.utils.ImageLoader;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

public class NewSearchShanpaiFragment extends BaseFragment<NewSearchShanpaiPresenter> implements IView {

    /**
     * Search keyword from the "keyword" argument. It is sent with every request and used to format
     * titles and nicknames.
     */
    private String key;

    /**
     * Next page number for load-more. A refresh always asks for page 1, so its callback resets
     * this to 2.
     */
    private int page = 1;
    /**
     * True for the first load and for pull-to-refresh, false for load-more. It tells setListData
     * how to treat the reply.
     */
    private boolean isRefresh = true;


    @BindView(R.id.small_layout)
    SmartRefreshLayout refresh_layout;

    @BindView(R.id.rcv_shanpai)
    RecyclerView mRecyclerView;

    private BaseQuickAdapter<BaseVideoBean, BaseViewHolder> shanpaiAdapter;
    /**
     * The adapter's own data list, so changes here are what the grid shows. The same list is
     * passed to video detail.
     */
    private List<BaseVideoBean> msgShanpaiData = new ArrayList<>();

    public static NewSearchShanpaiFragment newInstance() {
        NewSearchShanpaiFragment fragment = new NewSearchShanpaiFragment();
        return fragment;
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_new_shanpai, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // newInstance sets no arguments, so whoever creates the fragment must call setArguments
        // with a bundle holding "keyword". Otherwise getArguments() is null here.
        key = getArguments().getString("keyword");

        initRecyclerView();
        initListener();

        KasumiUtils.setLocation();
        // The first page is "1" with page size "20". The 20 matches the page size later given to
        // setListData.
        mPresenter.getSearch(Message.obtain(this, "msg"), key, "1", "20");

    }

    private void initListener() {

        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                // Emptied before the request, so the refreshed page replaces the old results
                // instead of being appended to them.
                msgShanpaiData.clear();

                mPresenter.getSearch(Message.obtain(NewSearchShanpaiFragment.this, "msg"), key, "1", "20");
            }
        });

        refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                // Asks for the page counter's current value. The counter moves on only once the
                // reply has been handled.
                mPresenter.getSearch(Message.obtain(NewSearchShanpaiFragment.this, "msg"), key, String.valueOf(page), "20");

            }
        });
    }

    private void initRecyclerView() {
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(layoutManager);
        int spacingInPixels = ShanCommonUtil.dip2px(10);
        // The span count of 2 must match the GridLayoutManager's, and the spacing is 10dp
        // converted to pixels.
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, spacingInPixels, false));
        mRecyclerView.setNestedScrollingEnabled(false);

        // The adapter is built on msgShanpaiData itself, so later addAll and clear calls on that
        // list change the adapter's contents.
        shanpaiAdapter = new BaseQuickAdapter<BaseVideoBean, BaseViewHolder>(R.layout.item_search_new_shanpai, msgShanpaiData) {
            @Override
            protected void convert(BaseViewHolder helper, BaseVideoBean item) {
                //闪拍封面
                ImageView ivShanpai = helper.getView(R.id.iv_shanpai);
                //闪拍标题
                TextView tvShanpaiText = helper.getView(R.id.tv_shanpai_text);
                //昵称
                TextView tvShanpaiName = helper.getView(R.id.tv_shanpai_name);
                //观看数量
                TextView tvWatchCount = helper.getView(R.id.tv_watch_count);
                //头像
                MiRingLayout ivShanHead = helper.getView(R.id.iv_shan_head);
                ivShanHead.setHttpImage(item.getAvatar());
                ivShanHead.setHttpRing(item.getAuthIconUrl());
                // A new listener is set on every bind. It captures this row's item, so a recycled
                // holder opens the right user.
                ivShanHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), PersonalPageActivity.class);
                        intent.putExtra("linkId", item.getUserId());
                        startActivity(intent);
                    }
                });

                // The cover is loaded with all four corners rounded by 4dp.
                ImageLoader.cornerWith(getContext(), item.getCover(), ivShanpai, ShanCommonUtil.dip2px(4), RoundedCornersTransformation.CornerType.ALL);
                // An empty title leaves the view unchanged, so it keeps whatever text it last
                // held.
                if (!TextUtils.isEmpty(item.getTitle())) {
                    // The title is formatted through matcherSearchTitle with Color.RED and the
                    // search keyword.
                    tvShanpaiText.setText(KasumiUtils.matcherSearchTitle(Color.RED, item.getTitle(), key));

                }

                if (!TextUtils.isEmpty(item.getNickname())) {
                    tvShanpaiName.setText(KasumiUtils.matcherSearchTitle(Color.RED, item.getNickname(), key));
                }

                // The watch count is a String and is shown exactly as received.
                if (!TextUtils.isEmpty(item.getWatchCount())) {

                    tvWatchCount.setText(item.getWatchCount());

                }
            }
        };
        mRecyclerView.setAdapter(shanpaiAdapter);
        shanpaiAdapter.notifyDataSetChanged();
        shanpaiAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                //去视频详情
                VideoUtil.goSearchVideoDetail(9, getAttachActivity(), msgShanpaiData, page, position, key);
            }
        });

    }

    @Nullable
    @Override
    public NewSearchShanpaiPresenter obtainPresenter() {
        return new NewSearchShanpaiPresenter(ArtUtils.obtainAppComponentFromContext(getActivity()));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // Null once the view bindings have been cleared, and the presenter may call this after
        // that.
        if (refresh_layout != null) {
            refresh_layout.finishRefresh();
            // Both are finished because the fragment does not track whether a refresh or a
            // load-more is running.
            refresh_layout.finishLoadMore();
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        // Throws on a null message instead of showing an empty snackbar.
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        switch (message.what) {

            // Only what 0, the search result, is handled; any other code is ignored.
            case 0:

                // Assumes the presenter put a SearchShanpaiBean in obj. A null list in the bean
                // would make addAll throw.
                SearchShanpaiBean shanpai = (SearchShanpaiBean) message.obj;
                msgShanpaiData.addAll(shanpai.getList());
                // The 20 is the page size, the same as in every request.
                ShanCommonUtil.setListData(isRefresh, 20, shanpaiAdapter, shanpai.getList(), refresh_layout, new ShanCommonUtil.OnNextPageListener() {
                    @Override
                    public void onLoadMoreEvent() {
                        page++;
                    }

                    @Override
                    public void onRefreshEvent() {
                        // A refresh has just fetched page 1, so the next load-more must ask for
                        // page 2.
                        page = 2;
                    }

                    @Override
                    public void onEmptyEvent() {
                        // Inflated with no parent; the adapter places it as the empty view.
                        View view = LayoutInflater.from(getActivity()).inflate(R.layout.all_null_lyout, null);
                        TextView null_tv = view.findViewById(R.id.null_tv);
                        null_tv.setText("暂无数据");
                        null_tv.setVisibility(View.VISIBLE);
                        shanpaiAdapter.setEmptyView(view);
                    }
                });
                break;
        }

    }

    @Override
    public void setData(@Nullable Object data) {

    }
}
