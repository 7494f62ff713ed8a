/*
 * Runs the search entry screen: it shows the stored search history and a block of hot words from
 * the presenter, and starts NewSearchResultActivity with the chosen word. initData builds the
 * history list and asks the presenter for hot words. The reply comes back through handleMessage,
 * which fills the flex layout. Typed searches, history taps and hot word taps all go through
 * doSearch, which rewrites the history stored under kind_search_tag before starting the result
 * screen. A leftward horizontal swipe, the back icon and the back key all lead to goIndexPage,
 * which opens NewIndexActivity and finishes this screen.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.model.entity.SearchHotWordBean;
import com.bf.shanmi.mvp.presenter.KindPresenter;
import com.bf.shanmi.mvp.ui.dialog.CommonDialog;
import com.bf.shanmi.mvp.utils.SharedPreferencesManager;
import com.bf.shanmi.view.ClearEditText;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

public class NewSearchActivity extends BaseActivity<KindPresenter> implements IView {
    @BindView(R.id.search_et)
    ClearEditText search_et;
    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.cancel_tv)
    TextView cancel_tv;
    @BindView(R.id.search_nsv)
    NestedScrollView search_nsv;

    @BindView(R.id.history_rv)
    RecyclerView history_rv;
    @BindView(R.id.kind_more_iv)
    ImageView kind_more_iv;
    @BindView(R.id.flexLayout)
    FlexboxLayout flexLayout;

    /**
     * Adapter for history_rv. Its data is replaced whole by setNewData in initList, in doSearch
     * and in the clear dialog.
     */
    private BaseQuickAdapter<String, BaseViewHolder> mHistoryAdapter;
    /**
     * Hot words from the presenter. The list starts empty so the size checks in showAllHot work
     * before data arrives, and handleMessage replaces it rather than appending to it.
     */
    private List<SearchHotWordBean> searchKindBeanList = new ArrayList<>();

    /**
     * Thresholds for the swipe-to-leave gesture in dispatchTouchEvent. Distances are in pixels,
     * and the speed is in pixels per second as computed by getScrollVelocity.
     */
    private static final int YDISTANCE_MIN = 100;
    private static final int XDISTANCE_MIN = 100;
    private static final int YSPEED_MIN = 1000;
    /**
     * Raw screen coordinates of the last ACTION_DOWN and the latest ACTION_MOVE.
     */
    private float xDown, xMove;
    private float yDown, yMove;
    /**
     * Created on the first event after a reset and kept until the next ACTION_UP, when it is
     * recycled and set back to null.
     */
    private VelocityTracker mVelocityTracker;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this, 1);
        return R.layout.activity_new_search;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // initList must run first so mHistoryAdapter exists before any search or hot word click
        // can reach doSearch.
        initList();
        search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key is consumed even when the field is empty, so nothing else reacts
                // to it; only non-empty text starts a search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(search_et.getText().toString())) {
                        doSearch(search_et.getText().toString());
                    }
                    return true;
                }
                return false;
            }
        });
        // The hot words arrive later in handleMessage with what 0.
        mPresenter.commensearch(Message.obtain(this, "msg"));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Fed before the switch so that ACTION_DOWN and every move are already in the tracker when
        // the speed is read.
        createVelocityTracker(event); //速度拦截
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                xDown = event.getRawX();
                yDown = event.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                xMove = event.getRawX();
                yMove = event.getRawY();
                //滑动的距离
                int distanceX = (int) (xMove - xDown);
                int distanceY = (int) (yMove - yDown); //滑动的速度
                int ySpeed = getScrollVelocity();
                // Leaves when the finger has moved more than 100 px left, less than 100 px up or
                // down, and the vertical speed is below 1000 px/s. E.g. down at (500, 800), now at
                // (380, 850): distanceX -120 and distanceY 50 pass, so only the speed decides.
                if (distanceX < -XDISTANCE_MIN && distanceY < YDISTANCE_MIN && distanceY > -YDISTANCE_MIN && ySpeed < YSPEED_MIN && !isFinishing()) {
                    // goIndexPage calls finish, so isFinishing turns true and later move events of
                    // the same gesture do not open the index page again.
                    goIndexPage();
                }
                break;

            case MotionEvent.ACTION_UP:
                // The next event's createVelocityTracker call obtains a fresh tracker.
                recycleVelocityTracker();
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Drops the direction, so fast scrolling either up or down blocks the swipe.
     */
    private int getScrollVelocity() {
        mVelocityTracker.computeCurrentVelocity(1000); //每秒像素数
        return Math.abs((int) mVelocityTracker.getYVelocity()); //竖直方向速度的绝对值
    }

    //创建速度追踪,速度拦截
    private void createVelocityTracker(MotionEvent event) {
        if (mVelocityTracker == null)
            mVelocityTracker = VelocityTracker.obtain();
        mVelocityTracker.addMovement(event);
    }

    //回收速度追踪
    private void recycleVelocityTracker() {
        mVelocityTracker.recycle();
        mVelocityTracker = null;
    }

    /**
     * Moves selTag to the front of the stored history, keeps at most four entries, then opens the
     * result screen. For example, history [a, b, c, d] and a search for c gives [c, a, b, d]. A
     * search for e gives [e, a, b, c, d], and removing index 4 leaves [e, a, b, c].
     */
    private void doSearch(String selTag) {
        //保存历史
        List<String> historyList = SharedPreferencesManager.getDataList("kind_search_tag", String.class);
        // Removing any existing copy first keeps each word in the history only once.
        if (historyList.contains(selTag)) {
            historyList.remove(selTag);
        }
        historyList.add(0, selTag);
        if (historyList.size() > 4) {
            historyList.remove(4);
        }
        // Saved before the adapter update so the stored list and the shown list match.
        SharedPreferencesManager.setDataList("kind_search_tag", historyList);
        mHistoryAdapter.setNewData(historyList);
        startActivity(new Intent(NewSearchActivity.this, NewSearchResultActivity.class).putExtra("selTag", selTag));
    }

    @OnClick({R.id.search_et, R.id.cancel_tv, R.id.kind_more_iv, R.id.kind_delete_iv, R.id.back_iv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                goIndexPage();
                break;
            // Tapping the field shows the history and hot word panel.
            case R.id.search_et:
                search_et.requestFocus();
                search_nsv.setVisibility(View.VISIBLE);
                break;
            // Hides the panel and shows the back icon again.
            case R.id.cancel_tv:
                back_iv.setVisibility(View.VISIBLE);
                cancel_tv.setVisibility(View.GONE);
                search_nsv.setVisibility(View.GONE);
                break;
            case R.id.kind_more_iv:
                if (searchKindBeanList != null) {
                    showAllHot(true);
                }
                // Once every word is shown, the expand icon has no further use.
                kind_more_iv.setVisibility(View.GONE);
                break;
            case R.id.kind_delete_iv:
                // Asks for confirmation. Only onConfirmEvent clears the stored history and the
                // shown list; cancel does nothing.
                new CommonDialog(this, "确定要清空历史记录？", new CommonDialog.OnSelectListener() {
                    @Override
                    public void onConfirmEvent() {
                        SharedPreferencesManager.setDataList("kind_search_tag", null);
                        mHistoryAdapter.setNewData(new ArrayList<>());
                    }

                    @Override
                    public void onCancelEvent() {

                    }
                }).show();
                break;

        }
    }

    /**
     * Rebuilds the hot word views. When isShowAll is true, every word is shown. When it is false,
     * at most eight are shown, and kind_more_iv is visible only when there are eight or more
     * words. For example, 10 words show 8 plus the expand icon, while 6 words show all 6 and hide
     * it.
     */
    private void showAllHot(boolean isShowAll) {
        // Cleared first because showHot only appends, so a second call would otherwise duplicate
        // the words.
        flexLayout.removeAllViews();
        if (isShowAll) {
            showHot(searchKindBeanList.size());
        } else {
            if (searchKindBeanList.size() >= 8) {
                showHot(8);
                kind_more_iv.setVisibility(View.VISIBLE);
            } else {
                showHot(searchKindBeanList.size());
                kind_more_iv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Adds one view for each of the first size words. Nothing is added when size is greater than
     * the list length.
     */
    private void showHot(int size) {
        if (searchKindBeanList != null && searchKindBeanList.size() >= size) {
            for (int i = 0; i < size; i++) {
                final int finalI = i;
                View view = LayoutInflater.from(this).inflate(R.layout.item_kind_search, null);
                TextView textView = view.findViewById(R.id.item_hot_tv);
                textView.setText(searchKindBeanList.get(i).getName());
                // Only the first three words get the item_hot_iv marker.
                if (i < 3) {
                    ImageView imageView = view.findViewById(R.id.item_hot_iv);
                    imageView.setVisibility(View.VISIBLE);
                }
                // The click looks up index finalI when it happens, so it reads whichever list
                // handleMessage stored last.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doSearch(searchKindBeanList.get(finalI).getName());
                    }
                });
                flexLayout.addView(view);
                // The view was inflated with no parent, so it has layout params only after addView
                // gives it the flexbox defaults. The 10 dp margins are set on those params.
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                if (lp instanceof FlexboxLayout.LayoutParams) {
                    ((FlexboxLayout.LayoutParams) lp).leftMargin = ShanCommonUtil.dip2px(10);
                    ((FlexboxLayout.LayoutParams) lp).topMargin = ShanCommonUtil.dip2px(10);
                }

            }
        }
    }

    private void initList() {
        mHistoryAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_kind_history, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.item_history_tv, item);
            }
        };
        // Turned off so the list scrolls with the enclosing search_nsv instead of on its own.
        history_rv.setNestedScrollingEnabled(false);
        history_rv.setLayoutManager(new LinearLayoutManager(this));
        history_rv.setAdapter(mHistoryAdapter);
        mHistoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                doSearch(mHistoryAdapter.getItem(position));
            }
        });
        // Shows the stored history as soon as the screen starts.
        List<String> historyList = SharedPreferencesManager.getDataList("kind_search_tag", String.class);
        mHistoryAdapter.setNewData(historyList);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        Preconditions.checkNotNull(message);
        switch (message.what) {
            case 0:
                // The cast expects the what 0 reply to carry a list of SearchHotWordBean in obj.
                searchKindBeanList = (List<SearchHotWordBean>) message.obj;
                setDataView(searchKindBeanList);
                break;
        }
    }

    /**
     * More than five words starts collapsed; five or fewer shows all. With six or seven words,
     * showAllHot(false) still shows every word because the cap of eight is not reached.
     */
    private void setDataView(List<SearchHotWordBean> recommendKindBeanList) {
        if (recommendKindBeanList.size() > 5) {
            showAllHot(false);
        } else {
            showAllHot(true);
        }
    }

    @Override
    @Nullable
    public KindPresenter obtainPresenter() {
        return new KindPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    /**
     * Opens NewIndexActivity with a slide animation, hides the keyboard and closes this screen so
     * it does not stay in the back stack.
     */
    private void goIndexPage() {
        startActivity(new Intent(NewSearchActivity.this, NewIndexActivity.class));
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        closeKeyboard();
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        goIndexPage();
    }

    private void closeKeyboard() {
        // peekDecorView returns null before the window's decor exists, and then there is no window
        // token to hide the keyboard from.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

}
