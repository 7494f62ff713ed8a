/*
 * Shows one reservation fetched by subscribeDetail using the "subscribeId" extra. The screen
 * includes a horizontally scrolling list of booked users that loads more pages as it is scrolled
 * right. It also has a start button that becomes active only when CommenUtils.getDatePoorIn10Min
 * accepts the start time. Replies arrive in handleMessage: 1000 fills the screen and builds the
 * user list from the first viewers page, 3000 appends later viewer pages, and 2000 carries the
 * LiveStartEntity that opens SuperLivePushActivity.
 */
package com.bf.shanmi.live.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.manager.recycler.BaseRecyclerAdapter;
import com.bf.shanmi.app.manager.recycler.BaseRecyclerHolder;
import com.bf.shanmi.app.manager.recycler.BaseRecyclerSpace;
import com.bf.shanmi.app.utils.CommenUtils;
import com.bf.shanmi.app.utils.ImmersionBarUtils;
import com.bf.shanmi.app.utils.MyUtils;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.live.entity.LiveReservationDetailEntity;
import com.bf.shanmi.live.entity.LiveReservationViewersEntity;
import com.bf.shanmi.live.entity.LiveStartEntity;
import com.bf.shanmi.live.presenter.SuperLiveMineDetailPresenter;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.LoadingBackDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanImageLoader;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class SuperLiveMineDetailActivity extends BaseActivity<SuperLiveMineDetailPresenter> implements IView {

    // Bound by SuperLiveMineDetailActivity_ViewBinding
    ImageView ivBack;
    RelativeLayout layoutTitle;
    ImageView ivLiveCover;
    TextView tvLiveTitle;
    TextView tvLiveNum;
    TextView tvLiveTime;
    TextView tvLivePeople;
    TextView tvLiveDescription;
    TextView tvLiveStart;
    RecyclerView recyclerView;

    /**
     * Stays empty when the intent has no "subscribeId" extra; the detail request is still sent
     * with that value.
     */
    private String subscribeId = "";
    /**
     * Last detail reply; the scroll listener reads its id for later viewer-page requests.
     */
    private LiveReservationDetailEntity liveReservationDetailEntity;
    private BaseRecyclerAdapter<LiveReservationViewersEntity> adapter;

    private List<LiveReservationViewersEntity> mList = new ArrayList<>();

    /**
     * Viewer paging state, overwritten from the detail reply's viewers block; total caps how far
     * the scroll listener keeps requesting.
     */
    private int page = 1;
    private int limit = 10;
    private int total = 0;

    @Override
    public int initView(Bundle savedInstanceState) {
        // Status bar setup paired with ImmersionBarUtils.destroy in onDestroy.
        ImmersionBarUtils.setStatusBarMode(this, 1);
        return R.layout.live_activity_mine_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        Intent intent = getIntent();
        if (intent.hasExtra("subscribeId")) {
            subscribeId = intent.getStringExtra("subscribeId");
        }

        // Sent before the back button is wired; the reply arrives later through handleMessage code
        // 1000.
        mPresenter.subscribeDetail(Message.obtain(this, "msg"), subscribeId);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public SuperLiveMineDetailPresenter obtainPresenter() {
        return new SuperLiveMineDetailPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {
        LoadingBackDialogUtil.show(this);
    }

    @Override
    public void hideLoading() {
        LoadingDialogUtil.cancel();
        LoadingBackDialogUtil.cancel();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showLong(this, message);
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1000:
                // Code 1000 carries the reservation detail, including the first page of booked
                // users under getViewers.
                liveReservationDetailEntity = (LiveReservationDetailEntity) message.obj;
                ShanImageLoader.cornerWith(this, liveReservationDetailEntity.getCover(), ivLiveCover, 4);
                tvLiveTitle.setText(liveReservationDetailEntity.getLiveName());
                tvLiveNum.setText("预约费用：" + liveReservationDetailEntity.getSun() + "阳光");
                tvLiveTime.setText("开播时间：" + liveReservationDetailEntity.getStartTime());
                // Heading shows the server's total, not the number of users loaded so far.
                tvLivePeople.setText("已预约用户(" + CommenUtils.toNumber(liveReservationDetailEntity.getViewers().getTotal()+"")+")");
                tvLiveDescription.setText(liveReservationDetailEntity.getContent());

                // The first viewer page is appended, and its page number and total are copied so
                // that scroll-driven requests continue from there.
                mList.addAll(liveReservationDetailEntity.getViewers().getList());
                page = liveReservationDetailEntity.getViewers().getPage();
                // Page size is fixed at 10 for later requests, whatever size the first page had.
                limit = 10;
                total = liveReservationDetailEntity.getViewers().getTotal();

                // The adapter is created only here, so a code 3000 reply needs an earlier 1000
                // reply to have built it.
                adapter = new BaseRecyclerAdapter<LiveReservationViewersEntity>(this, recyclerView, R.layout.live_dialog_item_mine_detail, mList) {
                    @Override
                    public void convert(BaseRecyclerHolder holder, LiveReservationViewersEntity item, int position, boolean isScrolling) {

                        ImageView imageView = holder.getView(R.id.imageView);
                        TextView textView = holder.getView(R.id.textView);

                        ShanImageLoader.headWith(SuperLiveMineDetailActivity.this, item.getAvatar(), imageView);
                        textView.setText(item.getNickName());
                    }
                };
                recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                recyclerView.addItemDecoration(BaseRecyclerSpace.itemDecoration(6, 6, 0, 0));
                recyclerView.setAdapter(adapter);

                recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

                    // Direction of the most recent scroll, set in onScrolled and read when
                    // scrolling stops.
                    boolean isSlidingToLast = false;

                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);

                        // 获取最后一个完全显示的itemPosition
                        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        // Example: with 10 items loaded, a request fires once scrolling stops with
                        // the last fully visible position at 7 or more after a rightward scroll.
                        int lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();
                        int totalItemCount = manager.getItemCount();

                        // 判断是否滚动到底部，并且是向右滚动
                        if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItem) >= totalItemCount - 3 && isSlidingToLast) {
                            //加载更多功能的代码
                            if (mList != null && mList.size() < total) {
                                // Example: 10 users loaded of a total of 25, so the next page is
                                // requested; once mList reaches 25, requests stop.
                                page = page + 1;
                                mPresenter.querySubscribeUserList(Message.obtain(SuperLiveMineDetailActivity.this, "msg"), page, limit, liveReservationDetailEntity.getId());
                            }
                        }
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);

                        // Positive dx means content moved toward the end of the horizontal list.
                        if (dx > 0) {
                            //大于0表示正在向右滚动
                            isSlidingToLast = true;
                        } else {
                            //小于等于0 表示停止或向左滚动
                            isSlidingToLast = false;
                        }
                    }
                });

                // 是否显示开始按钮
                if (CommenUtils.getDatePoorIn10Min(CommenUtils.toTimeForLong(liveReservationDetailEntity.getStartTime(), "yyyy-MM-dd HH:mm:ss"))) {
                    // Start time is parsed with the pattern "yyyy-MM-dd HH:mm:ss" and then checked
                    // by getDatePoorIn10Min; only when that returns true is the button styled
                    // active.
                    tvLiveStart.setBackgroundResource(R.drawable.live_bg_super_reservation);
                    tvLiveStart.setText("开启直播间");
                    tvLiveStart.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Sends the chat room value from MyUtils with this reservation's id;
                            // the reply comes back as code 2000.
                            mPresenter.startSubLive(Message.obtain(SuperLiveMineDetailActivity.this, "msg"), MyUtils.getChartRoom(), subscribeId);
                        }
                    });
                } else {
                    tvLiveStart.setBackgroundResource(R.drawable.live_bg_super_reservation_un);
                    tvLiveStart.setText("未到开播时间");
                    // An empty listener replaces any earlier one, so the inactive button does
                    // nothing when tapped.
                    tvLiveStart.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                }

                break;
            case 2000:
                LiveStartEntity entity = (LiveStartEntity) message.obj;
                // The start reply is handed to the push screen as the "bean" extra.
                Intent intent = new Intent(this, SuperLivePushActivity.class);
                intent.putExtra("bean", entity);
                startActivity(intent);

                break;
            case 3000:
                // Code 3000 carries a further page of booked users; a null or empty page leaves
                // the list and adapter untouched.
                List<LiveReservationViewersEntity> user = (List<LiveReservationViewersEntity>) message.obj;
                if (user != null && user.size() > 0){
                    mList.addAll(user);
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the status bar state set in initView before the base class tears down.
        ImmersionBarUtils.destroy(this);
        super.onDestroy();
    }
}
