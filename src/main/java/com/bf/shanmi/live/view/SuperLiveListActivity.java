/*
 * Hosts two tabs, the user's own lives and the user's reservations, and a start-live button that
 * runs network, fast-click and camera/microphone permission checks before it asks the presenter
 * anything. initData sets up network toasts, builds tab titles and fragments in matching order,
 * attaches them to the pager and tab bar, and sets click handlers. The static currentSize records
 * the selected tab, so reselecting that tab or resuming the activity refreshes the matching
 * fragment. After permission is granted, the presenter's reply arrives as message 2000 and decides
 * between the push screen and the certification screen.
 */
package com.bf.shanmi.live.view;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.manager.pager.BaseFragmentPagerAdapter;
import com.bf.shanmi.app.utils.CheckUtils;
import com.bf.shanmi.app.utils.ImmersionBarUtils;
import com.bf.shanmi.app.utils.NetWorkUtils;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.live.entity.LiveFrontInfoEntity;
import com.bf.shanmi.live.presenter.SuperLiveListPresenter;
import com.bf.shanmi.view.widget_new.ControlViewPager;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.LoadingBackDialogUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.base.NetWorkChangReceiver;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * @describe 超级 列表
 */
public class SuperLiveListActivity extends BaseActivity<SuperLiveListPresenter> implements IView {
    /**
     * Package-private so SuperLiveListActivity_ViewBinding, in the same package, can assign them;
     * they stay null until that binding has run.
     */
    ImageView ivBack;
    ImageView ivStart;
    TabLayout layoutTab;
    ControlViewPager viewPager;
    /**
     * Static, so it is shared by every instance of this activity; it holds the selected tab index,
     * 0 for the own-lives tab and 1 for the reservations tab, and is read by onResume and
     * onTabReselected.
     */
    public static int currentSize;

    private SuperLiveListMineFragment superLiveListMineFragment;
    private SuperLiveListJoinFragment superLiveListJoinFragment;
    /**
     * Only the network listener changes this flag; while it is false the start button shows a
     * toast instead of requesting permissions.
     */
    private boolean isNetworkState = true;//默认有网络
    private List<String> titleList = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();

    @Override
    public int initView(Bundle savedInstanceState) {
        ImmersionBarUtils.setStatusBarMode(SuperLiveListActivity.this, 1);
        return R.layout.live_activity_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // These start-up checks only show toasts and leave isNetworkState untouched, so the flag
        // stays true until the listener reports a change.
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            ToastUtils.customToastCenter(this, "当前网络不可用，请稍后重试", 1500);
        }
        if (!NetWorkUtils.isWifiActive(this)) {
            ToastUtils.customToastCenter(this, "当前网络为非WI-FI环境，请注意流量消耗", 1500);
        }
        setOnNetworkTypeListener(new NetWorkChangReceiver.OnNetworkTypeListener() {
            @Override
            public void onType(boolean isConnected, int type) {
                isNetworkState = isConnected;
                // Connection type 1 is treated as Wi-Fi; any other type while connected gives the
                // data-usage warning.
                if (isNetworkState) {
                    /*有网络*/
                    if (type != 1) {
                        ToastUtils.customToastCenter(SuperLiveListActivity.this, "当前网络为非WI-FI环境，请注意流量消耗", 1500);
                    }
                } else {
                    /*无网络*/
                    ToastUtils.customToastCenter(SuperLiveListActivity.this, "当前网络链接异常，请注检查网络", 1500);
                }
            }
        });
        // The adapter pairs titles and fragments by index, so both lists must be filled in the
        // same order: index 0 is the own-lives fragment and index 1 the reservations fragment.
        titleList.add("我的直播");
        titleList.add("我的预约");
        superLiveListMineFragment = SuperLiveListMineFragment.newInstance();
        superLiveListJoinFragment = SuperLiveListJoinFragment.newInstance();
        fragmentList.add(superLiveListMineFragment);
        fragmentList.add(superLiveListJoinFragment);

