/*
 * Keeps two fragments in the one container fl_my_world and shows one at a time. initData builds
 * both but adds only the personal page, so the shop page is added on its first switch. changePage
 * subscribes to the EventBus tag "changePage", hides the visible fragment and shows the other.
 * currentTabIndex records which of the two is on screen.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.bf.shanmi.R;
import com.bf.shanmi.circle.bean.GroupNoticeBean;
import com.bf.shanmi.mvp.model.entity.MyWorldCacheBean;
import com.bf.shanmi.mvp.ui.fragment.NewMyWorldFragment;
import com.bf.shanmi.mvp.ui.fragment.ShopPageFragment;

import org.simple.eventbus.Subscriber;

import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IPresenter;

/**
 * 用户主页（他人或自己）：个人主页 NewMyWorldFragment 与店铺页 ShopPageFragment 二选一显示，
 * 两页通过 "changePage" 事件互相切换。
 * extras: linkId 用户id，type，MyWorldCacheBean 本地缓存的资料，groupNoticeBean 圈子申请通知
 */
public class MyWorldActivity extends BaseActivity {
    private NewMyWorldFragment newMyWorldFragment;
    private ShopPageFragment shopPageFragment;
    /**
     * Starts at 0 to match the personal page added in initData. changePage compares against it to
     * skip switches that change nothing.
     */
    private int currentTabIndex = 0;//0个人主页 1店铺

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this, 2);
        return R.layout.activity_my_world;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        String linkId = getIntent().getStringExtra("linkId");
        // type is put as an int by most callers; a string is also accepted
        String type = getIntent().getStringExtra("type");
        if (TextUtils.isEmpty(type)) {
            // The int extra is read only when no string "type" is present, with 0 as the default.
            // An int extra 2 becomes "2", and a missing extra becomes "0".
            type = String.valueOf(getIntent().getIntExtra("type", 0));
        }
        MyWorldCacheBean cacheBean = (MyWorldCacheBean) getIntent().getSerializableExtra("MyWorldCacheBean");
        GroupNoticeBean groupNoticeBean = (GroupNoticeBean) getIntent().getSerializableExtra("groupNoticeBean");

        // A group notice takes precedence. The cached profile is passed only when there is no
        // notice.
        if (groupNoticeBean != null) {
            newMyWorldFragment = NewMyWorldFragment.newInstance(linkId, type, groupNoticeBean);
        } else {
            newMyWorldFragment = NewMyWorldFragment.newInstance(linkId, type, cacheBean);
        }
        // Built up front but not added, so its view is not created until the first switch to the
        // shop page.
        shopPageFragment = ShopPageFragment.newInstance(linkId);
        // commitAllowingStateLoss lets this commit go through even after state has been saved. The
        // cost is that the transaction can be lost on restore.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_my_world, newMyWorldFragment)
                .show(newMyWorldFragment)
                .commitAllowingStateLoss();
    }

    /**
     * 个人主页与店铺切换，"0"个人主页，"1"店铺
     */
    @Subscriber(tag = "changePage")
    public void changePage(String index) {
        // Only "1" selects the shop page. "0", "2" and null all map to 0, the personal page.
        int tabIndex = TextUtils.equals(index, "1") ? 1 : 0;
        // Repeating the current page does nothing, so no empty transaction is committed.
        if (tabIndex == currentTabIndex) {
            return;
        }
        currentTabIndex = tabIndex;
        FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
        if (currentTabIndex == 0) {
            // Hiding the shop page is valid here, because reaching index 0 from 1 means the shop
            // page was shown and therefore added earlier.
            trx.hide(shopPageFragment);
            // The isAdded check matters because adding a fragment that is already added throws
            // IllegalStateException.
            if (!newMyWorldFragment.isAdded()) {
                trx.add(R.id.fl_my_world, newMyWorldFragment);
            }
            trx.show(newMyWorldFragment).commitAllowingStateLoss();
        } else {
            trx.hide(newMyWorldFragment);
            // The first switch to the shop page adds it; later switches only show or hide it, so
            // its state is kept.
            if (!shopPageFragment.isAdded()) {
                trx.add(R.id.fl_my_world, shopPageFragment);
            }
            trx.show(shopPageFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public IPresenter obtainPresenter() {
        return null;
    }
}
