/*
 * Hosts a four-tab bottom navigation whose tabs are child fragments stacked in one FrameLayout and
 * switched by hide and show rather than replace. initData creates and adds all four children,
 * registers with the event bus and asks the presenter for the live status. toFragment then
 * restyles the tab icons and swaps the visible child, keeping the shown one in currentTabIndex.
 * handleMessage turns a live-status string into Variable.HAS_LIVE_TYPE_ONGOING, bus events drive
 * the unread badge and a jump to the last tab, and the static value string decides whether taps on
 * the first two tabs show a permission toast.
 */
package com.bf.shanmi.index.main;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aliyun.svideo.common.utils.FastClickUtil;
import com.bf.shanmi.R;
import com.bf.shanmi.app.config.Variable;
import com.bf.shanmi.app.utils.DisplayUtils;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.event.MessageEvent;
import com.bf.shanmi.index.circle.IndexCircleFragment;
import com.bf.shanmi.index.find.IndexFindFragment;
import com.bf.shanmi.mvp.ui.fragment.NewsletterFragment;
import com.bf.shanmi.mvp.ui.fragment.PersonalCenterFragment;
import com.gyf.barlibrary.ImmersionBar;

import me.jessyan.armscomponent.commonsdk.utils.LoadingBackDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import me.jessyan.armscomponent.commonsdk.utils.login.IndexLocationBean;
import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class IndexFragment extends BaseFragment<IndexPresenter>
        implements IView {
    /**
     * Tags share their index with the fragments array: tag i names fragments[i] both when it is
     * added and when toFragment looks it up.
     */
    private String[] fragmentTags = {"home", "video", "news", "mine"};
    public int defaultIndex = 0;//默认显示的tab
    FrameLayout frameLayout;
    private Fragment[] fragments;   //需要切换的Fragment 集合
    /**
     * Starts at 1 because the first transaction in initData shows fragments[1]. toFragment hides
     * fragments[currentTabIndex], so this must always name the visible child, or two children
     * would end up shown at once.
     */
    public int currentTabIndex = 1;//当前Fragment的Index
    View viewBG;//导航栏背景
    RelativeLayout rlFind;//视频tab
    TextView tvFind;//视频tab
    ImageView ivFind;//视频tab
    RelativeLayout rlHome;//首页tab
    TextView tvHome;//首页tab
    ImageView ivHome;//首页tab
    RelativeLayout rlNews;//消息tab
    TextView tvNews;//消息tab
    ImageView ivNews;//消息tab
    TextView tvNewsMessage;//消息
    RelativeLayout rlMine;//我的tab
    TextView tvMine;//我的tab
    ImageView ivMine;//我的tab


    private IndexFindFragment indexFindFragment;//首页
    private IndexCircleFragment indexCircleFragment;//圈子
    private NewsletterFragment newsletterFragment;//消息
    private PersonalCenterFragment personalCenterFragment;//个人中心

    /**
     * Static, so one value is shared by every instance. It stays null until setHiddenTabs runs,
     * and null counts as not "0".
     */
    public static String value;//设置权限

    public static IndexFragment newInstance() {
        IndexFragment fragment = new IndexFragment();
        return fragment;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_index, container, false);

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy; the two @Subscriber methods below get bus
        // events only while registered.
        EventBus.getDefault().register(this);
        //首页
        indexFindFragment = IndexFindFragment.newInstance();
        //圈子
        indexCircleFragment = IndexCircleFragment.newInstance();
        //消息
        newsletterFragment = NewsletterFragment.newInstance();
        //个人中心
        personalCenterFragment = PersonalCenterFragment.newInstance();
        //将fragment集合初始化
        fragments = new Fragment[]{indexFindFragment, indexCircleFragment, newsletterFragment, personalCenterFragment};
        //把fragment添加到frameLayout控件中
        getChildFragmentManager().beginTransaction().add(R.id.frameLayout, indexFindFragment, fragmentTags[0])
                .add(R.id.frameLayout, indexCircleFragment, fragmentTags[1])
                .add(R.id.frameLayout, newsletterFragment, fragmentTags[2])
                .add(R.id.frameLayout, personalCenterFragment, fragmentTags[3])
                .hide(indexFindFragment).hide(newsletterFragment).hide(personalCenterFragment)
                .show(indexCircleFragment)
                .commitAllowingStateLoss();
        // Requests the live flag at start so handleMessage can refresh the live views of the first
        // two tabs.
        queryHasLive();
        // The add transaction leaves fragments[1] shown with currentTabIndex 1. With defaultIndex
        // 0, toFragment(0) hides fragments[1], shows fragments[0] and restyles the tabs through
        // bbb.
        toFragment(defaultIndex);
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public IndexPresenter obtainPresenter() {
        // The presenter is built from the app component obtained through this fragment's context.
        return new IndexPresenter(ArtUtils.obtainAppComponentFromContext(getContext()));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // Both dialog kinds are cancelled, since either one may be showing.
        LoadingDialogUtil.cancel();
        LoadingBackDialogUtil.cancel();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showLong(getAttachActivity(), message);
    }

    @Override
    protected boolean userLazy() {
        return false;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 9876://是否有直播
                String dataString = (String) message.obj;
                // Only "1" sets the flag to 1; "0", null or any other string set 0. Both first-tab
                // fragments are then told to redraw their live view, each guarded for null in case
                // initData has not yet created it.
                if (TextUtils.equals("0", dataString)) {
                    Variable.HAS_LIVE_TYPE_ONGOING = 0;
                } else if (TextUtils.equals("1", dataString)) {
                    Variable.HAS_LIVE_TYPE_ONGOING = 1;
                } else {
                    Variable.HAS_LIVE_TYPE_ONGOING = 0;
                }
                if (indexFindFragment != null) {
                    indexFindFragment.showLiveView();
                }
                if (indexCircleFragment != null) {
                    indexCircleFragment.showLiveView();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Without this the bus would keep delivering to a destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onViewClicked(View view) {
        // Taps that FastClickUtil flags as too quick are dropped before any tab logic runs.
        if (FastClickUtil.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.rlFind://视频
                // Any value other than "0", including null, shows the toast, yet the switch below
                // still runs. The same holds for rlHome.
                if (TextUtils.equals("0", value)) {
                } else {
                    ToastUtils.showLong(getAttachActivity(), "您暂无权限，认证后开通此权限。");
                }
                queryHasLive();//查询是否有直播
                // No tabViewBackground call is made here, because toFragment(1) already calls
                // tabViewBackground3(true).
                toFragment(1);
                break;
            case R.id.rlHome:
                if (TextUtils.equals("0", value)) {
                } else {
                    ToastUtils.showLong(getAttachActivity(), "您暂无权限，认证后开通此权限。");
                }
                queryHasLive();//查询是否有直播
                toFragment(0);
                // Runs after toFragment(0), so its dark status font and invisible viewBG override
                // whatever bbb set through tabViewBackground3.
                tabViewBackground(false);
                break;
            case R.id.rlNews:
                toFragment(2);
                tabViewBackground(false);
                break;
            case R.id.rlMine:
                toFragment(3);
                tabViewBackground(false);
                break;
        }
    }

    /**
     * Restyles first, then swaps children. The chosen tab gets orange #FF9F00 with 0 dp icon
     * padding and the others gray #333333 with 2 dp; case 1 also gives the home icon 0 padding.
     * Case 0 hands off to bbb, which picks the styling from the first fragment's state. A type
     * outside 0 to 3 skips the styling but then indexes fragments and throws.
     */
    public void toFragment(int type) {
        switch (type) {
            case 0:
                //首页
                bbb(indexFindFragment.getCurrentSize());
                //设置底部导航颜色
                break;
            case 1://视频
                tabViewVariety(ivHome, tvHome, R.mipmap.new_icon_main_home_black, "#333333", 0);
                tabViewVariety(ivFind, tvFind, R.mipmap.new_icon_main_video, "#FF9F00", 2);
                tabViewVariety(ivNews, tvNews, R.mipmap.new_icon_main_news_black, "#333333", 2);
                tabViewVariety(ivMine, tvMine, R.mipmap.new_icon_main_mine_black, "#333333", 2);
                tabViewBackground3(true);
                break;
            case 2://消息
                tabViewVariety(ivFind, tvFind, R.mipmap.new_icon_main_video_black, "#333333", 2);
                tabViewVariety(ivHome, tvHome, R.mipmap.new_icon_main_home_black, "#333333", 2);
                tabViewVariety(ivNews, tvNews, R.mipmap.new_icon_main_news, "#FF9F00", 0);
                tabViewVariety(ivMine, tvMine, R.mipmap.new_icon_main_mine_black, "#333333", 2);
                break;
            case 3:
                tabViewVariety(ivFind, tvFind, R.mipmap.new_icon_main_video_black, "#333333", 2);
                tabViewVariety(ivHome, tvHome, R.mipmap.new_icon_main_home_black, "#333333", 2);
                tabViewVariety(ivNews, tvNews, R.mipmap.new_icon_main_news_black, "#333333", 2);
                tabViewVariety(ivMine, tvMine, R.mipmap.new_icon_main_mine, "#FF9F00", 0);
                break;
        }
        // Choosing the tab that is already shown skips the transaction, so repeated taps only
        // restyle.
        if (this.currentTabIndex != type) {
            FragmentTransaction trx = getChildFragmentManager().beginTransaction();
            trx.hide(fragments[this.currentTabIndex]);
            //防止重复创建
            if (!fragments[type].isAdded()) {
                // All children are added in initData, so isAdded is normally true. When it is not,
                // the child is re-added under its tag only if the manager already finds a fragment
                // with that tag.
                if (getChildFragmentManager().findFragmentByTag(fragmentTags[type]) != null) {
                    trx.add(R.id.frameLayout, fragments[type], fragmentTags[type]);
                }
            }
            // commitAllowingStateLoss lets the switch go through even after the state is saved, at
            // the cost of the change being lost if the fragment is restored.
            trx.show(fragments[type]).commitAllowingStateLoss();
        }
        // Set after the transaction so the next call hides this child.
        this.currentTabIndex = type;
    }

    /**
     * 设置底部顶部变化
     */
    public void tabViewVariety(ImageView imageView, TextView textView, int image, String color, int padding) {
        // A null view is skipped, so calls made before binding or after unbinding change nothing.
        // Padding is given in dp, converted with DisplayUtils.dp2px and applied the same on all
        // four sides.
        if (imageView != null) {
            imageView.setImageResource(image);
            imageView.setPadding(DisplayUtils.dp2px(getAttachActivity(), padding), DisplayUtils.dp2px(getAttachActivity(), padding),
                    DisplayUtils.dp2px(getAttachActivity(), padding), DisplayUtils.dp2px(getAttachActivity(), padding));
        }
        if (textView != null) {
            // Color.parseColor throws on a malformed string, so callers pass #RRGGBB values.
            textView.setTextColor(Color.parseColor(color));
        }
    }

    /**
     * 设置视频顶部变化
     * 1 为深色图标，其他为白色图标
     */
    public void aaa(int state) {
        // The video tab stays orange in both branches; only the other three switch between gray
        // and white icons with matching text. Home keeps 0 padding either way.
        if (state == 1) {
            tabViewVariety(ivFind, tvFind, R.mipmap.new_icon_main_video, "#FF9F00", 2);
            tabViewVariety(ivHome, tvHome, R.mipmap.new_icon_main_home_black, "#333333", 0);
            tabViewVariety(ivNews, tvNews, R.mipmap.new_icon_main_news_black, "#333333", 2);
            tabViewVariety(ivMine, tvMine, R.mipmap.new_icon_main_mine_black, "#333333", 2);

        } else {
            tabViewVariety(ivFind, tvFind, R.mipmap.new_icon_main_video, "#FF9F00", 2);
            tabViewVariety(ivHome, tvHome, R.mipmap.new_icon_main_home_un, "#ffffff", 0);
            tabViewVariety(ivNews, tvNews, R.mipmap.new_icon_main_news_un, "#ffffff", 2);
            tabViewVariety(ivMine, tvMine, R.mipmap.new_icon_main_mine_un, "#ffffff", 2);
        }
    }

    /**
     * 改变底部背景颜色
     */
    public void bbb(int state) {
        // Three outcomes, with home orange in all of them. If the first fragment reports isHide,
        // icons are dark and the status font is dark. Otherwise state equal to its
        // recommendPosition gives white icons and tabViewBackground3(false), and any other state
        // goes back to dark icons.
        if (indexFindFragment.isHide) {
            tabViewVariety(ivHome, tvHome, R.mipmap.new_icon_main_home, "#FF9F00", 0);
            tabViewVariety(ivFind, tvFind, R.mipmap.new_icon_main_video_black, "#333333", 2);
            tabViewVariety(ivNews, tvNews, R.mipmap.new_icon_main_news_black, "#333333", 2);
            tabViewVariety(ivMine, tvMine, R.mipmap.new_icon_main_mine_black, "#333333", 2);
            tabViewBackground3(true);
        } else {
            if (state == indexFindFragment.recommendPosition) {
                tabViewVariety(ivHome, tvHome, R.mipmap.new_icon_main_home, "#FF9F00", 0);
                tabViewVariety(ivFind, tvFind, R.mipmap.new_icon_main_video_un, "#ffffff", 2);
                tabViewVariety(ivNews, tvNews, R.mipmap.new_icon_main_news_un, "#ffffff", 2);
                tabViewVariety(ivMine, tvMine, R.mipmap.new_icon_main_mine_un, "#ffffff", 2);
                tabViewBackground3(false);
            } else {
                tabViewVariety(ivHome, tvHome, R.mipmap.new_icon_main_home, "#FF9F00", 0);
                tabViewVariety(ivFind, tvFind, R.mipmap.new_icon_main_video_black, "#333333", 2);
                tabViewVariety(ivNews, tvNews, R.mipmap.new_icon_main_news_black, "#333333", 2);
                tabViewVariety(ivMine, tvMine, R.mipmap.new_icon_main_mine_black, "#333333", 2);
                tabViewBackground3(true);
            }
        }
    }

    /**
     * 设置视频顶部背景颜色变化
     * true 为黑色
     * false 为透明
     */
    public void tabViewBackground(boolean isTrue) {
        // true gives a light status font with viewBG shown; false gives a dark font with viewBG
        // invisible, still holding its space. The navigation bar is black in both. The visibility
        // checks skip redundant setVisibility calls.
        if (isTrue) {
            ImmersionBar.with(this).statusBarDarkFont(false).navigationBarColor(R.color.black).navigationBarDarkIcon(false).init();
            if (viewBG.getVisibility() != View.VISIBLE) {
                viewBG.setVisibility(View.VISIBLE);
            }
        } else {
            ImmersionBar.with(this).statusBarDarkFont(true).navigationBarColor(R.color.black).navigationBarDarkIcon(true).init();
            if (viewBG.getVisibility() != View.INVISIBLE) {
                viewBG.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 设置状态栏字体颜色，背景始终显示
     * true 为深色字体
     * false 为浅色字体
     */
    public void tabViewBackground3(boolean isTrue) {
        // Unlike tabViewBackground, viewBG stays visible in both branches; only the darkness of
        // the status font and navigation icons changes.
        if (isTrue) {
            ImmersionBar.with(this).statusBarDarkFont(true).navigationBarColor(R.color.black).navigationBarDarkIcon(true).init();
            if (viewBG.getVisibility() != View.VISIBLE) {
                viewBG.setVisibility(View.VISIBLE);
            }
        } else {
            ImmersionBar.with(this).statusBarDarkFont(false).navigationBarColor(R.color.black).navigationBarDarkIcon(false).init();
            if (viewBG.getVisibility() != View.VISIBLE) {
                viewBG.setVisibility(View.VISIBLE);
            }
        }
    }

    public void tabViewBackground2(boolean isTrue) {
        // Toggles viewBG alone and leaves the status and navigation bar styling as it is.
        if (isTrue) {
            if (viewBG.getVisibility() != View.VISIBLE) {
                viewBG.setVisibility(View.VISIBLE);
            }
        } else {
            if (viewBG.getVisibility() != View.INVISIBLE) {
                viewBG.setVisibility(View.INVISIBLE);
            }
        }
    }

    public int getFragments() {
        // Valid only after initData has built the array; before that, fragments is null.
        return fragments.length;
    }

    /**
     * 设置底部导航隐藏事件
     *
     * @param value
     */
    public void setHiddenTabs(String value) {
        // Stored in the static field read by onViewClicked, so it also governs later taps. Any
        // value other than "0" shows the toast right away.
        IndexFragment.value = value;
        if (TextUtils.equals("0", value)) {
        } else {
            ToastUtils.showLong(getAttachActivity(), "您暂无权限，认证后开通此权限。");
        }
    }

    /**
     * 查询是否有直播
     */
    public void queryHasLive() {
        // Message.obtain ties the request to this fragment as its target.
        mPresenter.queryHasOnLive(Message.obtain(this, "msg"));
    }

    /**
     * 位置上传
     */
    public void refreshLocation(IndexLocationBean indexLocationBean) {
        // Saved before the upload so the coordinates read back from LoginUserInfoUtil are the new
        // ones. Appending "" turns each number into the string the presenter takes.
        LoginUserInfoUtil.saveLonLatbean(indexLocationBean);
        mPresenter.userPosition(Message.obtain(this, "msg"), LoginUserInfoUtil.getLonLatbean().getLatitude() + "", LoginUserInfoUtil.getLonLatbean().getLongitude() + "");
    }

    @Subscriber(tag = "messageEvent")
    public void MessageEvent(MessageEvent messageEvent) {
        // The sum of the four unread counts decides the badge. For example, 0 system, 0 question,
        // 2 chat and 0 group notices give 2, which shows it. A sum of 0 uses GONE, so the badge
        // takes no space.
        if (((messageEvent.getSystemCount() + messageEvent.getQuestionCount() + messageEvent.getChatCount() + messageEvent.getGroupNoticeCount()) > 0)) {
            tvNewsMessage.setVisibility(View.VISIBLE);
        } else {
            tvNewsMessage.setVisibility(View.GONE);
        }
    }

    @Subscriber(tag = "messageToMe")
    public void goToMe(String type) {
        // The string payload is ignored; any event with this tag opens tab 3 and applies the
        // dark-font style with viewBG invisible.
        toFragment(3);
        tabViewBackground(false);
    }
}
