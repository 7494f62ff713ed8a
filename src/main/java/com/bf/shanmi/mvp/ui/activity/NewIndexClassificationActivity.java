/*
 * Shows a three-column grid of video tag categories and returns to NewIndexActivity either when
 * one is picked or on a left swipe. initData reads the caller flag, builds the empty grid, then
 * asks the presenter for the categories, which handleMessage puts into the grid. A pick posts the
 * tag id, or an empty string, on one of two EventBus tags chosen by that flag before leaving.
 * dispatchTouchEvent watches every touch for a mostly horizontal leftward swipe, which leaves the
 * same way and posts a refresh event.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.model.entity.SearchKindBean;
import com.bf.shanmi.mvp.presenter.NewIndexClassificationPresenter;
import com.bf.shanmi.view.rv.SpaceGridItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.next.easytitlebar.view.EasyTitleBar;

import java.util.ArrayList;

import me.jessyan.armscomponent.commonsdk.utils.ImageLoader;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.simple.eventbus.EventBus;

public class NewIndexClassificationActivity extends BaseActivity<NewIndexClassificationPresenter> implements IView {

    @BindView(R.id.titleBar)
    EasyTitleBar titleBar;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private BaseQuickAdapter<SearchKindBean.VideoTagsBean, BaseViewHolder> mAdapter;
    //最大速度
    private static final int YSPEED_MIN = 1000;
    //移动最小距离
    private static final int XDISTANCE_MIN = 100;
    //移动最大距离
    private static final int YDISTANCE_MIN = 100;
    @BindView(R.id.refresh_layout)
    LinearLayout refreshLayout;


    private SearchKindBean searchKindBean;//分类数据
    private GestureDetector mGestureDetector;
    private float xDown, yDown, xMove, yMove;//按下时的X、y坐标， 移动时的X、y坐标
    private VelocityTracker mVelocityTracker;   //用于计算手指滑动的速度。

    private int tag = 0;// 0表示是从闪拍点击过来的，1表示是从解锁点击过来的

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this, 1);
        return R.layout.activity_new_index_classification;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // A missing extra gives 0, and any non-zero value takes the second branch wherever tag is
        // tested.
        tag = getIntent().getIntExtra("newIndex",0);
        initList();
        mPresenter.commensearch(Message.obtain(this, "msg"));
    }


    private void initList() {
        // The grid starts empty, and handleMessage replaces the data once the reply arrives.
        mAdapter = new BaseQuickAdapter<SearchKindBean.VideoTagsBean, BaseViewHolder>
                (R.layout.item_kind_class, new ArrayList()) {

            @Override
            protected void convert(BaseViewHolder helper, SearchKindBean.VideoTagsBean item) {
                ImageLoader.cornerWith(NewIndexClassificationActivity.this, item.getTagImage(), (ImageView) helper.getView(R.id.item_bg));

                helper.setText(R.id.item_title, item.getName());
            }
        };
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        //增加分割线
        mRecyclerView.addItemDecoration(new SpaceGridItemDecoration(this, 3, ShanCommonUtil.dip2px(2)));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The entry is matched by its display name, so only the "全部" entry posts an empty
                // string instead of an id. The event tag follows tag: for example, tag 1 with a
                // picked id goes out on event_kind_jiesuo.
                if (mAdapter.getData().get(position).getName().equals("全部")) {
                    //全部--传递空数据给有回调页面进行全部数据请求
                    if (tag == 0){
                        EventBus.getDefault().post("", "event_kind_shanpai");
                    }else{
                        EventBus.getDefault().post("", "event_kind_jiesuo");
                    }

                } else {
                    //传递给有回调页面进行刷新
                    if (tag == 0){
                        EventBus.getDefault().post(mAdapter.getItem(position).getId(), "event_kind_shanpai");
                    }else{
                        EventBus.getDefault().post(mAdapter.getItem(position).getId(), "event_kind_jiesuo");
                    }
                }
                // This runs after the post in every branch, so the event is sent before this
                // screen finishes.
                goIndexPage();
            }
        });
    }

    /**
     * Starts NewIndexActivity with a slide-in-from-right transition and finishes this activity.
     * Item clicks, back presses and the swipe all leave through here.
     */
    private void goIndexPage() {
        startActivity(new Intent(this, NewIndexActivity.class));
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);//跳转动画开始
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        goIndexPage();
    }

    @Nullable
    @Override
    public NewIndexClassificationPresenter obtainPresenter() {
        return new NewIndexClassificationPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }


    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void handleMessage(@NonNull Message message) {
        Preconditions.checkNotNull(message);
        switch (message.what) {
            case 0:
                searchKindBean = (SearchKindBean) message.obj;
                // A message with what 0 is read as a SearchKindBean, and its video tags replace
                // the whole grid. Other what values are ignored.
                mAdapter.setNewData(searchKindBean.getVideoTags());
                break;
            default:
                break;
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every event, including DOWN and UP, is added to the tracker before the switch, so the
        // velocity read during a move covers the gesture so far.
        createVelocityTracker(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                xDown = ev.getRawX();
                yDown = ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                // The tracker is released when the finger lifts, and the next event obtains a new
                // one.
                recycleVelocityTracker();
                break;
            case MotionEvent.ACTION_MOVE:
                xMove = ev.getRawX();
                yMove = ev.getRawY();
                //滑动的距离
                int xDistance = (int) (xMove - xDown);
                int yDistance = (int) (yMove - yDown);
                //获取顺时速度
                int ySpeed = getScrollVelocity();
                //关闭Activity需满足以下条件：
                //1.x轴向左滑动的距离>XDISTANCE_MIN
                //2.y轴滑动的距离在YDISTANCE_MIN范围内
                //3.y轴上的速度<YSPEED_MIN

                if (xDistance < -XDISTANCE_MIN && yDistance < YDISTANCE_MIN && yDistance > -YDISTANCE_MIN && ySpeed < YSPEED_MIN && !isFinishing()) {
                    goIndexPage();
                    if (tag == 0){
                        // Tells video_refresh listeners which origin to refresh: "0" for tag 0 and
                        // "1" otherwise.
                        EventBus.getDefault().post("0", "video_refresh");
                    }else{
                        EventBus.getDefault().post("1", "video_refresh");
                    }
                }
                break;
            default:
                break;
        }

        // The event still goes on to normal dispatch, so the grid keeps scrolling and taking
        // clicks.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 获取y轴瞬时速度的绝对值
     */
    private int getScrollVelocity() {
        // A unit of 1000 gives pixels per second. Taking the absolute value makes upward and
        // downward motion compare the same against YSPEED_MIN.
        mVelocityTracker.computeCurrentVelocity(1000);
        int velocity = (int) mVelocityTracker.getYVelocity();
        return Math.abs(velocity);
    }


    /**
     * 创建VelocityTracker并将触摸事件添加进去
     */
    private void createVelocityTracker(MotionEvent event) {
        // The tracker is obtained lazily, on the first event or on the first event after a
        // recycle.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
    }
    private void recycleVelocityTracker() {
        mVelocityTracker.recycle();
        mVelocityTracker = null;
    }
}
