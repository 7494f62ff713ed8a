/*
 * Runs the home screen: a three-page swipeable video feed under a sliding tab strip, with a left
 * drawer of personal entries around it. initData builds the three fragments once, hands them to a
 * pager adapter and lands on the middle page, while onResume refreshes the drawer header from the
 * stored login each time the screen returns. One click handler serves both the top bar and the
 * drawer: top-bar actions return early, and drawer actions first close the drawer and then open
 * their screen. Back closes an open drawer before leaving, and an "oup_app" event clears the login
 * and opens the login screen.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.MyApplication;
import com.bf.shanmi.app.utils.CheckUtils;
import com.bf.shanmi.app.utils.KasumiUtils;
import com.bf.shanmi.index.main.IndexActivity;
import com.bf.shanmi.mvp.ui.fragment.CityWideFragment;
import com.bf.shanmi.mvp.ui.fragment.IndexFollowFragment;
import com.bf.shanmi.mvp.ui.fragment.NewFlashPatFragment;
import com.bf.shanmi.mvp.utils.CustomViewPager;
import com.bf.shanmi.view.MiRingLayout;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import io.rong.imkit.RongIM;
import me.jessyan.armscomponent.commonsdk.bean.LoginMessage;
import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanImageLoader;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IPresenter;

import org.simple.eventbus.Subscriber;

/**
 * 旧版首页：关注 / 闪拍 / 同城 三个视频页签，左侧抽屉为个人入口（动态、消息、活动、聊天、钱包、好友、
 * 本地作品、收藏、推广、礼包、任务、青少年模式、设置）。
 */
