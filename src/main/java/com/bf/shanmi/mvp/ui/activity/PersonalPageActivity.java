/*
 * Shows a user's profile page. It takes the user id from the intent, asks PersonalPagePresenter
 * for the profile, and fills the header, follow and chat controls, gift-ranking avatars and video
 * tabs from the replies handleMessage receives, sorted by message code. The code-2 reply stores
 * the profile in userHomePage, and the follow, chat, dialog and ranking actions read it
 * afterwards. Follow state is kept as a string in userHomePage and stays in step through
 * FollowEvent broadcasts and the app bar's collapse state. A fast rightward swipe closes the
 * screen; dispatchTouchEvent detects it with a velocity tracker.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.AppBarStateChangeListener;
import com.bf.shanmi.app.utils.LoginUserInfoUtil;
import com.bf.shanmi.event.FollowEvent;
import com.bf.shanmi.event.UpdateInfoEvent;
import com.bf.shanmi.mvp.model.entity.PersonPageBean;
import com.bf.shanmi.mvp.model.entity.RankGiftBean;
import com.bf.shanmi.mvp.presenter.PersonalPagePresenter;
import com.bf.shanmi.mvp.ui.adapter.PersonalPageAdapter;
import com.bf.shanmi.mvp.ui.dialog.PersonalPageLikeDialog;
import com.bf.shanmi.mvp.ui.fragment.LockFragment;
import com.bf.shanmi.mvp.ui.fragment.NormalVideoListFragment;
import com.bf.shanmi.mvp.utils.CustomViewPager;
import com.bf.shanmi.mvp.utils.KasumiUtils;
import com.bf.shanmi.mvp.utils.VideoUtil;
import com.bf.shanmi.view.MiRingLayout;
import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.barlibrary.ImmersionBar;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.bean.LoginMessage;
import me.jessyan.armscomponent.commonsdk.constant.ShanConstants;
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

public class PersonalPageActivity extends BaseActivity<PersonalPagePresenter> implements IView {

    @BindView(R.id.main_content)
    CoordinatorLayout main_content;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Intent extra key for the profile's user id. initData reads it only when "lookUserId" is
     * missing or empty, and this activity sends it when it opens another profile.
     */
    public static final String INTENT_LINK_ID = "linkId";
    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.follow_tv)
    TextView follow_tv;
    @BindView(R.id.followed_iv)
    ImageView followed_iv;
    @BindView(R.id.chat_ll)
    LinearLayout chat_ll;
    @BindView(R.id.avator_layout)
    MiRingLayout avator_layout;
    @BindView(R.id.edit_ll)
    LinearLayout edit_ll;
    @BindView(R.id.sex_iv)
    ImageView sex_iv;
    @BindView(R.id.auth_ll)
    LinearLayout auth_ll;
    @BindView(R.id.nick_tv)
    TextView nick_tv;
    @BindView(R.id.id_tv)
    TextView id_tv;
    @BindView(R.id.constellation_tv)
    TextView constellation_tv;
    @BindView(R.id.distance_tv)
    TextView distance_tv;
    @BindView(R.id.intro_tv)
    TextView intro_tv;
    @BindView(R.id.fans_tv)
    TextView fans_tv;
    @BindView(R.id.follow_num_tv)
    TextView follow_num_tv;
    @BindView(R.id.like_tv)
    TextView like_tv;
    @BindView(R.id.bg_iv)
    ImageView bg_iv;
    @BindView(R.id.rank_ll)
    ViewGroup rank_ll;
    @BindView(R.id.rl_back_color)
    RelativeLayout rl_back_color;
    @BindView(R.id.tab_cl)
    ConstraintLayout tab_cl;
    @BindView(R.id.tl_5)
    SlidingTabLayout tl_5;
    @BindView(R.id.mViewPager)
    CustomViewPager mViewPager;
    @BindView(R.id.location_iv)
    ImageView location_iv;
    @BindView(R.id.auth_tv)
    TextView auth_tv;
    @BindView(R.id.chat_iv)
    ImageView chat_iv;
    @BindView(R.id.title_follow_tv)
    TextView title_follow_tv;
    @BindView(R.id.title_chat_iv)
    ImageView title_chat_iv;
    @BindView(R.id.rank_more_iv)
    ImageView rank_more_iv;


    /**
     * Pages and tab titles are appended in step, so index i of fragments matches index i of titles
     * in PersonalPageAdapter.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private PersonalPageAdapter personalPageAdapter;
    /**
     * Starts as the id from the intent. setHeaderData replaces it with the id the server returns,
     * and later requests, events and navigation use that value.
     */
    private String linkId;
    /**
     * Passed unchanged to every indexInfoNew call. A missing intent extra becomes "0".
     */
    private String type = "0";
    private boolean isFollowed = false;
    /**
     * Lets onResume skip the first resume, because initData has already sent the first request.
     */
    private boolean isFirst = true;
    private AnimationDrawable animationDrawable;

    /**
     * Stays null until the first app-bar state callback, so follow changes don't touch the title
     * icons before then.
     */
    private AppBarStateChangeListener.State titleState;

    /**
     * Null until the first code-2 reply. The follow, fans and like handlers in onClick check for
     * null and request again instead of navigating.
     */
    private PersonPageBean userHomePage;

    private String userName;

    /**
     * Set by addRankView. The ranking list opens only when at least one avatar was shown.
     */
    private boolean hasRank;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {

    }

    @Nullable
    @Override
    public PersonalPagePresenter obtainPresenter() {
        // Builds the presenter from the application's component. Its replies come back through
        // handleMessage.
        return new PersonalPagePresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this,2);
        // The returned layout id is the content view; the @BindView fields refer to views in this
        // layout.
        return R.layout.activity_personal_page;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Stops the pager from being swiped between tabs.
        mViewPager.setScanScroll(false);
        linkId = getIntent().getStringExtra("lookUserId");
        type = getIntent().getStringExtra("type");
        if (linkId==null || TextUtils.isEmpty(linkId)){
            linkId = getIntent().getStringExtra(INTENT_LINK_ID);
        }
        // With no "type" extra, the tab strip shows at once only on the user's own page.
        // setTabLayout sets the same visibility again once data arrives.
        if (type==null){
            type = "0";
            // The "0" tag makes handleMessage build the tabs after this reply.
            mPresenter.indexInfoNew(Message.obtain(this,"msg"),linkId,"0",type);
            if (TextUtils.equals(LoginUserInfoUtil.getLoginUserInfoBean().getUserId(),linkId)){
                tab_cl.setVisibility(View.VISIBLE);
            } else {
                tab_cl.setVisibility(View.GONE);
            }
        } else {
            mPresenter.indexInfoNew(Message.obtain(this,"msg"),linkId,"0",type);
        }
        if (appBarLayout != null) {
            appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                    // Fades the toolbar in as the header scrolls away. The fraction is offset
                    // divided by total range, from 0 when expanded to 1 when collapsed. For
                    // example, an offset of -150 with a range of 300 gives 0.5, so an opaque color
                    // becomes alpha 127.
                    toolbar.setBackgroundColor(changeAlpha(getResources().getColor(R.color.white),Math.abs(i * 1.0f)/appBarLayout.getTotalScrollRange()));
                }
            });
        }
        // A second listener on the same bar switches the back icon, title text and status-bar font
        // between the expanded state and all other states.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Saved so that setFollow and follow() know whether the title icons are on screen.
                titleState = state;

               if (state == State.EXPANDED){
                    back_iv.setImageResource(R.drawable.nav_ico_back);
                    // When expanded the title is empty and both title icons are hidden; the
                    // header's own follow and chat controls are visible then.
                    title_tv.setText("");
                    title_chat_iv.setVisibility(View.GONE);
                    title_follow_tv.setVisibility(View.GONE);
                    ImmersionBar.with(PersonalPageActivity.this)
                            .statusBarDarkFont(false)
                            .init();
                }else if (state == State.COLLAPSED){
                    back_iv.setImageResource(R.drawable.nav_ico_back_black);
                    title_tv.setText(userName);
                    ImmersionBar.with(PersonalPageActivity.this)
                            .statusBarDarkFont(true)
                            .init();
                    // COLLAPSED and the remaining state get identical handling: black back icon,
                    // the nickname as title, dark status-bar text and title icons chosen by follow
                    // state.
                    setTitleFollowStatus();
                }else {
                    back_iv.setImageResource(R.drawable.nav_ico_back_black);
                    title_tv.setText(userName);
                    ImmersionBar.with(PersonalPageActivity.this)
                            .statusBarDarkFont(true)
                            .init();
                    setTitleFollowStatus();
                }
            }
        });
    }
    /**
     * When false, dispatchTouchEvent consumes every move event. It starts false and changes only
     * through setCanScroll.
     */
    private boolean isCanScroll;
    private float xDown;
    private float yDown;
    private float xMove;
    private float yMove;
    private VelocityTracker mVelocityTracker;
    /**
     * Thresholds in raw pixels, and in pixels per second for speed.
     */
    private static final int XDISTANCE_MIN = 100;    //设置标准参量
    private static final int YDISTANCE_MIN = 100;
    private static final int YSPEED_MIN = 800;
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {//用于感知右划动
        // Each event is fed to the tracker before the switch, so the speed read on a move includes
        // that move.
        createVelocityTracker(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates keep the start point fixed while views scroll underneath.
                xDown = ev.getRawX();
                yDown = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:        //主要逻辑块
                xMove = ev.getRawX();
                yMove = ev.getRawY();
                //滑动的距离
                int distanceX = (int) (xMove - xDown);
                int distanceY = (int) (yMove - yDown);
                //获取顺时速度
                int ySpeed = getScrollVelocity();
                // While scrolling is not allowed, every move is swallowed and never reaches the
                // children. A rightward drag over 100 px with horizontal speed above 800 px/s still
                // closes the screen.
                if (!isCanScroll) {
                    if (distanceX > YDISTANCE_MIN && ySpeed > YSPEED_MIN) {
                        finish();
                    }
                    return true;
                }

                // Closes on a rightward drag of more than 100 px that stays within 100 px
                // vertically. The speed test uses the horizontal velocity.
                if (distanceX > XDISTANCE_MIN && distanceY < YDISTANCE_MIN && distanceY > -YDISTANCE_MIN && ySpeed > YSPEED_MIN) {
                    //关闭Activity
                    finish();
                }
                break;
            case MotionEvent.ACTION_UP:
                // The tracker is released after each gesture; the next event obtains a new one
                // through createVelocityTracker.
                recycleVelocityTracker();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    //获取手指在content界面滑动的速度
    private int getScrollVelocity() {
        // 1000 makes the units pixels per second; only the magnitude of the horizontal component
        // is returned.
        mVelocityTracker.computeCurrentVelocity(1000);
        int velocity = (int) mVelocityTracker.getXVelocity();
        return Math.abs(velocity);
    }

    //创建滑动速度追踪器
    private void createVelocityTracker(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
    }

    /**
     * Switches dispatchTouchEvent between swallowing move events and passing them on to the views.
     */
    public void setCanScroll(boolean canScroll) {
        isCanScroll = canScroll;
    }

    //回收
    private void recycleVelocityTracker() {
        // Any later event before a new down still works, because createVelocityTracker obtains a
        // fresh tracker when this field is null.
        mVelocityTracker.recycle();
        mVelocityTracker = null;
    }

    /**
     * Keeps the color's RGB and scales only its alpha. A fraction outside 0..1 would give an alpha
     * outside the color's range.
     */
    public int changeAlpha(int color, float fraction) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        int alpha = (int) (Color.alpha(color) * fraction);
        return Color.argb(alpha, red, green, blue);
    }
    /**
     * On the user's own page both title icons are hidden. Otherwise a followed user gets the chat
     * icon and any other user gets the follow text. While the profile is null nothing changes.
     */
    private void setTitleFollowStatus(){
        if (LoginUserInfoUtil.getLoginUserInfoBean().getUserId().equals(linkId)){
            title_chat_iv.setVisibility(View.GONE);
            title_follow_tv.setVisibility(View.GONE);
        } else if (userHomePage!=null){
            if (VideoUtil.checkFollow(userHomePage.getAttentionStatus())){
                title_chat_iv.setVisibility(View.VISIBLE);
                title_follow_tv.setVisibility(View.GONE);
            }else {
                title_follow_tv.setVisibility(View.VISIBLE);
                title_chat_iv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The user's own page gets two pages, videos and LockFragment, with a visible tab strip. Any
     * other user gets only the video page and the strip is hidden. Each call appends to fragments
     * and titles, which is why handleMessage runs this only for a non-"1" tag.
     */
    private void setTabLayout(){
        if(TextUtils.equals(LoginUserInfoUtil.getLoginUserInfoBean().getUserId(),linkId)){
            tab_cl.setVisibility(View.VISIBLE);

            // Reads the stored login info and stores it back, filling in avatar and name only when
            // they are non-empty.
            LoginMessage loginMessage = LoginUserInfoUtil.getLoginUserInfoBean();
            if (!TextUtils.isEmpty(LoginUserInfoUtil.getLoginUserInfoBean().getAvatar())){
                loginMessage.setAvatar(LoginUserInfoUtil.getLoginUserInfoBean().getAvatar());
            }
            if (!TextUtils.isEmpty(LoginUserInfoUtil.getLoginUserInfoBean().getName())){
                loginMessage.setName(LoginUserInfoUtil.getLoginUserInfoBean().getName());
            }
            LoginUserInfoUtil.setLoginUserInfoBean(loginMessage);

            fragments.add(NormalVideoListFragment.newInstance(linkId,0));
            fragments.add(LockFragment.newInstance(linkId,0));
            titles.add("闪拍");
            titles.add("探索");
            //ViewPage+Fragment+title  适配器
            personalPageAdapter = new PersonalPageAdapter(getSupportFragmentManager(), fragments,titles);
            if (mViewPager!=null&&personalPageAdapter!=null){
                mViewPager.setAdapter(personalPageAdapter);
            }
            tl_5.setViewPager(mViewPager);
        } else {
            tab_cl.setVisibility(View.GONE);
            fragments.add(NormalVideoListFragment.newInstance(linkId,0));
            titles.add("闪拍");
            //ViewPage+Fragment+title  适配器
            personalPageAdapter = new PersonalPageAdapter(getSupportFragmentManager(), fragments,titles);
            if (mViewPager!=null&&personalPageAdapter!=null){
                mViewPager.setAdapter(personalPageAdapter);
            }
            tl_5.setViewPager(mViewPager);
        }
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
        // Shows the presenter's message as a snackbar.
        ArtUtils.snackbarText(message);

    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        Preconditions.checkNotNull(msg);
        switch (msg.what){
            // Code 1 answers a follow or unfollow request. The toast is picked from the status
            // before setFollow flips it, so these two steps must stay in this order.
            case 1:
                if(VideoUtil.checkFollow(userHomePage.getAttentionStatus())){
                    ShanToastUtil.TextToast(this,"取消关注成功");
                }else {
                    ShanToastUtil.TextToast(this,"关注成功");
                }
                setFollow();
                break;
            // Code 2 carries the profile. msg.str is the tag, and "1" marks a refresh that must
            // not add the tabs again.
            case 2:
                String tag = msg.str;
                userHomePage = (PersonPageBean) msg.obj;
                //设置主页头部数据
                setHeaderData(userHomePage);
                // The ranking request uses the id from the reply, not the intent. Its answer comes
                // back as code 3.
                mPresenter.giftRanking(Message.obtain(this,"msg"),userHomePage.getUserId(),"1","5");
                //设置tabLayout页面
                if (!TextUtils.equals(tag,"1")){
                    setTabLayout();
                }
                break;
            // Code 3 carries the gift-ranking list for addRankView.
            case 3:
                addRankView((List<RankGiftBean>) msg.obj);
                break;
        }

    }
    /**
     * Shows at most five avatars. For example, eight entries give five and three entries give
     * three. An empty list shows placeholder text and clears hasRank. Old views are removed first,
     * so repeated replies don't stack up.
     */
    private void addRankView(List<RankGiftBean> beans){
        int size = 5;
        if (beans.size()<=5){
            size = beans.size();
        }
        rank_ll.removeAllViews();
        if (size>0){
            hasRank = true;
            rank_more_iv.setVisibility(View.VISIBLE);
            for (int i=0;i<size;i++){
                ImageView imageView = new ImageView(this);
                ImageLoader.headWith(this,beans.get(i).getAvatar(),imageView);
                // Each avatar is 30dp square with a 10dp gap on its right.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ShanCommonUtil.dip2px(30f), ShanCommonUtil.dip2px(30f));
                layoutParams.rightMargin = ShanCommonUtil.dip2px(10f);
                imageView.setLayoutParams(layoutParams);
                // A copy of i is needed because the anonymous listener can only capture a variable
                // that is never changed.
                int finalI = i;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the ranked user's profile as a new activity and finishes this one,
                        // so Back doesn't return to it.
                        startActivity(new Intent(PersonalPageActivity.this, PersonalPageActivity.class).putExtra("linkId",beans.get(finalI).getUserId()));
                        finish();
                    }
                });
                rank_ll.addView(imageView);
            }
        }else {
            hasRank = false;
            rank_more_iv.setVisibility(View.GONE);
            TextView textView = new TextView(this);
            textView.setText("暂无礼物榜");
            rank_ll.addView(textView);
        }
    }

    /**
     * Works out the new follow flag, broadcasts it to other screens with this class name as
     * sender, then stores it as a string. The title icons are updated only when collapsed, because
     * in the other states they are hidden or set by the state listener.
     */
    private void setFollow(){
        int followFalg = VideoUtil.toFollow(userHomePage.getAttentionStatus());
        EventBus.getDefault().post(new FollowEvent(getClass().getName(),linkId,followFalg));  //发布关注事件
        userHomePage.setAttentionStatus(""+followFalg);

        if (titleState == AppBarStateChangeListener.State.COLLAPSED){
            setTitleFollowStatus();
        }
        setFollowStatus();
    }
    /**
     * Status "1" and "2" both show the followed image, each with its own drawable. Any other value
     * hides the image and shows the follow text.
     */
    private void setFollowStatus(){
        switch (userHomePage.getAttentionStatus()){
            case "1":
                followed_iv.setVisibility(View.VISIBLE);
                follow_tv.setVisibility(View.GONE);
                followed_iv.setImageResource(R.drawable.yiguanhzu);
                break;
            case "2":
                followed_iv.setVisibility(View.VISIBLE);
                follow_tv.setVisibility(View.GONE);
                followed_iv.setImageResource(R.drawable.huxiangguanzhu);
                break;
            default:
                followed_iv.setVisibility(View.GONE);
                follow_tv.setVisibility(View.VISIBLE);
                break;
        }
    }
    /**
     * Fills the header from a profile. It also picks which controls show: edit on the user's own
     * page, nothing when KasumiUtils.isAntiAddictioni() is true, and otherwise chat plus follow
     * state.
     */
    private void setHeaderData(PersonPageBean userBean){
        linkId = userBean.getUserId();
        if(LoginUserInfoUtil.getLoginUserInfoBean().getUserId().equals(userBean.getUserId())){  //自己的主页
            chat_ll.setVisibility(View.GONE);
            edit_ll.setVisibility(View.VISIBLE);

            followed_iv.setVisibility(View.GONE);
            follow_tv.setVisibility(View.GONE);
        }else {
            if (KasumiUtils.isAntiAddictioni()) {//是否开启防沉迷
                chat_ll.setVisibility(View.GONE);
                edit_ll.setVisibility(View.GONE);

                followed_iv.setVisibility(View.GONE);
                follow_tv.setVisibility(View.GONE);
            }else {
                chat_ll.setVisibility(View.VISIBLE);
                // The chat icon's drawable must be an AnimationDrawable or this cast throws. The
                // reference is kept so onDestroy can stop it.
                animationDrawable = (AnimationDrawable) chat_iv.getDrawable();
                animationDrawable.start();
                edit_ll.setVisibility(View.GONE);
                // Hidden here, then shown again below if the profile has approve text.
                auth_ll.setVisibility(View.GONE);

                //判断是否显示关注，如果为关注状态则不显示
                setFollowStatus();
            }

        }
        if (TextUtils.isEmpty(userBean.getApprove())){
            auth_ll.setVisibility(View.GONE);
        }else {
            auth_ll.setVisibility(View.VISIBLE);
            auth_tv.setText(userBean.getApprove());
        }
        location_iv.setVisibility(View.VISIBLE);

        avator_layout.setHttpImage(userBean.getAvatar());
        avator_layout.setHttpRing(userBean.getAuthIconUrl());
        // On the user's own page, stores the certification photo in the login info and posts
        // UpdateInfoEvent so other screens can update the avatar, nickname and certification
        // photo.
        if (TextUtils.equals(userBean.getUserId(), "" + LoginUserInfoUtil.getLoginUserInfoBean().getUserId())) {
            LoginMessage loginMessage = LoginUserInfoUtil.getLoginUserInfoBean();
            loginMessage.setCertificationPhoto(userBean.getAuthIconUrl());
            LoginUserInfoUtil.setLoginUserInfoBean(loginMessage);
            EventBus.getDefault().post(new UpdateInfoEvent(userBean.getAvatar(), userBean.getNickName(), userBean.getAuthIconUrl()));  //用于更新主菜单头像数据
        }
        // Kept for the collapsed title bar, which shows it instead of the header.
        userName = userBean.getNickName();
        nick_tv.setText(userBean.getNickName());
        id_tv.setText("ID："+userBean.getSmNum());
        setSexStatus(userBean.getSex());
        constellation_tv.setText(userBean.getConstellation());
        distance_tv.setText(userBean.getCityName());
        if(TextUtils.isEmpty(userBean.getIntro())){
            intro_tv.setText("这个人很懒,什么都没有留下...");
        }else {
            intro_tv.setText(userBean.getIntro());
        }
        // Counts are shown as plain decimal text with no formatting.
        fans_tv.setText(""+userBean.getFansNum());
        follow_num_tv.setText(""+userBean.getAttentionNum());
        like_tv.setText(""+userBean.getPraiseNum());

    }
    /**
     * Applies only the non-null fields of an UpdateInfoEvent. A new nickname also updates
     * userName, and the collapsed title shows it on the next state change.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void UpdateInfoEvent(UpdateInfoEvent event) {
        if(event.getAvator()!=null){
            avator_layout.setHttpImage(event.getAvator());
        }
        if(event.getNick() != null){
            nick_tv.setText(event.getNick());
            userName = event.getNick();
        }
        if(event.getGender() != null){
            setSexStatus(event.getGender());
        }
        if(event.getIntro() != null){
            intro_tv.setText(event.getIntro());

        }
    }

    /**
     * Reacts only to events for the user shown here. It updates the stored status and the visible
     * controls the same way setFollow does, but posts nothing, so it cannot trigger itself again.
     * userHomePage must already be loaded.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void follow(FollowEvent event) {
        if(event.getUserId().equals(linkId)){
            userHomePage.setAttentionStatus(""+event.getFollowFlag());
            if (titleState == AppBarStateChangeListener.State.COLLAPSED){
                setTitleFollowStatus();
            }
            setFollowStatus();
        }
    }

    /**
     * "0", "1" and "2" each set an icon. Any other value leaves sex_iv as it was.
     */
    private void setSexStatus(String sex){
        switch (sex){
            case "0":
                sex_iv.setVisibility(View.VISIBLE);
                sex_iv.setImageResource(R.drawable.ico_man);
                break;
            case "1":
                sex_iv.setVisibility(View.VISIBLE);
                sex_iv.setImageResource(R.drawable.ico_woman);
                break;
            case "2":
                sex_iv.setVisibility(View.VISIBLE);
                sex_iv.setImageResource(R.drawable.ico_baomi);
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.follow_tv,R.id.followed_iv,R.id.edit_ll,R.id.chat_ll,R.id.title_chat_iv,R.id.back_iv,R.id.like_ll,R.id.follow_ll,R.id.fans_ll,R.id.title_follow_tv,R.id.rank_list_ll})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_iv:
                finish();
                break;
            case R.id.follow_tv:
            case R.id.title_follow_tv:
            case R.id.followed_iv:
                // All three follow controls send the same request. The server's reply (code 1)
                // decides the new state, so the same call both follows and unfollows.
                mPresenter.userAttentionUser(Message.obtain(this,"msg"),userHomePage.getUserId());
                break;
            case R.id.chat_ll:
            case R.id.title_chat_iv:
                toChat();
                break;
            case R.id.edit_ll:
                startActivity(new Intent(this, PersonalEditActivity.class));
                break;
            case R.id.follow_ll:
                // Before the profile has loaded, a tap asks again with the "1" tag, which
                // refreshes the header without adding tabs, and does not navigate.
                if(userHomePage==null){
                    mPresenter.indexInfoNew(Message.obtain(this,"msg"),linkId,"1",type);
                }else {
                    startActivity(new Intent(PersonalPageActivity.this,FollowActivity.class).putExtra(INTENT_LINK_ID,linkId));
                }
                break;
            case R.id.fans_ll:
                if(userHomePage==null){
                    mPresenter.indexInfoNew(Message.obtain(this,"msg"),linkId,"1",type);
                }else {
                    startActivity(new Intent(this,FansActivity.class).putExtra(INTENT_LINK_ID,linkId));
                }
                break;
            case R.id.like_ll:
                if(userHomePage==null){
                    mPresenter.indexInfoNew(Message.obtain(this,"msg"),linkId,"1",type);
                }else {
                    // The dialog text joins the nickname with the like count, for example a user
                    // with 12 likes gets "<nick>获得过12个赞".
                    new PersonalPageLikeDialog(this,userHomePage.getNickName()+"获得过"+userHomePage.getPraiseNum()+"个赞").show();
                }
                break;
            case R.id.rank_list_ll:
                // Does nothing unless the last ranking reply had at least one entry.
                if (hasRank){
                    Intent intent = new Intent(this, GiftRankingActivity.class);
                    intent.putExtra("linkId",userHomePage.getUserId()) ;
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * 进入聊天界面
     */
    private void toChat(){
        // Fills global conversation fields before the chat starts; the receiver's id is used as
        // both user id and chat id.
        ShanConstants.CONVERSATION_RECEIVER_ID = userHomePage.getUserId();
        ShanConstants.CONVERSATION_RECEIVER_AVATAR = userHomePage.getAvatar();
        ShanConstants.CONVERSATION_RECEIVER_RONGID = userHomePage.getUserId();
        ShanConstants.IS_INITIATOR = "1";
        ShanConstants.IS_ONE_SELF = "0";
        ShanConstants.IS_DIALOG = "1";
        //设置用户的融云信息
        RongIM.refreshUserInfoCache(new UserInfo(userHomePage.getUserId(),
                userHomePage.getNickName()+" ",
                Uri.parse(userHomePage.getAvatar())));

        RongIM.getInstance().startPrivateChat(this,userHomePage.getUserId(),userHomePage.getNickName()+" ");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null unless setHeaderData started the chat animation, which happens only for another
        // user's page with anti-addiction off.
        if(animationDrawable != null){
            animationDrawable.stop();
        }
    }
    @Override
    protected void onResume() {
        // Each resume after the first reloads the profile with the "1" tag, so data changed on
        // other screens is shown without adding the tabs again.
        if (!isFirst){
            mPresenter.indexInfoNew(Message.obtain(this,"msg"),linkId,"1",type);
        }
        isFirst = false;
        super.onResume();
    }
}
