/*
 * Drives a search and category landing screen. The presenter's data arrives in handleMessage as
 * what 0 and is kept in searchKindBean; setDataView then fills the activity banner, the hot-word
 * chips, the three-column video tag grid and a row of recommended users. Searches from the
 * keyboard, a hot word or a history row all go through doSearch, which keeps recent terms under
 * "kind_search_tag" and opens NewSearchResultActivity. A leftward swipe seen in
 * dispatchTouchEvent, the back button, back press and a tag tap all leave through goIndexPage.
 * Follow results come back as what 1 and are rebroadcast as a FollowEvent, which the follow
 * subscriber uses to mark the matching button in followList.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bf.shanmi.R;
import com.bf.shanmi.event.FollowEvent;
import com.bf.shanmi.mvp.model.entity.ResultBoolean;
import com.bf.shanmi.mvp.model.entity.SearchKindBean;
import com.bf.shanmi.mvp.presenter.KindPresenter;
import com.bf.shanmi.mvp.ui.dialog.CommonDialog;
import com.bf.shanmi.mvp.utils.SharedPreferencesManager;
import com.bf.shanmi.view.rv.SpaceGridItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayout;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.transformer.ZoomOutSlideTransformer;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.ImageLoader;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanToastUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 搜索
 */
public class KindActivity extends BaseActivity<KindPresenter> implements IView {