public class NewIndexActivity extends BaseActivity {

    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.drawer_iv)
    LinearLayout drawerIv;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.more_iv)
    LinearLayout moreIv;
    @BindView(R.id.sl)
    SlidingTabLayout sl;
    @BindView(R.id.vp)
    CustomViewPager vp;
    @BindView(R.id.main_content_ll)
    FrameLayout mainContentLl;
    @BindView(R.id.head_bg_iv)
    ImageView headBgIv;
    @BindView(R.id.nick_tv)
    TextView nickTv;
    @BindView(R.id.identity_iv)
    ImageView identityIv;
    @BindView(R.id.moment_iv)
    ImageView momentIv;
    @BindView(R.id.moment_tv)
    TextView momentTv;
    @BindView(R.id.state_tv)
    TextView stateTv;
    @BindView(R.id.guide)
    View guide;
    @BindView(R.id.moment_dot_tv)
    TextView momentDotTv;
    @BindView(R.id.moment_cl)
    ConstraintLayout momentCl;
    @BindView(R.id.message_iv)
    ImageView messageIv;
    @BindView(R.id.message_tv)
    TextView messageTv;
    @BindView(R.id.guide1)
    View guide1;
    @BindView(R.id.message_dot_tv)
    TextView messageDotTv;
    @BindView(R.id.message_cl)
    ConstraintLayout messageCl;
    @BindView(R.id.active_iv)
    ImageView activeIv;
    @BindView(R.id.active_tv)
    TextView activeTv;
    @BindView(R.id.guide2)
    View guide2;
    @BindView(R.id.active_dot_tv)
    TextView activeDotTv;
    @BindView(R.id.active_cl)
    ConstraintLayout activeCl;
    @BindView(R.id.chat_iv)
    ImageView chatIv;
    @BindView(R.id.chat_tv)
    TextView chatTv;
    @BindView(R.id.guide_chat)
    View guideChat;
    @BindView(R.id.chat_dot_tv)
    TextView chatDotTv;
    @BindView(R.id.chat_cl)
    ConstraintLayout chatCl;
    @BindView(R.id.wallet_ll)
    LinearLayout walletLl;
    @BindView(R.id.ll_friend)
    LinearLayout llFriend;
    @BindView(R.id.local_video_ll)
    LinearLayout localVideoLl;
    @BindView(R.id.my_collect_ll)
    LinearLayout myCollectLl;
    @BindView(R.id.spread_ll)
    LinearLayout spreadLl;
    @BindView(R.id.spread_list_ll)
    LinearLayout spreadListLl;
    @BindView(R.id.teenagers_state_tv)
    TextView teenagersStateTv;
    @BindView(R.id.teenagers_ll)
    LinearLayout teenagersLl;
    @BindView(R.id.setting_ll)
    LinearLayout settingLl;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.fl_animator)
    FrameLayout flAnimator;
    @BindView(R.id.gesture1)
    ImageView gesture1;
    @BindView(R.id.iv_gesture1)
    ImageView ivGesture1;
    @BindView(R.id.tv_gesture1)
    TextView tvGesture1;
    @BindView(R.id.cl_animator)
    ConstraintLayout clAnimator;
    @BindView(R.id.avator_layout)
    MiRingLayout avator_layout;
    @BindView(R.id.shot)
    LinearLayout shot;
    @BindView(R.id.tv_classification)
    TextView tvClassification;
    @BindView(R.id.ll_gift_bag)
    LinearLayout llGiftBag;
    @BindView(R.id.iv_xia)
    ImageView ivXia;

    /**
     * One title per page, in the same order as the fragments.
     */
    private final String[] mTitles = {"关注", "闪拍", "同城"};
    /**
     * Built once in initData and read by MyPagerAdapter for both the count and the pages. Its
     * order must match mTitles, because getPageTitle indexes that array by the same position, so a
     * fourth fragment without a fourth title would throw ArrayIndexOutOfBoundsException.
     */
    private List<Fragment> mFragments = new ArrayList<>();

    /**
     * Sets status bar mode 1 and returns the layout id used as this screen's content.
     */
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this, 1);
        return R.layout.activity_new_index;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Insertion order fixes the page indices: 0 关注, 1 闪拍, 2 同城. setCurrentItem(1) and the
        // category click both count on 闪拍 being index 1.
        mFragments.add(IndexFollowFragment.newInstance());
        mFragments.add(NewFlashPatFragment.newInstance());
        mFragments.add(CityWideFragment.newInstance());
        vp.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        // With a limit equal to the page count (3), every page stays within range of any other, so
        // no page is torn down when swiping between tabs.
        vp.setOffscreenPageLimit(mFragments.size());
        // The tab strip reads its titles from the adapter's getPageTitle, so it is linked only
        // after the adapter is set.
        sl.setViewPager(vp);
        // The feed opens on 闪拍.
        vp.setCurrentItem(1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The drawer header follows the stored login, which other screens may have edited.
        LoginMessage loginMessage = LoginUserInfoUtil.getLoginUserInfoBean();
        // The avatar and nickname come straight from the stored login, and nothing is fetched from
        // the network here.
        ShanImageLoader.headWith(this, loginMessage.getAvatar(), ivHead);
        nickTv.setText(loginMessage.getNickname());
        // A null 闪米号 is replaced by an empty string, because plain concatenation would otherwise
        // show the text "null".
        stateTv.setText("闪米号：" + (loginMessage.getSmNum() == null ? "" : loginMessage.getSmNum()));
        // The teenager-mode label is re-read from KasumiUtils.isAntiAddictioni() on each resume,
        // so coming back from TeenagersActivity shows the current state.
        teenagersStateTv.setText(KasumiUtils.isAntiAddictioni() ? "已开启" : "未开启");
    }

    /**
     * Every id in this list must also appear in one of the two switches below to do anything.
     * ll_task has no bound field and is wired only through this list.
     */
    @OnClick({R.id.drawer_iv, R.id.ll_search, R.id.more_iv, R.id.head_bg_iv, R.id.moment_cl, R.id.message_cl, R.id.active_tv, R.id.active_cl,
            R.id.chat_cl, R.id.wallet_ll, R.id.ll_friend, R.id.local_video_ll, R.id.my_collect_ll, R.id.spread_ll, R.id.spread_list_ll,
            R.id.teenagers_state_tv, R.id.teenagers_ll, R.id.setting_ll, R.id.avator_layout, R.id.shot, R.id.tv_classification, R.id.ll_gift_bag, R.id.ll_task})
    public void onViewClicked(View view) {
        // The click is dropped whenever CheckUtils.isFastClick() returns false, which guards every
        // entry below against repeated taps.
        if (!CheckUtils.isFastClick()) {
            return;
        }
        // Top-bar actions return from inside this switch, so they neither touch the drawer nor
        // reach the second switch.
        switch (view.getId()) {
            case R.id.drawer_iv://打开侧边栏
                // Returning here matters, because falling through would at once close the drawer
                // that was just opened.
                drawerLayout.openDrawer(GravityCompat.START);
                return;
            case R.id.ll_search://搜索
                startActivity(new Intent(this, NewSearchActivity.class));
                return;
            // more_iv has no body of its own and shares the category action below.
            case R.id.more_iv:
            case R.id.tv_classification://分类
                // The category page reads 0 as 闪拍 (page 1 here) and any other value as 解锁.
                startActivity(new Intent(this, NewIndexClassificationActivity.class).putExtra("newIndex", vp.getCurrentItem() == 1 ? 0 : 1));
                return;
            case R.id.shot://拍摄发布
                startActivity(new Intent(this, NewPublishTrendsActivity.class));
                return;
        }
        // Every other click comes from the drawer, which closes behind the opened screen.
        drawerLayout.closeDrawer(GravityCompat.START);
        // Only drawer ids reach this switch, and the drawer has already been closed before any of
        // them runs.
        switch (view.getId()) {
            case R.id.head_bg_iv:
            case R.id.avator_layout://个人主页
                // Both the header background and the avatar ring open the current user's own page,
                // passing the stored login's user id.
                startActivity(new Intent(this, PersonalPageActivity.class)
                        .putExtra(PersonalPageActivity.INTENT_LINK_ID, LoginUserInfoUtil.getLoginUserInfoBean().getUserId()));
                break;
            case R.id.moment_cl://动态
                startActivity(new Intent(this, DynamicActivity.class));
                break;
            case R.id.message_cl://消息
                startActivity(new Intent(this, AllMessagesActivity.class));
                break;
            case R.id.active_tv:
            case R.id.active_cl://活动
                startActivity(new Intent(this, ActiveActivity.class));
                break;
            case R.id.chat_cl://聊天
                // Chat opens the RongIM conversation list instead of an activity of this app.
                RongIM.getInstance().startConversationList(this);
                break;
            case R.id.wallet_ll://钱包
                startActivity(new Intent(this, NewWalletActivity.class));
                break;
            case R.id.ll_friend://好友
                startActivity(new Intent(this, MyFrandActivity.class));
                break;
            case R.id.local_video_ll://本地作品
                startActivity(new Intent(this, LocalProductionActivity.class));
                break;
            case R.id.my_collect_ll://收藏
                startActivity(new Intent(this, PersonCollectActivity.class));
                break;
            case R.id.spread_ll://推广
                startActivity(new Intent(this, BuyFansActivity.class));
                break;
            case R.id.spread_list_ll://推广记录
                startActivity(new Intent(this, BuyRecordActivity.class));
                break;
            case R.id.teenagers_state_tv:
            case R.id.teenagers_ll://青少年模式
                startActivity(new Intent(this, TeenagersActivity.class));
                break;
            case R.id.setting_ll://设置
                startActivity(new Intent(this, SetingActivity.class));
                break;
            case R.id.ll_gift_bag://礼包
                startActivity(new Intent(this, GiftListActivity.class));
                break;
            case R.id.ll_task://任务中心
                startActivity(new Intent(this, TaskCenterActivity.class));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and stops there. Only with the drawer closed does the
        // default back behaviour leave the screen.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
            return;
        }
        super.onBackPressed();
    }

    /**
     * 退出登录（设置页等发出 "oup_app"）：如新版首页一样清除登录，打开旧版登录页
     */
    @Subscriber(tag = "oup_app")
    public void oup_app(String str) {
        // Clears the login through IndexActivity's helper and starts the login screen, and only
        // then calls removeAll with that screen's class name.
        IndexActivity.clearLogin(this);
        startActivity(new Intent(this, LogInActivity.class));
        MyApplication.getInstance().removeAll(LogInActivity.class.getName());
    }

    @Override
    public IPresenter obtainPresenter() {
        // There is no presenter: this screen makes no requests of its own and only routes to other
        // screens.
        return null;
    }

    /**
     * FragmentPagerAdapter calls getItem only when the FragmentManager holds no fragment for a
     * position, so returning the prebuilt instances from mFragments is enough and no page is
     * created here.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The position comes from the pager in the range 0 to getCount() - 1. It stays valid
            // only while mTitles has at least as many entries as mFragments.
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
}
