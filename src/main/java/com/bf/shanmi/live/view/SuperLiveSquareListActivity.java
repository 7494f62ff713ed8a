/*
 * Shows live-stream categories as swipeable tabs, with a search box above them and a button for
 * starting a broadcast. The presenter's category query answers through handleMessage, which adds
 * an "all" entry at the front and passes the list to setViewPager. setViewPager builds one
 * fragment per category. The fragment list and currentSize are then shared by the search, network
 * and resume handlers, which push a search condition or a refresh into the fragments. The start
 * button asks for camera and microphone permission first, then runs the presenter's start-info
 * query, whose answer in handleMessage opens the push screen or the certification screen.
 */
package com.bf.shanmi.live.view;

import android.Manifest;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.config.Variable;
import com.bf.shanmi.app.listener.SoftKeyBoardListener;
import com.bf.shanmi.app.utils.ImmersionBarUtils;
import com.bf.shanmi.app.utils.NetWorkUtils;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.live.adapter.SuperLiveSquarePagerAdapter;
import com.bf.shanmi.live.entity.LiveFrontInfoEntity;
import com.bf.shanmi.live.entity.LiveInfoListTypeEntity;
import com.bf.shanmi.live.presenter.SuperLiveSquareListPresenter;
import com.bf.shanmi.view.widget_new.ControlViewPager;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import me.jessyan.armscomponent.commonsdk.utils.LoadingBackDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.base.NetWorkChangReceiver;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

