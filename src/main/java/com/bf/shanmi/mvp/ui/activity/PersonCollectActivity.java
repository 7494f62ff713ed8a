/*
 * Shows a three-column grid of collected videos, fetched from PersonCollectPresenter twelve at a
 * time and replaced or extended as the user pulls to refresh or loads more. initData builds the
 * grid and the adapter, wires the listeners, then requests page 1. The presenter answers through
 * handleMessage, which passes the list from a what 0 message to loadData. Every request path
 * shares the page counter and collectList: refresh and the VideoEvent subscriber reset page to 1
 * so loadData clears before adding, while load-more increments it so loadData appends. hideLoading
 * stops both the refresh and load-more indicators.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bf.shanmi.R;
import com.bf.shanmi.event.VideoEvent;
import com.bf.shanmi.mvp.model.entity.BaseVideoBean;
import com.bf.shanmi.mvp.presenter.PersonCollectPresenter;
import com.bf.shanmi.mvp.ui.widget.EmptyView;
import com.bf.shanmi.mvp.utils.GridSpacingItemDecoration;
import com.bf.shanmi.mvp.utils.KasumiUtils;
import com.bf.shanmi.mvp.utils.VideoUtil;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.simple.eventbus.Subscriber;

//个人主页 收藏视频
public class PersonCollectActivity extends BaseActivity<PersonCollectPresenter> implements IView {

    @BindView(R.id.rcv_collect)
    RecyclerView rcvCollect;
    @BindView(R.id.sr_refresh)
    SmartRefreshLayout srRefresh;
    private BaseQuickAdapter<BaseVideoBean,BaseViewHolder> baseQuickAdapter;
    private List<BaseVideoBean> collectList;
    /**
     * Next page number, sent as a string; 1 makes loadData replace the list instead of appending
     * to it.
     */
    private int page=1;
    /**
     * Page size sent with every request; with three columns, a page of 12 fills four rows.
     */
    private String rows="12";
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this,1);
        return R.layout.activity_person_collect;
    }

    @Subscriber(tag = "MyCollectActivity")
    public void sub2(String event){
        for (int i = 0; i < collectList.size(); i++) {
            if(TextUtils.equals(event,collectList.get(i).getId()))
            {
                collectList.get(i).setAttentionStatus("1");
            }
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initRecyclerView();
        collectList = new ArrayList<>();
        // Binds each cell by loading the video cover into iv_collect with Glide; the other views
        // it looks up are left unfilled.
        baseQuickAdapter=new BaseQuickAdapter<BaseVideoBean, BaseViewHolder>(R.layout.item_person_collect) {
            @Override
            protected void convert(BaseViewHolder helper, BaseVideoBean item) {
                CardView ll_item = helper.getView(R.id.rl_collect);
                ImageView ivCollect = helper.getView(R.id.iv_collect);
                ImageView ivLike = helper.getView(R.id.iv_like);
                TextView tvLikeNum = helper.getView(R.id.tv_like_num);
                //暂时先不显示 点赞数
                Glide.with(PersonCollectActivity.this)
                        .load(item.getCover())
                        .into(ivCollect);
            }
        };
        @SuppressLint("InflateParams") View view = LayoutInflater.from(this).inflate(R.layout.all_null_lyout, null);
        // The adapter shows this while it has no items, including before the first response
        // arrives.
        baseQuickAdapter.setEmptyView(new EmptyView(this,R.drawable.empty_active_person_collect,R.string.empty_person_collect_tip));
        rcvCollect.setAdapter(baseQuickAdapter);
        baseQuickAdapter.setNewData(collectList);
        // Must run after the adapter exists, because it registers the item click on
        // baseQuickAdapter.
        initListener();
        page = 1;
        KasumiUtils.setLocation();
        // First request; its list reaches handleMessage and then loadData while page is still 1.
        mPresenter.collectionList(Message.obtain(this,"msg"),String.valueOf(page),rows);
    }

    private void initListener() {
        // Keeps the grid scrollable and clickable while a refresh or load-more is running.
        srRefresh.setDisableContentWhenRefresh(false);
        srRefresh.setDisableContentWhenLoading(false);
        srRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                try {
                    mPresenter.collectionList(Message.obtain(PersonCollectActivity.this,"msg"),String.valueOf(page),rows);
                } catch (Exception e) {
                }
            }
        });
        srRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: after pages 1 and 2 have loaded, the next pull sends page "3" with rows
                // "12", and loadData appends the result.
                page++;
                try {
                    mPresenter.collectionList(Message.obtain(PersonCollectActivity.this,"msg"),String.valueOf(page),rows);
                } catch (Exception e) {
                }
            }
        });
        baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the whole loaded list, the current page and the tapped position to the
                // video detail screen.
                VideoUtil.goVideoDetail(5,PersonCollectActivity.this
                        ,baseQuickAdapter.getData(),page,position,null);
            }
        });
    }

    private void initRecyclerView() {
        rcvCollect.setLayoutManager(new GridLayoutManager(this,3));
        int spanCount = 3; // 3 columns
        // A 2 dp gap between cells, converted to pixels for the decoration.
        int spacing = ShanCommonUtil.dip2px(2.0f);
        //GridItemDecoration
        GridSpacingItemDecoration gridSpaceItemDecoration = new GridSpacingItemDecoration(spanCount, spacing, false);
        rcvCollect.addItemDecoration(gridSpaceItemDecoration);

    }


    @Override
    public PersonCollectPresenter obtainPresenter() {
        return new PersonCollectPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // Runs when a request finishes; stopping both indicators covers whichever gesture started
        // it.
        srRefresh.finishRefresh();
        srRefresh.finishLoadMore();
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        Preconditions.checkNotNull(message);
        // Only what 0 carries data; any other code is ignored.
        switch (message.what) {
            case 0:
                if (message.obj!=null){
                    // The presenter is expected to put a List of BaseVideoBean in obj; this cast
                    // is unchecked.
                    List<BaseVideoBean> list = (List<BaseVideoBean>) message.obj;
                    if (list!=null){
                        loadData(list);
                    }
                }
                break;
        }
    }

    private void loadData(List<BaseVideoBean> list) {
        // Page 1 (first load, refresh or VideoEvent) clears the list before adding, and the list
        // is recreated if it is null.
        if (page<=1){
            if (collectList!=null){
                collectList.clear();
            }else{
                collectList =new ArrayList<>();
            }
        }else{
            // For later pages, an empty result means there are no more items: a toast is shown and
            // the list is left unchanged.
            if (list.size()>0){

            }else{
                ToastUtils.showShort("没有更多数据了");
                return;
            }
        }
        collectList.addAll(list);
        if (baseQuickAdapter!=null){
            // Redraws the grid from collectList after it has been cleared or extended.
            baseQuickAdapter.notifyDataSetChanged();
        }
    }

    @Subscriber
    public void updateVideoBean(VideoEvent event){
        // Requests the first page again, so loadData replaces the list with the result.
        page = 1;
        mPresenter.collectionList(Message.obtain(this,"msg"),String.valueOf(page),rows);
    }
}
