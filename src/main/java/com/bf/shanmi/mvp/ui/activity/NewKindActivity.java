/*
 * Shows the category items passed in the intent on a curved, snapping RecyclerView and reports the
 * user's pick over EventBus. initData reads the extras and the last picked name from
 * SharedPreferences. initList then waits until the RecyclerView has been laid out before building
 * the layout manager and adapter, because the arc radius depends on its size. A tap posts either
 * an empty string or the item id under a tag chosen from the newIndex and activity extras. It also
 * saves the picked name under colorTag0 or colorTag1 and closes the screen with a slide
 * transition.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bf.shanmi.R;
import com.bf.shanmi.classificationutils.CenterSnapHelper;
import com.bf.shanmi.classificationutils.CircleScaleLayoutManager;
import com.bf.shanmi.classificationutils.ScrollHelper;
import com.bf.shanmi.mvp.model.entity.PublishKindBean;
import com.bf.shanmi.mvp.model.entity.SearchKindBean;
import com.bf.shanmi.mvp.presenter.NewKindPresenter;
import com.bf.shanmi.mvp.utils.KasumiUtils;
import com.bf.shanmi.mvp.utils.SharedPreferencesUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.simple.eventbus.EventBus;

public class NewKindActivity extends BaseActivity<NewKindPresenter> implements IView {
    /**
     * Comes from the publishKindBeans extra. It must be non-null, and the log in initData also
     * needs at least one item.
     */
    private List<PublishKindBean> publishKindBeans;
    private SearchKindBean searchKindBean;
    private CenterSnapHelper centerSnapHelper;
    private CircleScaleLayoutManager circleScaleLayoutManager;
    private BaseQuickAdapter<PublishKindBean, BaseViewHolder> mAdapter;
    /**
     * Raw activity extra. Only whether it is empty matters, through isVideoFragment.
     */
    private String new_video_fragment;

    /**
     * Color resource ids rather than colors. convert resolves them with getResources().getColor
     * for the selected and unselected item backgrounds.
     */
    private int new_kind_ture = R.color.new_kind_ture,new_kind_false=R.color.new_kind_false;

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.back_view)
    View backView;
    @BindView(R.id.ll)
    FrameLayout ll;

    /**
     * From the newIndex extra, default 0. A value of 0 selects the colorTag0 preference and the
     * event_kind_shanpai tag; any other value selects colorTag1 and event_kind_jiesuo.
     */
    private int tag;
    /**
     * Name of the last picked item. initData loads only the one matching tag, so the other keeps
     * its default.
     */
    private String colorTag0="",colorTag1="";


    /**
     * True when the key is null or empty, as when the activity extra was not supplied; any
     * non-empty value gives false.
     */
    private static boolean isVideoFragment(String key) {
        if (TextUtils.isEmpty(key)) {
            return true;
        } else {
            return false;
        }

    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this,4);
        return R.layout.activity_new_kind;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        new_video_fragment = getIntent().getStringExtra("activity");
        tag = getIntent().getIntExtra("newIndex", 0);
        publishKindBeans = (List<PublishKindBean>) getIntent().getSerializableExtra("publishKindBeans");
        if (tag == 0) {
            colorTag0 = (String) SharedPreferencesUtils.getParam("colorTag0", "");
        }else {
            colorTag1 = (String) SharedPreferencesUtils.getParam("colorTag1", "");
        }
        // initList only registers a layout listener, so the adapter and layout manager do not
        // exist yet when initData returns.
        initList();

        // Reads item 0, so a missing or empty list throws here.
        Log.i("aaaaaaaa",publishKindBeans.get(0).toString()+"\n"+publishKindBeans.size());

    }

    private void initList() {
        centerSnapHelper = new CenterSnapHelper();
        circleScaleLayoutManager = new CircleScaleLayoutManager(this);
        recycler.setNestedScrollingEnabled(false);
        // The RecyclerView has no size until it is laid out, and the radius below needs that size,
        // so all setup waits for the first global layout.
        recycler.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removes itself first so later layout passes do not rebuild the adapter.
                // removeOnGlobalLayoutListener exists only from API 16, hence the older method
                // below that level.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    //noinspection deprecation
                    recycler.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    recycler.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                // Radius is height minus (width minus 100dp). For example, height 1600px, width
                // 1080px and 100dp = 300px at 3x density give 1600 - (1080 - 300) = 820px.
                circleScaleLayoutManager.setRadius(recycler.getHeight() - (recycler.getWidth() - ShanCommonUtil.dip2px(100)));
                mAdapter = new BaseQuickAdapter<PublishKindBean, BaseViewHolder>(R.layout.item_kind_class) {

                    @Override
                    protected void convert(final BaseViewHolder helper, PublishKindBean item) {
                        helper.itemView.setTag(helper.getAdapterPosition());
                        helper.setText(R.id.item_title, item.getName());
                        // Highlights any item whose name exactly equals the stored name for the
                        // current tag; every other item gets the unselected color.
                        if (tag == 0) {//闪拍
                            if (item.getName().equals(colorTag0)) {
                                helper.setBackgroundColor(R.id.view_bg, getResources().getColor(new_kind_ture));
                            } else {
                                helper.setBackgroundColor(R.id.view_bg, getResources().getColor(new_kind_false));
                            }
                        }else{//解锁
                            if (item.getName().equals(colorTag1)) {
                                helper.setBackgroundColor(R.id.view_bg, getResources().getColor(new_kind_ture));
                            } else {
                                helper.setBackgroundColor(R.id.view_bg, getResources().getColor(new_kind_false));
                            }
                        }
                    }
                };
                circleScaleLayoutManager.setAngleInterval(6);// 可根据每隔弧度来控制item之间的距离
                mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Scrolls the tapped view toward the center before the screen closes.
                        ScrollHelper.smoothScrollToTargetView(recycler, view);
                        // The item named 全部 posts an empty string and any other item posts its id.
                        // The tag is event_kind_shanpai or event_kind_jiesuo by tag when no
                        // activity extra was given, and event_new_video_fragment_fenlei otherwise,
                        // whatever tag is.
                        if (mAdapter.getData().get(position).getName().equals("全部")) {
                            if (tag == 0) {//闪拍
                                if (isVideoFragment(new_video_fragment)) {
                                    EventBus.getDefault().post("", "event_kind_shanpai");
                                } else {
                                    EventBus.getDefault().post("", "event_new_video_fragment_fenlei");
                                }
                            } else {//解锁
                                if (isVideoFragment(new_video_fragment)) {
                                    EventBus.getDefault().post("", "event_kind_jiesuo");
                                } else {
                                    EventBus.getDefault().post("", "event_new_video_fragment_fenlei");
                                }
                            }
                        } else {
                            if (tag == 0) {//闪拍
                                if (isVideoFragment(new_video_fragment)) {
                                    EventBus.getDefault().post(mAdapter.getItem(position).getId(),
                                            "event_kind_shanpai");
                                } else {
                                    EventBus.getDefault().post(mAdapter.getItem(position).getId(),
                                            "event_new_video_fragment_fenlei");
                                }
                            } else {//解锁
                                if (isVideoFragment(new_video_fragment)) {
                                    EventBus.getDefault().post(mAdapter.getItem(position).getId(),
                                            "event_kind_jiesuo");
                                } else {
                                    EventBus.getDefault().post(mAdapter.getItem(position).getId(),
                                            "event_new_video_fragment_fenlei");
                                }
                            }
                        }
                        // Saves the picked name so the next opening highlights that item and
                        // scrolls to it.
                        if (tag == 0) {
                            SharedPreferencesUtils.setParam("colorTag0",mAdapter.getData().get(position).getName());
                        }else{
                            SharedPreferencesUtils.setParam("colorTag1",mAdapter.getData().get(position).getName());
                        }
                        goIndexPage();
                    }
                });
                //gravity
                circleScaleLayoutManager.setGravity(CircleScaleLayoutManager.LEFT);

                //设置zAlignment，可调整中间的Item的位置
                circleScaleLayoutManager.setZAlignment(CircleScaleLayoutManager.CENTER_ON_TOP);
                // With anti-addiction on, the arc does not wrap and its move speed is 0; otherwise
                // it wraps around and moves at 0.045.
                if (KasumiUtils.isAntiAddictioni()){//false if 防沉迷
                    circleScaleLayoutManager.setInfinite(false);
                    circleScaleLayoutManager.setMoveSpeed(0);
                }else{
                    circleScaleLayoutManager.setInfinite(true);
                    circleScaleLayoutManager.setMoveSpeed(0.045f);
                }
                //设置可见的item数量
                circleScaleLayoutManager.setMaxVisibleItemCount(11);
                //设置Item选中时居中的缩放比例
                circleScaleLayoutManager.setCenterScale(1);

                // The layout manager, adapter and snap helper are attached before setNewData, and
                // scrolling happens only after it, so the target positions exist.
                recycler.setLayoutManager(circleScaleLayoutManager);
                recycler.setAdapter(mAdapter);
                centerSnapHelper.attachToRecyclerView(recycler);
                mAdapter.setNewData(publishKindBeans);
                // With anti-addiction on, every pass scrolls to position 2 regardless of names, so
                // the list opens there. Otherwise the list scrolls to each item whose name matches
                // the stored name, so with duplicates the last match wins and with no match the
                // start position stays.
                for (int i=0;i<publishKindBeans.size();i++){
                    if (KasumiUtils.isAntiAddictioni()){
                        recycler.scrollToPosition(2);
                        circleScaleLayoutManager.scrollToPosition(2);
                    }else {
                        if (tag == 0) {//闪拍
                            if (publishKindBeans.get(i).getName().equals(colorTag0)){
                                recycler.scrollToPosition(i);
                                circleScaleLayoutManager.scrollToPosition(i);
                            }
                        } else {//解锁
                            if (publishKindBeans.get(i).getName().equals(colorTag1)){
                                recycler.scrollToPosition(i);
                                circleScaleLayoutManager.scrollToPosition(i);
                            }
                        }
                    }
                }

            }
        });

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {
        // Rejects a null message before showing it as a snackbar.
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        Preconditions.checkNotNull(message);
        switch (message.what) {
        }
    }


    @Nullable
    @Override
    public NewKindPresenter obtainPresenter() {
        // Builds the presenter from the application component reached through this activity's
        // context.
        return new NewKindPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    private void goIndexPage() {
        // finish comes before overridePendingTransition so the slide animations apply to this
        // activity closing.
        super.finish();
        overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
        TextUtils.equals((String) SharedPreferencesUtils.getParam("loginTask", ""),"");
    }

    @Override
    public void onBackPressed() {
        // Default back handling runs first; goIndexPage then finishes with the slide transition.
        super.onBackPressed();
        goIndexPage();
    }

    @OnClick(R.id.back_view)
    public void onViewClicked() {
        // A back_view tap closes the screen the same way as the back key.
        goIndexPage();
    }
}
