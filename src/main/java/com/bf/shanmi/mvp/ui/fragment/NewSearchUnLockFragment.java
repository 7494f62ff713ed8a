/*
 * Shows a single-column list of search results for unlockable videos and keeps it in step with
 * paging and unlock events. initData reads the keyword, wires the list and the refresh and
 * load-more listeners, then asks the presenter for page 1 with 20 items. Replies arrive in
 * handleMessage, which appends to unLockData, the same list the adapter renders. The refresh,
 * load-more and reply paths share page, isRefresh and unLockData, so a refresh clears the list
 * before it sends its request. An unlock event received on the main thread updates the matching
 * rows in place.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bf.shanmi.R;
import com.bf.shanmi.event.VideoUnlockEvent;
import com.bf.shanmi.mvp.model.entity.BaseVideoBean;
import com.bf.shanmi.mvp.model.entity.SearchUnlockBean;
import com.bf.shanmi.mvp.presenter.NewSearchUnLockPresenter;
import com.bf.shanmi.mvp.ui.activity.PersonalPageActivity;
import com.bf.shanmi.mvp.utils.KasumiUtils;
import com.bf.shanmi.mvp.utils.VideoUtil;
import com.bf.shanmi.view.MiRingLayout;
import com.bf.shanmi.view.rv.SpaceGridItemDecoration;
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

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class NewSearchUnLockFragment extends BaseFragment<NewSearchUnLockPresenter> implements IView {

    @BindView(R.id.small_layout)
    SmartRefreshLayout refresh_layout;
    @BindView(R.id.rcv_unlock)
    RecyclerView mRecyclerView;
    private BaseQuickAdapter<BaseVideoBean, BaseViewHolder> unLockAdapter;
    /**
     * Next page number to request on load more. It starts at 1, the refresh callback in
     * handleMessage sets it to 2, and the load-more callback adds one.
     */
    private int page = 1;
    private String key;
    /**
     * Tells the list helper in handleMessage whether the latest reply answers a refresh (true,
     * which also covers the first load) or a load more (false).
     */
    private boolean isRefresh = true;
    /**
     * Backing list handed to the adapter, so adding to it or clearing it changes what the adapter
     * shows once it is notified. The same list is passed to the detail screen on item click.
     */
    private List<BaseVideoBean> unLockData = new ArrayList<>();
    /**
     * Holds the unlock count computed in likeCount before it is written back to the row as a
     * string.
     */
    private int new_count;
    /**
     * Sets no arguments. The caller must supply a bundle with a "keyword" string, because initData
     * reads it through getArguments().
     */
    public static NewSearchUnLockFragment newInstance() {
        NewSearchUnLockFragment searchUnLockFragment = new NewSearchUnLockFragment();
        return searchUnLockFragment;
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_new_unlock, container, false);
    }
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        key = getArguments().getString("keyword");
        initRecyclerView();
        initListener();
        KasumiUtils.setLocation();
        // The first load always asks for page "1" with page size "20", which matches the 20 passed
        // to setListData.
        mPresenter.getSearch(Message.obtain(this, "msg"), key, "1", "20");
    }

    private void initListener() {
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clearing before the request means the reply's addAll rebuilds the list from page
                // 1 instead of appending duplicates.
                isRefresh = true;
                unLockData.clear();
                mPresenter.getSearch(Message.obtain(NewSearchUnLockFragment.this, "msg"), key, "1", "20");
            }
        });
        refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Sends the current page unchanged, and the reply's load-more callback then
                // advances it. For example, page 2 is requested and page becomes 3.
                isRefresh = false;
                mPresenter.getSearch(Message.obtain(NewSearchUnLockFragment.this, "msg"), key, String.valueOf(page), "20");
            }
        });


    }


    private void initRecyclerView() {
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // A span count of 1 gives a single column, and the decoration adds 8dp of spacing.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        mRecyclerView.addItemDecoration(new SpaceGridItemDecoration(getAttachActivity(), 1, ShanCommonUtil.dip2px(8)));
        mRecyclerView.setNestedScrollingEnabled(false);

        unLockAdapter = new BaseQuickAdapter<BaseVideoBean, BaseViewHolder>(R.layout.item_search_new_unlock, unLockData) {
            @Override
            protected void convert(BaseViewHolder holder, BaseVideoBean item) {
                TextView tv_unlock_name = holder.getView(R.id.tv_unlock_name);
                TextView unlockCount = holder.getView(R.id.unlockCount);
                TextView tv_unlock_text = holder.getView(R.id.tv_unlock_text);
                ImageView iv_unlock_pic = holder.getView(R.id.iv_unlock_pic);
                TextView tv_tag = holder.getView(R.id.tv_tag);
                LinearLayout ll_tag = holder.getView(R.id.ll_tag);
                MiRingLayout miRingLayout = holder.getView(R.id.lv_unlock_head);
                // Avatar, ring and click handler are set on every bind. The click opens the
                // author's personal page with the userId passed as linkId.
                miRingLayout.setHttpImage(item.getAvatar());
                miRingLayout.setHttpRing(item.getAuthIconUrl());
                miRingLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), PersonalPageActivity.class);
                        intent.putExtra("linkId", item.getUserId());
                        startActivity(intent);
                    }
                });

                ImageLoader.cornerWith(getContext(), item.getCover(), iv_unlock_pic,ShanCommonUtil.dip2px(4), RoundedCornersTransformation.CornerType.ALL);
                unlockCount.setText(item.getUnlockNum());
                // Non-empty titles and nicknames are passed to matcherSearchTitle with red and the
                // search key. Empty ones are set to "" so a recycled row does not keep the
                // previous item's text.
                if (!TextUtils.isEmpty(item.getTitle())) {
                    tv_unlock_text.setText(KasumiUtils.matcherSearchTitle(Color.RED, item.getTitle(),
                            key));
                } else {
                    tv_unlock_text.setText("");
                }
                if(!TextUtils.isEmpty(item.getNickname())){
                    tv_unlock_name.setText(KasumiUtils.matcherSearchTitle(Color.RED, item.getNickname(),
                            key));
                } else {
                    tv_unlock_name.setText("");
                }

                if(!TextUtils.isEmpty(item.getTagName())){
                    ll_tag.setBackgroundResource(KasumiUtils.Tag(item.getTagName()));
                } else {
                    // Resource 0 removes the background, so a recycled row loses the previous
                    // item's tag background.
                    ll_tag.setBackgroundResource(0);
                }
                tv_tag.setText(item.getTagName());
                // The new_unlock drawable appears only when lockStatus is "1" and isLock is "0".
                // Every other combination, including isLock "1" as set by likeCount, shows
                // new_lock.
                if (TextUtils.equals(item.getLockStatus(), "1")){
                    //是否可以解锁
                    if (TextUtils.equals(item.getIsLock(), "0")){
                        //未解锁
                        holder.setImageResource(R.id.iv_is_lock, R.drawable.new_unlock);
                    }else {
                        //解锁
                        holder.setImageResource(R.id.iv_is_lock, R.drawable.new_lock);
                    }
                }else {
                    holder.setImageResource(R.id.iv_is_lock, R.drawable.new_lock);
                }

            }
        };
        mRecyclerView.setAdapter(unLockAdapter);

        unLockAdapter.notifyDataSetChanged();

        unLockAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the whole loaded list, the current page, the clicked position and the
                // key, with the fixed value 11, to the detail screen.
                VideoUtil.goSearchVideoDetail(11, getAttachActivity(), unLockData,
                        page, position, key);
            }
        });


    }

    @Nullable
    @Override
    public NewSearchUnLockPresenter obtainPresenter() {
        return new NewSearchUnLockPresenter(ArtUtils
                .obtainAppComponentFromContext(getActivity()));
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // Ends both the refresh and the load-more indicators, whichever is running. The null check
        // covers calls made after the views were unbound.
        if (refresh_layout != null) {
            refresh_layout.finishRefresh();
            refresh_layout.finishLoadMore();
        }

    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        switch (message.what) {
            case 0:
                // A message with what 0 carries a SearchUnlockBean. Its list is appended before
                // setListData runs, so setListData receives only the new page while the adapter
                // already holds the combined data.
                SearchUnlockBean searchUnlockBean = (SearchUnlockBean) message.obj;
                unLockData.addAll(searchUnlockBean.getList());
                ShanCommonUtil.setListData(isRefresh, 20, unLockAdapter, searchUnlockBean.getList(), refresh_layout, new ShanCommonUtil.OnNextPageListener() {
                    @Override
                    public void onLoadMoreEvent() {
                        page++;
                    }

                    @Override
                    public void onRefreshEvent() {
                        // After the first page loads, on the initial load or a refresh, the next
                        // load more asks for page 2.
                        page = 2;
                    }

                    @Override
                    public void onEmptyEvent() {
                        // Builds the empty-state view from all_null_lyout without a parent, makes
                        // its text visible and sets it as the adapter's empty view.
                        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.all_null_lyout, null);
                        TextView textView = headerView.findViewById(R.id.null_tv);
                        textView.setText("暂无数据");
                        textView.setVisibility(View.VISIBLE);
                        unLockAdapter.setEmptyView(headerView);
                    }
                });
                break;


        }
    }
    /***
     * 通知刷新
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void likeCount(VideoUnlockEvent event) {
        // Scans every row rather than stopping at the first match, so every row with the event's
        // video id is updated. Each matching row gets isLock "1", the event's play URL and its
        // unlock count plus one (for example "5" becomes "6"), and then only that row is rebound.
        for (int i=0;i<unLockAdapter.getData().size();i++){
            if (event.getVideoId().equals(unLockAdapter.getData().get(i).getId())){
                try {
                    new_count = Integer.parseInt(unLockAdapter.getData().get(i).getUnlockNum()) + 1;
                }catch (NumberFormatException e){
                    e.printStackTrace();
                }
                unLockAdapter.getData().get(i).setIsLock("1");
                unLockAdapter.getData().get(i).setPlayUrl(event.getPlayUrl());
                unLockAdapter.getData().get(i).setUnlockNum(""+
                        new_count);
                unLockAdapter.notifyItemChanged(i);
            }
        }
    }
}
