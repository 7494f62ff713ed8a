/*
 * Shows a paged list of users, each with avatar, name, ID and phone, with pull-to-refresh and
 * load-more, and opens a user's personal page when the avatar is tapped. initData builds the list
 * and listeners, then asks the presenter's invitationUserList for the current page in pages of 20,
 * passing a Message bound to this activity. handleMessage takes a what==0 result, either replacing
 * or extending mList and advancing page. hideLoading ends the loading dialog and both refresh
 * animations. The page counter and mList are shared by the refresh, load-more and result paths.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.model.entity.RecommendPeopleBean;
import com.bf.shanmi.mvp.presenter.RecommendPeoplePresenter;
import com.bf.shanmi.view.CircleImageView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class RecommendPeopleActivity extends BaseActivity<RecommendPeoplePresenter> implements IView {
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.small_layout)
    SmartRefreshLayout small_layout;

    private BaseQuickAdapter<RecommendPeopleBean, BaseViewHolder> mAdapter;
    /**
     * Next page to request: starts at 1, is set back to 1 on refresh, and is advanced only in
     * handleMessage after a result arrives.
     */
    private int page=1;
    /**
     * Backing list handed to the adapter, so adding to or clearing it and then calling
     * notifyDataSetChanged updates the screen.
     */
    private List<RecommendPeopleBean> mList=new ArrayList<>();

    @Override
    public int initView(Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this, 1);
        return R.layout.activity_recommend_people;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        //初始化刷新
        initRecyclerView();
        initListener();

        //加载数据
        LoadingDialogUtil.show(RecommendPeopleActivity.this);
        Message message = Message.obtain(this, "msg");
        // Page and page size are sent as strings; the first request is page "1" of "20".
        mPresenter.invitationUserList(message, page +"", "20");
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(linearLayoutManager);
        mAdapter = new BaseQuickAdapter<RecommendPeopleBean, BaseViewHolder>(R.layout.item_recommend_people,mList) {
            @Override
            protected void convert(BaseViewHolder helper, final RecommendPeopleBean item) {
                CircleImageView head_circle_img=helper.getView(R.id.head_circle_img);

                helper.setText(R.id.name_tv,item.getUserName());
                helper.setText(R.id.id_tv,"ID:"+item.getSmNum());
                helper.setText(R.id.phone_tv,item.getPhone());
                //头像
                Glide.with(RecommendPeopleActivity.this).load(item.getAvatar()).into(head_circle_img);

                // A new listener is set on each bind, so a recycled row always opens the user it
                // currently shows.
                head_circle_img.setOnClickListener(new View.OnClickListener() {//头像
                    @Override
                    public void onClick(View view) {
                        Intent intent=new Intent(RecommendPeopleActivity.this,PersonalPageActivity.class);
                        // The user's ID is passed under the extra key "linkId".
                        intent.putExtra("linkId",item.getUserId());
                        startActivity(intent);
                    }
                });
            }
        };
        // The adapter shows this "暂无数据" view whenever mList is empty, for example when the first
        // page comes back with no users.
        View view = LayoutInflater.from(this).inflate(R.layout.all_null_lyout, null);
        TextView null_tv=view.findViewById(R.id.null_tv);
        null_tv.setVisibility(View.VISIBLE);
        null_tv.setText("暂无数据");
        mAdapter.setEmptyView(view);
        recycler_view.setAdapter(mAdapter);
    }

    private void initListener() {
        small_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                Message message = Message.obtain(RecommendPeopleActivity.this, "msg");
                // Uses page as handleMessage left it, so after the first result this requests page
                // 2.
                mPresenter.invitationUserList(message, page +"", "20");
            }
        });
        small_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Setting page back to 1 makes handleMessage clear the old rows instead of adding
                // to them.
                page=1;
                Message message = Message.obtain(RecommendPeopleActivity.this, "msg");
                mPresenter.invitationUserList(message, page +"", "20");
            }
        });
    }


    @Override
    public RecommendPeoplePresenter obtainPresenter() {
        return new RecommendPeoplePresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // Stops both refresh and load-more states, since either one or the first load may have
        // started the request.
        LoadingDialogUtil.cancel();
        small_layout.finishRefresh();
        small_layout.finishLoadMore();
    }

    @Override
    public void showMessage(String message) {
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(Message message) { //0为默认数据
        if(message.what == 0){
            // Only what==0 is handled; obj is cast without a check and other codes are ignored.
            List<RecommendPeopleBean> list =(List<RecommendPeopleBean>) message.obj;
            // On page 1 the list is replaced. After a refresh, page 1 clears mList, its rows are
            // added and page becomes 2.
            if(page==1){
                mList.clear();
            }
            // page advances after every result, even when the list is empty.
            page++;
            mList.addAll(list);
            mAdapter.notifyDataSetChanged();
        }
    }

}