    @BindView(R.id.recommend_vg)
    LinearLayout recommend_vg;

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.search_et)
    EditText search_et;
    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.cancel_tv)
    TextView cancel_tv;
    @BindView(R.id.search_nsv)
    NestedScrollView search_nsv;
    @BindView(R.id.history_rv)
    RecyclerView history_rv;
    @BindView(R.id.search_rv)
    RecyclerView search_rv;
    @BindView(R.id.kind_more_iv)
    ImageView kind_more_iv;
    @BindView(R.id.flexLayout)
    FlexboxLayout flexLayout;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;


    //推荐用户的关注按钮
    private List<TextView> followList = new ArrayList<>();

    /**
     * Adapter for the three-column grid of video tags; its items are replaced on each setDataView
     * call.
     */
    private BaseQuickAdapter<SearchKindBean.VideoTagsBean, BaseViewHolder> mAdapter;
    /**
     * Adapter for the search history rows, kept in step with the list stored under
     * "kind_search_tag".
     */
    private BaseQuickAdapter<String, BaseViewHolder> mHistoryAdapter;
    /**
     * Image URLs for the banner, rebuilt from getActivitiesList on each setDataView call so
     * positions match the click handler's indexes.
     */
    private List<String> activeList = new ArrayList<>();
    /**
     * Null until the presenter's first what 0 result arrives; showAllHot, showHot, the banner
     * click handler and follow all read it afterwards.
     */
    private SearchKindBean searchKindBean;
    /**
     * Value of the "newIndex" extra; when non-empty the search panel opens at once, and tapping
     * the field then leaves the back and cancel buttons as they are.
     */
    private String tag;
    private boolean isShow = false;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this, 1);
        return R.layout.activity_kind;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        // A missing extra gives null, which TextUtils.isEmpty treats the same as an empty string.
        tag = getIntent().getStringExtra("newIndex");
        if (!TextUtils.isEmpty(tag)) {
            search_et.requestFocus();
            search_nsv.setVisibility(View.VISIBLE);
        }

        initBanner();
        initList();
        search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // An empty query still returns true, so the search action is consumed without
                    // starting a search or changing history.
                    if (TextUtils.isEmpty(search_et.getText().toString())) {
                        return true;
                    }
                    doSearch(search_et.getText().toString());
                    return true;
                }
                return false;
            }
        });
        // Asks the presenter for the screen data; the reply comes back through handleMessage with
        // what 0.
        mPresenter.commensearch(Message.obtain(this, "msg"));
    }

    private float xDown;
    private float xMove;
    private float yDown;
    private float yMove;
    private VelocityTracker mVelocityTracker;
    /**
     * A move counts as a left swipe only when x has moved more than 100 px left, y stays within
     * 100 px either way and vertical speed is under 1000 px per second.
     */
    private static final int XDISTANCE_MIN = 100;
    private static final int YDISTANCE_MIN = 100;
    private static final int YSPEED_MIN = 1000;

    /**
     * Watches every touch before the views see it, so a left swipe anywhere on the screen returns
     * to the index page.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //创建VelocityTracker对象，并将触摸界面的滑动事件加入到VelocityTracker当中。
        createVelocityTracker(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                xDown = ev.getRawX();
                yDown = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:

                xMove = ev.getRawX();
                yMove = ev.getRawY();

                // Distances are measured from the ACTION_DOWN point in raw screen pixels; for
                // example down at x=500 and a move to x=380 gives -120, past the -100 threshold.
                int xDistance = (int) (xMove - xDown);
                int yDistance = (int) (yMove - yDown);
                int ySpeed = getScrollVelocity();

                if (xDistance < -XDISTANCE_MIN
                        && yDistance < YDISTANCE_MIN && yDistance > -YDISTANCE_MIN
                        && ySpeed < YSPEED_MIN && !isFinishing()) {//符合向左滑动
                    goIndexPage();
                }

                break;
            case MotionEvent.ACTION_UP:
                recycleVelocityTracker();
                break;
            default:
                break;
        }
        // The event is always passed on, so scrolling and clicks in child views keep working even
        // while a swipe is being measured.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 获取手指在竖直方向滑动的速度。
     */
    private int getScrollVelocity() {
        // 1000 makes the velocity unit pixels per second, matching YSPEED_MIN.
        mVelocityTracker.computeCurrentVelocity(1000);//像素/秒
        int velocity = (int) mVelocityTracker.getYVelocity();
        // The absolute value makes upward and downward motion count alike against the speed limit.
        return Math.abs(velocity);
    }

    /**
     * 创建VelocityTracker对象，并将触摸界面的滑动事件加入到VelocityTracker当中。
     */
    private void createVelocityTracker(MotionEvent event) {
        // One tracker is created per gesture and fed every event; it is released on ACTION_UP.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
    }

    /**
     * 回收VelocityTracker对象。
     */
    private void recycleVelocityTracker() {
        mVelocityTracker.recycle();
        mVelocityTracker = null;
    }

    /**
     * Moves the term to the front of the stored history, capped at ten. For example [a, b, c]
     * searched with b becomes [b, a, c], and a new term added to ten entries pushes the eleventh,
     * the oldest, out at index 10.
     */
    private void doSearch(String tag) {
        List<String> dataList = SharedPreferencesManager.getDataList("kind_search_tag", String.class);
        if (dataList.contains(tag)) {
            dataList.remove(tag);
        }
        dataList.add(0, tag);
        if (dataList.size() > 10) {
            dataList.remove(10);
        }
        SharedPreferencesManager.setDataList("kind_search_tag", dataList);
        // Refreshes the visible history at once so it is current when the user comes back from the
        // result screen.
        mHistoryAdapter.setNewData(dataList);
        startActivity(new Intent(this, NewSearchResultActivity.class).putExtra("selTag", tag));
    }

    /**
     * Single click handler for the search field, the back, cancel, clear-history and expand icons,
     * and the all-activities link.
     */
    @OnClick({R.id.back_iv, R.id.cancel_tv, R.id.search_et, R.id.kind_delete_iv, R.id.kind_more_iv, R.id.all_active_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                goIndexPage();
                break;
            case R.id.cancel_tv:
                // Cancel closes the search panel and brings the back button back in its place.
                back_iv.setVisibility(View.VISIBLE);
                cancel_tv.setVisibility(View.GONE);
                search_nsv.setVisibility(View.GONE);
                break;
            case R.id.search_et:
                // Opened without a "newIndex" tag, tapping the field swaps the back button for
                // cancel; with a tag the buttons stay as they are.
                if (TextUtils.isEmpty(tag)) {
                    cancel_tv.setVisibility(View.VISIBLE);
                    back_iv.setVisibility(View.GONE);
                }
                search_et.requestFocus();
                search_nsv.setVisibility(View.VISIBLE);
                break;
            case R.id.kind_delete_iv:
                new CommonDialog(this, "确定要清空历史记录？", new CommonDialog.OnSelectListener() {
                    @Override
                    public void onCancelEvent() {

                    }

                    @Override
                    public void onConfirmEvent() {
                        // Storing null clears the saved history; the adapter is given a fresh
                        // empty list rather than reading the store again.
                        SharedPreferencesManager.setDataList("kind_search_tag", null);
                        mHistoryAdapter.setNewData(new ArrayList<>());
                    }
                }).show();
                break;
            case R.id.kind_more_iv:
                // Expanding needs loaded data; the expand icon is hidden even when there is
                // nothing yet to expand.
                if (searchKindBean != null) {
                    showAllHot(true);
                }
                kind_more_iv.setVisibility(View.GONE);
                break;
            case R.id.all_active_tv:
                startActivity(new Intent(this, ActiveActivity.class));
                break;

        }
    }

    /**
     * Rebuilds the hot-word chips from scratch: every word when showAll is true, otherwise the
     * first eight.
     */
    private void showAllHot(boolean showAll) {
        flexLayout.removeAllViews();
        if (showAll) {
            showHot(searchKindBean.getHotWords().size());
        } else {
            showHot(8);
        }
    }

    /**
     * Adds nothing when data is missing or has fewer words than num; setDataView only asks for
     * eight when there are more than eight, so the collapsed view is never empty for that reason.
     */
    private void showHot(int num) {
        if (searchKindBean == null || searchKindBean.getHotWords().size() < num) {
            return;
        }
        for (int i = 0; i < num; i++) {
            View inflate = LayoutInflater.from(this).inflate(R.layout.item_kind_search, null);
            TextView textView = inflate.findViewById(R.id.item_hot_tv);
            textView.setText(searchKindBean.getHotWords().get(i));
            // The first three chips get an extra marker image.
            if (i < 3) {
                inflate.findViewById(R.id.item_hot_iv).setVisibility(View.VISIBLE);
            }
            // A final copy of the index is captured so each chip searches its own word.
            int finalI = i;
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doSearch(searchKindBean.getHotWords().get(finalI));
                }
            });
            flexLayout.addView(inflate);
            // The chip is inflated without a parent, so its layout params are read after addView,
            // where FlexboxLayout supplies its own params that accept the 10 dp margins.
            ViewGroup.LayoutParams layoutParams = inflate.getLayoutParams();
            if (layoutParams instanceof FlexboxLayout.LayoutParams) {
                ((FlexboxLayout.LayoutParams) layoutParams).leftMargin = ShanCommonUtil.dip2px(10);
                ((FlexboxLayout.LayoutParams) layoutParams).topMargin = ShanCommonUtil.dip2px(10);
            }
        }
    }

    private void initList() {

        // Each tag cell shows the tag image with rounded corners and its name.
        mAdapter = new BaseQuickAdapter<SearchKindBean.VideoTagsBean, BaseViewHolder>(R.layout.item_kind_class, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, SearchKindBean.VideoTagsBean item) {
                ImageLoader.cornerWith(KindActivity.this, item.getTagImage(), ((ImageView) helper.getView(R.id.item_bg)));
                helper.setText(R.id.item_title, item.getName());
            }
        };
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.addItemDecoration(new SpaceGridItemDecoration(this, 3, ShanCommonUtil.dip2px(2)));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The "全部" tag posts an empty string and any other tag posts its id on
                // "event_index_index", then the screen returns to the index page.
                if (mAdapter.getData().get(position).getName().equals("全部")) {
                    EventBus.getDefault().post("", "event_index_index");
                } else {
                    EventBus.getDefault().post(mAdapter.getItem(position).getId(), "event_index_index");
                }
                goIndexPage();
            }
        });

        mHistoryAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_kind_history, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.item_history_tv, item);
            }
        };
        history_rv.setNestedScrollingEnabled(false);
        history_rv.setLayoutManager(new LinearLayoutManager(this));
        history_rv.setAdapter(mHistoryAdapter);
        mHistoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                doSearch(mHistoryAdapter.getItem(position));
            }
        });
        // Loads the saved history once when the lists are built.
        List<String> dataList = SharedPreferencesManager.getDataList("kind_search_tag", String.class);
        mHistoryAdapter.setNewData(dataList);
    }

    private void initBanner() {
        // Returns early if the banner view was not bound.
        if (banner == null) {
            return;
        }
        //指示器样式与位置
        banner.setBannerStyle(1);
        banner.setIndicatorGravity(6);

        banner.setBannerAnimation(ZoomOutSlideTransformer.class);
        // Pages change every 4000 ms.
        banner.setDelayTime(4000);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    @Nullable
    public KindPresenter obtainPresenter() {
        // Builds the presenter from the app component held by this context.
        return new KindPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        Preconditions.checkNotNull(message);
        // what 0 carries the screen data; what 1 carries the result of a follow request, and on
        // success the toast shows and a FollowEvent is posted with -1 and the message's str and
        // arg1.
        switch (message.what) {
            case 0:
                searchKindBean = (SearchKindBean) message.obj;
                setDataView(searchKindBean);
                break;
            case 1:
                ResultBoolean resultBoolean = (ResultBoolean) message.obj;
                if (resultBoolean.isResult()) {
                    ShanToastUtil.TextToast(this, "关注成功");
                    EventBus.getDefault().post(new FollowEvent(-1, message.str, message.arg1));
                }
                break;
        }
    }

    //设置数据
    private void setDataView(SearchKindBean searchKindBean) {

        // The content area is shown only once data has arrived.
        scrollView.setVisibility(View.VISIBLE);
        //活动图片
        activeList.clear();
        for (int i = 0; i < searchKindBean.getActivitiesList().size(); i++) {
            activeList.add(searchKindBean.getActivitiesList().get(i).getActivityImageurl());
        }
        banner.setImages(activeList);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // An activity with no web URL opens GiftListActivity; otherwise
                // CommonWebViewActivity opens with that activity's title and URL.
                if (TextUtils.isEmpty(searchKindBean.getActivitiesList().get(position).getActivityWeburl())) {
                    startActivity(new Intent(KindActivity.this, GiftListActivity.class));
                } else {
                    startActivity(new Intent(KindActivity.this, CommonWebViewActivity.class).putExtra("title", searchKindBean.getActivitiesList().get(position).getActivityTitle()).putExtra("url", searchKindBean.getActivitiesList().get(position).getActivityWeburl()));
                }
            }
        });
        // Started after the images and listener are set so the first page uses this data.
        banner.start();
        // More than 8 hot words starts the list collapsed. Up to 8 are all shown.
        if (searchKindBean.getHotWords().size() > 8) {
            showAllHot(false);
        } else {
            showAllHot(true);
        }
        //短视频分类
        mAdapter.setNewData(searchKindBean.getVideoTags());
        //推荐关注用户
        followList.clear();
        for (int i = 0; i < searchKindBean.getUserList().size(); i++) {
            SearchKindBean.UserListBean user = searchKindBean.getUserList().get(i);
            View inflate = LayoutInflater.from(this).inflate(R.layout.inflate_recommend, null);
            // Each recommended user cell is a quarter of the screen width minus 50 dp; for example
            // a 1080 px screen where 50 dp is 150 px gives (1080 - 150) / 4 = 232 px.
            int w = ShanCommonUtil.getScreenWidth() - ShanCommonUtil.dip2px(50);
            w = w / 4;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = ShanCommonUtil.dip2px(10);
            inflate.setLayoutParams(layoutParams);

            ImageView head_iv = inflate.findViewById(R.id.head_iv);
            head_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(KindActivity.this, PersonalPageActivity.class)
                            .putExtra("linkId", user.getId()));
                }
            });
            ImageLoader.headWith(this, user.getAvatar(), head_iv);
            TextView nick_tv = inflate.findViewById(R.id.nick_tv);
            nick_tv.setText(user.getName());
            TextView kind_follow_tv = inflate.findViewById(R.id.kind_follow_tv);
            kind_follow_tv.setSelected(false);
            // Tag 0 means not followed, so a tap sends a follow request; follow later sets tag 1,
            // after which a tap opens the user's profile instead.
            kind_follow_tv.setTag(0);

            kind_follow_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ((int) kind_follow_tv.getTag() == 1) {
                        startActivity(new Intent(KindActivity.this, PersonalPageActivity.class)
                                .putExtra("linkId", user.getId()));
                    } else {
                        mPresenter.attention(Message.obtain(KindActivity.this, "msg"), user.getId(), 1);
                    }
                }
            });
            // Buttons are added in user list order, so index i in followList belongs to user i,
            // which follow relies on.
            followList.add(kind_follow_tv);
            recommend_vg.addView(inflate);
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void follow(FollowEvent followEvent) {
        for (int i = 0; i < searchKindBean.getUserList().size(); i++) {
            SearchKindBean.UserListBean user = searchKindBean.getUserList().get(i);
            if (followEvent.getUserId().equals(user.getId())) {
                TextView followView = followList.get(i);
                followView.setTag(1);
                followView.setSelected(true);
                break;
            }
        }
    }

    /**
     * Opens NewIndexActivity with a slide-from-right transition and finishes this screen, so it
     * does not stay on the back stack.
     */
    private void goIndexPage() {
        startActivity(new Intent(this, NewIndexActivity.class));
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Runs the normal back handling and then still goes to the index page with its transition.
        super.onBackPressed();
        goIndexPage();
    }
}