        viewPager.setAdapter(new BaseFragmentPagerAdapter(getSupportFragmentManager(), titleList, fragmentList));
        viewPager.setNoScroll(false);
        layoutTab.setupWithViewPager(viewPager);
        // Seeds currentSize with the pager's position before any tab selection event has fired.
        currentSize = viewPager.getCurrentItem();
        layoutTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                currentSize = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // onTabSelected has already stored the position, so a reselect of that tab
                // refreshes its fragment; indexes other than 0 and 1 fall through the switch.
                if (currentSize == tab.getPosition()) {
                    switch (tab.getPosition()) {
                        case 0:
                            if (superLiveListMineFragment != null) {
                                superLiveListMineFragment.refresh();
                            }
                            break;
                        case 1:
                            if (superLiveListJoinFragment != null) {
                                superLiveListJoinFragment.refresh();
                            }
                            break;
                    }
                }
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ivStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click goes on only when isFastClick returns true, then only with a network,
                // and the permission request runs last.
                if (!CheckUtils.isFastClick()) {
                    return;
                }
                if (!isNetworkState) {
                    ToastUtils.customToastCenter(SuperLiveListActivity.this, "当前网络链接异常，请注检查网络", 1500);
                    return;
                }
                needPhotoPermission();
            }
        });
    }

    @Override
    public SuperLiveListPresenter obtainPresenter() {
        return new SuperLiveListPresenter(ArtUtils.obtainAppComponentFromContext(SuperLiveListActivity.this));
    }

    @Override
    public void showLoading() {
        LoadingBackDialogUtil.show(this);
    }

    @Override
    public void hideLoading() {
        LoadingBackDialogUtil.cancel();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showLong(this, message);
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            // Case 2000 carries a LiveFrontInfoEntity in obj; enableLive 1 opens the push screen,
            // 0 opens certification, and any other value does nothing.
            case 2000:
                LiveFrontInfoEntity liveFrontInfoEntity = (LiveFrontInfoEntity) message.obj;
                if (liveFrontInfoEntity.getEnableLive() == 1) {//开播
                    // hasNotFinished 0 starts a new live with cover, hasLiveNum and canSubscribe
                    // extras; 1 passes the unfinished live's info as "bean" instead; any other
                    // value opens nothing.
                    if (liveFrontInfoEntity.getHasNotFinished() == 0) {//没有未完成的直播 跳转开播页
                        startActivity(new Intent(SuperLiveListActivity.this, SuperLivePushActivity.class)
                                .putExtra("cover", liveFrontInfoEntity.getCover())
                                .putExtra("hasLiveNum", liveFrontInfoEntity.getHasLiveNum())
                                .putExtra("canSubscribe", liveFrontInfoEntity.getCanSubscribe()));
                    } else if (liveFrontInfoEntity.getHasNotFinished() == 1) {//有未完成的直播 跳转开播页
                        startActivity(new Intent(SuperLiveListActivity.this, SuperLivePushActivity.class)
                                .putExtra("cover", liveFrontInfoEntity.getCover())
                                .putExtra("bean", liveFrontInfoEntity.getLiveInfoVO()));
                    }
                } else if (liveFrontInfoEntity.getEnableLive() == 0) {//认证
                    startActivity(new Intent(SuperLiveListActivity.this, SuperLiveCertificationActivity.class));
                }
                break;
            default:
                break;
        }
    }

    /**
     * @describe 界面显示时
     */
    @Override
    protected void onResume() {
        super.onResume();
        // This also runs on the first resume, so the selected fragment can get a refresh right
        // after its own initial autoRefresh; the null checks cover fragments not yet created.
        switch (currentSize) {
            case 0:
                if (superLiveListMineFragment != null) {
                    superLiveListMineFragment.refresh();
                }
                break;
            case 1:
                if (superLiveListJoinFragment != null) {
                    superLiveListJoinFragment.refresh();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The immersion bar state tied to this activity is released before the base class tears
        // the activity down.
        ImmersionBarUtils.destroy(this);
        super.onDestroy();
    }

    /**
     * @describe 需要权限
     */
    private void needPhotoPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
    /*同时申请两个权限*/
        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            // The Message targets this activity, so the presenter's answer comes
                            // back through handleMessage as case 2000.
                            mPresenter.queryStartLiveInfo(Message.obtain(SuperLiveListActivity.this, "msg"));
                        } else {
                            // Oups permission denied
                            ToastUtils.showLong(SuperLiveListActivity.this, "摄像头权限或麦克风权限被拒绝");
                        }
                    }
                });
    }
}
