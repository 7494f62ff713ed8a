/*
 * Shows a paged list of VideoItem rows, each with cover, avatar, name, an amount line and a medal
 * badge for top values 1 to 3, in a single-column list with pull-to-refresh and load-more.
 * initData and the two refresh callbacks ask SingleBountyPresenter for a page for the logged-in
 * user's id. Results come back through handleMessage, where what 0 carries a List<VideoItem> that
 * replaces the rows for page 1 and is appended for later pages. page, requestPage and
 * videoItemList are the shared state, and hideLoading ends both refresh indicators.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.LoginUserInfoUtil;
import com.bf.shanmi.app.utils.StringUtil;
import com.bf.shanmi.mvp.model.entity.VideoItem;
import com.bf.shanmi.mvp.presenter.SingleBountyPresenter;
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
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * 单笔赏金排行榜
 */
public class SingleBountyActivity extends BaseActivity<SingleBountyPresenter> implements IView {
    @BindView(R.id.rcv_unlock_video)
    RecyclerView rcv_unlock_video;
    @BindView(R.id.small_layout)
    SmartRefreshLayout small_layout;
    @BindView(R.id.title_tv)
    TextView title_tv;

    /**
     * Binds each VideoItem with the item_single_bounty row layout; it is created in
     * initRecyclerView, which must run before initRefreshView uses it.
     */
    private BaseQuickAdapter<VideoItem, BaseViewHolder> rankAdapter;
    /**
     * Last page whose data is on screen; 1 means the list holds only the first page.
     */
    private int page = 1;
    /**
     * Page number of the request in flight; it becomes the current page once its result arrives.
     */
    private int requestPage = 1;
    /**
     * The adapter is built over this very list, so handleMessage edits it in place and then
     * notifies; assigning a new list to this field would leave the adapter showing the old one.
     */
    private List<VideoItem> videoItemList = new ArrayList<>();


    @Override
    public int initView(Bundle bundle) {
        return R.layout.activity_single_bounty;
    }

    @Override
    public void initData(Bundle bundle) {
        // The first request asks for page 1, and since requestPage also starts at 1, its result
        // clears the list before filling it.
        title_tv.setText("单笔赏金排行榜");
        initRecyclerView();
        //根据用户单笔收益的排行
        mPresenter.msVideoByUserMoney(Message.obtain(this, "msg"), page
                , LoginUserInfoUtil.getLoginUserInfoBean().getUserId());
    }


    @SuppressLint("WrongConstant")
    private void initRecyclerView() {
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        rcv_unlock_video.setLayoutManager(manager);
        rankAdapter = new BaseQuickAdapter<VideoItem, BaseViewHolder>(R.layout.item_single_bounty, videoItemList) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, VideoItem videoItem) {

                ImageView cover_img = baseViewHolder.getView(R.id.cover_img);
                ImageView iv_right_top = baseViewHolder.getView(R.id.iv_right_top);
                CircleImageView user_head_img = baseViewHolder.getView(R.id.user_head_img);


                baseViewHolder.setText(R.id.like_number_tv, StringUtil.classlify("每位应赏者" + videoItem.getUserMoney() + "阳光值"));
                baseViewHolder.setText(R.id.tv_content, videoItem.getVideoName());
                baseViewHolder.setText(R.id.user_name_tv, videoItem.getUserName());

                // Top values 1, 2 and 3 choose the gold, silver and copper medal drawables; any
                // other value hides the badge, which matters because a recycled holder may still
                // show a medal from an earlier row.
                if(videoItem.getTop().equals("1")){
                    iv_right_top.setVisibility(View.VISIBLE);
                    Glide.with(SingleBountyActivity.this)
                            .load(SingleBountyActivity.this.getResources().getDrawable(R.mipmap.icon_gold_medal))
                            .into(iv_right_top);

                }else if(videoItem.getTop().equals("2")){
                    iv_right_top.setVisibility(View.VISIBLE);
                    Glide.with(SingleBountyActivity.this)
                            .load(SingleBountyActivity.this.getResources().getDrawable(R.mipmap.icon_silver_medal))
                            .into(iv_right_top);

                }else if(videoItem.getTop().equals("3")){
                    iv_right_top.setVisibility(View.VISIBLE);
                    Glide.with(SingleBountyActivity.this)
                            .load(SingleBountyActivity.this.getResources().getDrawable(R.mipmap.icon_copper_medal))
                            .into(iv_right_top);

                }else{
                    iv_right_top.setVisibility(View.GONE);
                }

                // Cover and avatar are loaded from the item on every bind, so a recycled row's
                // images are replaced rather than kept.
                Glide.with(SingleBountyActivity.this)
                        .load(videoItem.getCover())
                        .into(cover_img);

                Glide.with(SingleBountyActivity.this)
                        .load(videoItem.getAvatar())
                        .into(user_head_img);

            }
        };

        // This placeholder, inflated without a parent, is shown by the adapter in place of rows
        // while videoItemList is empty, for example before the first page arrives or when page 1
        // comes back empty.
        View empty = LayoutInflater.from(this).inflate(R.layout.all_null_lyout, null);
        TextView nullTv = empty.findViewById(R.id.null_tv);
        nullTv.setText("暂无数据");
        nullTv.setVisibility(View.VISIBLE);
        rankAdapter.setEmptyView(empty);
        rcv_unlock_video.setAdapter(rankAdapter);


        //刷新
        initRefreshView();
    }

    private void initRefreshView() {
        small_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh resets both counters, so when page 1 comes back handleMessage clears
                // the list before adding it.
                page = 1;
                requestPage = 1;
                mPresenter.msVideoByUserMoney(Message.obtain(SingleBountyActivity.this, "msg"), page
                        , LoginUserInfoUtil.getLoginUserInfoBean().getUserId());
            }
        });

        small_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The next page is requested; page advances only when its result arrives, which is
                // then appended.
                requestPage = page + 1;
                // For example, with page 2 shown this asks for page 3; when it arrives
                // handleMessage sets page to 3 and appends it, and if it never arrives page stays
                // 2, so the next load-more asks for page 3 again.
                mPresenter.msVideoByUserMoney(Message.obtain(SingleBountyActivity.this, "msg"), requestPage
                        , LoginUserInfoUtil.getLoginUserInfoBean().getUserId());
            }
        });

        //布局上item点击
        rankAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // Stops both the refresh and load-more indicators, since this method does not know which
        // gesture started the request.
        LoadingDialogUtil.cancel();
        small_layout.finishLoadMore();
        small_layout.finishRefresh();
    }

    @Override
    public void showMessage(@NonNull String message) {
        ArtUtils.snackbarText(message);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void handleMessage(@NonNull Message message) {
        switch (message.what) {
            case 0:

                List<VideoItem> videoItemList1 = (List<VideoItem>) message.obj;
                // Adopting requestPage here means page moves only when a what-0 list arrives; for
                // example 10 rows for page 1 followed by 10 for page 2 leave 20 rows on screen.
                page = requestPage;
                if (page == 1) {
                    videoItemList.clear();
                }
                this.videoItemList.addAll(videoItemList1);
                rankAdapter.notifyDataSetChanged();
                break;
            // what 1 carries no list and leaves page and the rows unchanged.
            case 1:
                break;
        }
    }


    @Override
    public SingleBountyPresenter obtainPresenter() {
        return new SingleBountyPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }


    @OnClick({R.id.back_img})
    public void onclick(View view) {
        // Only back_img is bound to this handler; clicking it closes the screen.
        if (view.getId() == R.id.back_img) {
            finish();
        }
    }

}