//直播广场列表
public class SuperLiveSquareListActivity extends BaseActivity<SuperLiveSquareListPresenter> implements IView {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.edEditor)
    EditText edEditor;
    @BindView(R.id.ivClear)
    ImageView ivClear;
    @BindView(R.id.tvSearch)
    TextView tvSearch;
    @BindView(R.id.slidingTabLayout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.controlViewPager)
    ControlViewPager controlViewPager;
    @BindView(R.id.ivLive)
    ImageView ivLive;


    /**
     * Length at which afterTextChanged starts warning; it only shows a toast and does not cut the
     * text, so every change at 12 or more characters shows the toast again.
     */
    private static final int INPUT_NUM = 12;//输入框最多可输入的文字个数
    /**
     * One SuperLiveSquareListFragment per tab, in tab order; other methods cast every entry to
     * that type, so nothing else may be added here, and only setViewPager fills it.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Tab titles, kept index for index with fragmentList.
     */
    private List<String> titleList = new ArrayList<>();
    private SuperLiveSquarePagerAdapter myViewPageAdapter;
    /**
     * Updated by both the page listener and the tab listener; onResume uses it to choose which
     * fragment refreshes, and setViewPager restores it after a rebuild when it is still in range.
     */
    private int currentSize = 0;//当前viewpager 位置
    /**
     * Empty string means no filter; setViewPager hands it to each new fragment, so a rebuilt pager
     * keeps an active search.
     */
    private String condition="";

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // Sets the status bar mode before the layout id is returned for inflation.
        ImmersionBarUtils.setStatusBarMode(this, 1);
        return R.layout.live_activity_square_list;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The two checks are independent, so both toasts can appear together.
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            ToastUtils.customToastCenter(this, "当前网络不可用，请稍后重试", 1500);
        }
        if (!NetWorkUtils.isWifiActive(this)) {
            ToastUtils.customToastCenter(this, "当前网络为非WI-FI环境，请注意流量消耗", 1500);
        }
        setOnNetworkTypeListener(new NetWorkChangReceiver.OnNetworkTypeListener() {
            @Override
            public void onType(boolean netWorkState, int state) {
                // Saves the latest connectivity state in a shared global before acting on it here.
                Variable.isNetworkState = netWorkState;
                // When the network comes back, every category fragment is flagged to refresh; when
                // it drops, only a toast is shown.
                if (netWorkState) {
                    //表示网络状态 好
                    if (state != ConnectivityManager.TYPE_WIFI) {
                        ToastUtils.customToastCenter(SuperLiveSquareListActivity.this, "当前网络为非WI-FI环境，请注意流量消耗", 1500);
                    }
                    //刷新各分类列表
                    for (int i = 0; i <fragmentList.size() ; i++) {
                        ((SuperLiveSquareListFragment)fragmentList.get(i)).setRefreshToUser(true);
                    }
                } else {
                    ToastUtils.customToastCenter(SuperLiveSquareListActivity.this, "当前网络链接异常，请注检查网络", 1500);
                }
            }
        });
        //监听软键盘显示/隐藏
        SoftKeyBoardListener.setListener(this,
                new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
                    @Override
                    public void keyBoardShow(int height) {
                        Log.d(TAG, "键盘显示 高度" + height);

                    }

                    @Override
                    public void keyBoardHide(int height) {
                        Log.d(TAG, "键盘显示 高度" + height);
                        // Takes focus off the search field once the keyboard closes.
                        edEditor.clearFocus();
                    }
                });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        edEditor.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; returning false for other actions
                // lets the default handling run.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Blank or whitespace-only input is rejected but still consumed, and the
                    // stored condition stays as it was.
                    if(TextUtils.isEmpty(edEditor.getText().toString().trim())){
                        ToastUtils.showLong(SuperLiveSquareListActivity.this,"请输入搜索内容");
                        return true;
                    }
                    // The trimmed text becomes the condition for every fragment; for example "
                    // abc " is sent as "abc".
                    condition=edEditor.getText().toString().trim();
                    for (int i = 0; i <fragmentList.size() ; i++) {
                        ((SuperLiveSquareListFragment)fragmentList.get(i)).setCondition(condition);
                    }
                    softInput(edEditor);
                    return true;
                }
                return false;
            }
        });
        edEditor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // The warning fires at the limit and above it.
                if (s.length() >= INPUT_NUM) {
                    ToastUtils.showLong(SuperLiveSquareListActivity.this, "最多可输入" + INPUT_NUM);
                }
                // Emptying the field, by typing or by the clear icon, resets condition to "" and
                // pushes it to all fragments; this cancels a search without pressing search.
                if (s != null && s.length() > 0) {
                    ivClear.setVisibility(View.VISIBLE);
                } else {
                    ivClear.setVisibility(View.GONE);
                    condition="";
                    for (int i = 0; i <fragmentList.size() ; i++) {
                        ((SuperLiveSquareListFragment)fragmentList.get(i)).setCondition(condition);
                    }
                }
            }
        });


        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same checks and steps as the keyboard search action.
                if(TextUtils.isEmpty(edEditor.getText().toString().trim())){
                    ToastUtils.showLong(SuperLiveSquareListActivity.this,"请输入搜索内容");
                    return;
                }
                condition=edEditor.getText().toString().trim();
                for (int i = 0; i <fragmentList.size() ; i++) {
                    ((SuperLiveSquareListFragment)fragmentList.get(i)).setCondition(condition);
                }
                softInput(edEditor);
            }
        });



        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text runs afterTextChanged, which hides this icon and clears the
                // condition.
                edEditor.setText("");
            }
        });

        ivLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Permission is requested first; the presenter query runs only after it is
                // granted.
                needPhotoPermission();
            }
        });
        //查询 所有直播分类
        mPresenter.queryCategoryTabList(Message.obtain(this, "msg"));
    }

    @Override
    public SuperLiveSquareListPresenter obtainPresenter() {
        // Builds the presenter from the app component taken from this context.
        return new SuperLiveSquareListPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }


    @Override
    public void showLoading() {
        LoadingBackDialogUtil.show(this);
    }

    @Override
    public void hideLoading() {
        // Cancels both dialog kinds, since either one may be showing.
        LoadingDialogUtil.cancel();
        LoadingBackDialogUtil.cancel();
    }

    @Override
    public void showMessage(@NonNull String message) {
        ToastUtils.showLong(this, message);
    }


    @Override
    public void handleMessage(@NonNull Message message) {
        // Codes other than these three are ignored.
        switch (message.what) {
            case 3000://通过直播 分类设置 adapter
                List<LiveInfoListTypeEntity> list = (List<LiveInfoListTypeEntity>) message.obj;
                // A null result is treated as an empty list, so the pager still gets the "all"
                // tab.
                if (list == null) {
                    list = new ArrayList<>();
                }
                LiveInfoListTypeEntity mLiveInfoListTypeEntity = new LiveInfoListTypeEntity();
                mLiveInfoListTypeEntity.setType("");//分类 标识
                mLiveInfoListTypeEntity.setId("");//分类 id
                mLiveInfoListTypeEntity.setName("全部");
                mLiveInfoListTypeEntity.setIcon("");
                // The "all" entry has an empty type and id and goes in at index 0, so it is always
                // the first tab; two categories become three tabs.
                list.add(0, mLiveInfoListTypeEntity);
                setViewPager(list);
                break;
            case 3001://仅设置“全部”分类
                // Builds a pager with the "all" tab alone.
                List<LiveInfoListTypeEntity> listLive = new ArrayList<>();

                LiveInfoListTypeEntity mLiveInfoListTypeEntityLive = new LiveInfoListTypeEntity();
                mLiveInfoListTypeEntityLive.setType("");//分类 标识
                mLiveInfoListTypeEntityLive.setId("");//分类 id
                mLiveInfoListTypeEntityLive.setName("全部");
                mLiveInfoListTypeEntityLive.setIcon("");
                listLive.add(0, mLiveInfoListTypeEntityLive);
                setViewPager(listLive);
                break;
            case 2000://根据当前用户是否 完成直播认证 确定跳转页面
                LiveFrontInfoEntity mLiveFrontInfoEntity = (LiveFrontInfoEntity) message.obj;
                // enableLive 1 with hasNotFinished 0 opens the push screen with cover, live count
                // and subscribe flag; hasNotFinished 1 passes the unfinished live info instead;
                // enableLive 0 opens certification; any other value does nothing.
                if (mLiveFrontInfoEntity.getEnableLive() == 1) {// 1 有资格开启
                    if (mLiveFrontInfoEntity.getHasNotFinished() == 0) {//0 未完成/无直播，可以进行开播
                        //跳转 开播 页面
                        Intent intent = new Intent(this, SuperLivePushActivity.class);
                        intent.putExtra("cover", mLiveFrontInfoEntity.getCover());//主播背景圖片
                        intent.putExtra("hasLiveNum", mLiveFrontInfoEntity.getHasLiveNum());
                        intent.putExtra("canSubscribe", mLiveFrontInfoEntity.getCanSubscribe());
                        startActivity(intent);
                    } else if (mLiveFrontInfoEntity.getHasNotFinished() == 1) { //1 存在未完成直播
                        Intent intent = new Intent(this, SuperLivePushActivity.class);
                        intent.putExtra("cover", mLiveFrontInfoEntity.getCover());//主播背景圖片
                        intent.putExtra("bean", mLiveFrontInfoEntity.getLiveInfoVO());//未完成的直播信息
                        startActivity(intent);

                    }

                } else if (mLiveFrontInfoEntity.getEnableLive() == 0) {//0 去认证
                    //跳转至 认证界面
                    startActivity(new Intent(this, SuperLiveCertificationActivity.class));
                }
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Needed because fragments exist only after categories arrive; only the page that is
        // showing is refreshed.
        if(fragmentList.size()>0){
            SuperLiveSquareListFragment myFragment = (SuperLiveSquareListFragment) fragmentList.get(currentSize);
            if (myFragment != null) {
                myFragment.toRefresh();
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Releases the status bar helper for this activity before the base class tears down.
        ImmersionBarUtils.destroy(this);
        super.onDestroy();
    }

    /**
     * EditText 失去焦点并隐藏软键盘
     *
     * @param edEditor
     */
    private void softInput(EditText edEditor) {
        // Clears focus through the field; the parameter supplies the context and the window token
        // for hiding the keyboard.
        this.edEditor.clearFocus();
        // Hides the keyboard only when the input method reports it is active.
        if (((InputMethodManager) edEditor.getContext().getSystemService(INPUT_METHOD_SERVICE)).isActive()) {
            ((InputMethodManager) edEditor.getContext().getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(edEditor.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    //动态设置 tab和 viewpager
    private void setViewPager(List<LiveInfoListTypeEntity> oData) {
        // The lists are cleared and refilled in place, and the new adapter receives these same
        // list objects.
        fragmentList.clear();
        titleList.clear();
        if (oData != null && oData.size() > 0) {
            for (int i = 0; i < oData.size(); i++) {
                // Each fragment gets its category's type and id plus the current search condition.
                SuperLiveSquareListFragment mLiveSquareListFragment = SuperLiveSquareListFragment.newInstance(oData.get(i).getType(), oData.get(i).getId(),condition);
                fragmentList.add(mLiveSquareListFragment);
                titleList.add(oData.get(i).getName());
            }
        }
        //初始化 viewpager的adapter
        myViewPageAdapter = new SuperLiveSquarePagerAdapter(getSupportFragmentManager(), titleList, fragmentList);
        controlViewPager.setAdapter(myViewPageAdapter);
        // A limit equal to the page count keeps every category page in memory instead of
        // recreating pages that are swiped away.
        controlViewPager.setOffscreenPageLimit(fragmentList.size());
        controlViewPager.setNoScroll(false);
        // 绑定 tab 与 viewpager
        slidingTabLayout.setViewPager(controlViewPager);

        controlViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps currentSize and the tab strip in step with swipes, falling back to tab 0
                // when the index is not below the tab count, and hides the keyboard on each page
                // change.
                currentSize = position;
                slidingTabLayout.setCurrentTab(slidingTabLayout.getTabCount() > currentSize ? currentSize : 0);
                softInput(edEditor);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        slidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab taps move the pager, falling back to page 0 when the position is not below
                // the pager's child count.
                currentSize = position;
                controlViewPager.setCurrentItem(controlViewPager.getChildCount() > currentSize ? currentSize : 0);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Restores the earlier selection after a rebuild; with currentSize 4 and only 3 tabs, both
        // go to index 0, while currentSize itself stays 4.
        controlViewPager.setCurrentItem(fragmentList.size() > currentSize ? currentSize : 0);
        slidingTabLayout.setCurrentTab(titleList.size() > currentSize ? currentSize : 0);
    }


    /**
     * @des 摄像头、麦克风权限
     */
    private void needPhotoPermission() {
        // Requests both permissions together; RxPermissions' request emits a single true only when
        // all of them are granted.
        RxPermissions rxPermission = new RxPermissions(this);
        rxPermission
                .request(Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO
                )
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            //权限已授予，查询开播信息
                            mPresenter.queryStartLiveInfo(Message.obtain(SuperLiveSquareListActivity.this, "msg"));
                        } else {
                            ToastUtils.showLong(SuperLiveSquareListActivity.this, "摄像头权限或麦克风权限被拒绝");
                        }
                    }
                });
    }


}
