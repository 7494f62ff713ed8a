/*
 * Shows a paged single-column ranking of VideoItem rows for the logged-in user. initData sets the
 * title, builds the adapter over videoItemList and the refresh listeners, and then asks the
 * presenter for page 1. Pull-to-refresh resets page to 1 and load-more raises it, and each sends
 * the same request with the user id. handleMessage expects what 0 with a List<VideoItem> in obj:
 * page 1 replaces the list and later pages append to it. hideLoading ends the refresh and
 * load-more states and cancels the loading dialog.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.os.Bundle;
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
import com.bf.shanmi.mvp.presenter.TotalBountyPresenter;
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

public class TotalBountyActivity extends BaseActivity<TotalBountyPresenter> implements IView {
    @BindView(R.id.rcv_unlock_video)
    RecyclerView rcv_unlock_video;
    @BindView(R.id.small_layout)
    SmartRefreshLayout small_layout;
    @BindView(R.id.title_tv)
    TextView title_tv;
    /**
     * Wraps videoItemList directly, so rows change by mutating that list and then calling
     * notifyDataSetChanged.
     */
    private BaseQuickAdapter<VideoItem, BaseViewHolder> rankAdapter;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_total_bounty;
    }

    /**
     * Shared by the refresh listener, the load-more listener and handleMessage; its value when a
     * result arrives decides between clearing and appending.
     */
    private int page = 1;
    /**
     * The same instance is given to the adapter, so it must never be reassigned.
     */
    private List<VideoItem> videoItemList = new ArrayList<>();


    @Override
    public void initData(Bundle savedInstanceState) {
        title_tv.setText("米赏总额排行榜");
        initRecyclerView();
        // The user id comes from the login info, so that info must be present when this screen
        // opens.
        mPresenter.msVideoByTotalMoney(Message.obtain(this, "msg"),page,LoginUserInfoUtil.getLoginUserInfoBean().getUserId());
    }

    private void initRecyclerView() {
        // A grid with a span count of 1 lays the rows out as a single column.
        GridLayoutManager layoutManager = new GridLayoutManager(TotalBountyActivity.this, 1);
        rcv_unlock_video.setLayoutManager(layoutManager);
        rankAdapter = new BaseQuickAdapter<VideoItem, BaseViewHolder>(R.layout.item_total_bounty, videoItemList) {
            @Override
            protected void convert(BaseViewHolder helper, VideoItem item) {
                ImageView cover_img = helper.getView(R.id.cover_img);
                ImageView iv_right_top = helper.getView(R.id.iv_right_top);
                CircleImageView user_head_img = helper.getView(R.id.user_head_img);

                // The label is fixed text, then the total amount, then more fixed text, passed
                // through StringUtil.classlify; for a total of 120, that 120 sits between the two
                // fixed parts.
                helper.setText(R.id.like_number_tv,StringUtil.classlify("米赏总额" + item.getTotalMoney() + "阳光值"));
                helper.setText(R.id.tv_content, item.getVideoName());
                helper.setText(R.id.user_name_tv, item.getUserName());
                // Top "1", "2" and "3" show the gold, silver and copper medal; getTop() must not
                // be null, because equals is called on it.
                if (item.getTop().equals("1")){
                    iv_right_top.setVisibility(View.VISIBLE);
                    Glide.with(TotalBountyActivity.this).load(getResources().getDrawable(R.mipmap.icon_gold_medal)).into(iv_right_top);
                }else if (item.getTop().equals("2")){
                    iv_right_top.setVisibility(View.VISIBLE);
                    Glide.with(TotalBountyActivity.this).load(getResources().getDrawable(R.mipmap.icon_silver_medal)).into(iv_right_top);
                }else if (item.getTop().equals("3")){
                    iv_right_top.setVisibility(View.VISIBLE);
                    Glide.with(TotalBountyActivity.this).load(getResources().getDrawable(R.mipmap.icon_copper_medal)).into(iv_right_top);
                }else {
                    // Hiding the medal for every other value keeps a reused row from showing the
                    // previous row's medal.
                    iv_right_top.setVisibility(View.GONE);
                }
                // The cover and the avatar load from the item's own values on every bind.
                Glide.with(TotalBountyActivity.this).load(item.getCover()).into(cover_img);
                Glide.with(TotalBountyActivity.this).load(item.getAvatar()).into(user_head_img);

            }
        };

        // Inflated with no parent; the adapter shows it while the list is empty.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.all_null_lyout, null);
        TextView nullTv = emptyView.findViewById(R.id.null_tv);
        nullTv.setText("暂无数据");
        nullTv.setVisibility(View.VISIBLE);
        rankAdapter.setEmptyView(emptyView);
        rcv_unlock_video.setAdapter(rankAdapter);
        // Called only after rankAdapter exists, because initRefreshView sets the item click
        // listener on it.
        initRefreshView();
    }

    private void initRefreshView() {
        small_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The page is reset before the request, so the result clears the list instead of
                // appending to it.
                page = 1;
                mPresenter.msVideoByTotalMoney(Message.obtain(TotalBountyActivity.this, "msg"),page,LoginUserInfoUtil.getLoginUserInfoBean().getUserId());
            }
        });
        small_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request; when the result arrives with page above
                // 1, it is appended to the list.
                page++;
                mPresenter.msVideoByTotalMoney(Message.obtain(TotalBountyActivity.this, "msg"),page,LoginUserInfoUtil.getLoginUserInfoBean().getUserId());
            }
        });
        // The listener is set, but a row tap does nothing.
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
        // Both finish calls run, so the refresh state and the load-more state each end, whichever
        // was active.
        LoadingDialogUtil.cancel();
        small_layout.finishLoadMore();
        small_layout.finishRefresh();
    }

    @Override
    public void showMessage(String message) {
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // The cast is unchecked, so obj must be a List<VideoItem> when what is 0.
                List<VideoItem> videoItems = (List<VideoItem>) msg.obj;
                // For example, right after a refresh, page is 1 and the list is replaced; after
                // two load-mores, page is 3 and the items are appended.
                if (page==1){
                    videoItemList.clear();
                }
                videoItemList.addAll(videoItems);
                rankAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * back_img is the only view bound here, and it finishes the screen.
     */
    @OnClick(R.id.back_img)
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
        }
    }

    @Override
    public TotalBountyPresenter obtainPresenter() {
        // The presenter is built from the app component taken from this context.
        return new TotalBountyPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }
}
