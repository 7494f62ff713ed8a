/*
 * Hosts the home screen's search bar, city picker, live-stream shortcut and a tabbed pager whose
 * first page is a video feed and whose remaining pages are tag pages. Startup runs as a chain:
 * initData asks the presenter for two config entries, handleMessage passes the default-city value
 * to initViewPager, which settles the city (fixed, nationwide, or via location permission and a
 * location lookup) and then calls setViewPager() to build the adapter and request the visible
 * tags. A second handleMessage reply feeds setViewPager(list), which fills the shared fragmentList
 * and titleList and refreshes the adapter. The search condition and city name are kept in fields
 * and pushed into every page whenever they change. The video page's visibility hint is switched on
 * lifecycle and hide events from currentSize and the global home-showing flag.
 */
package com.bf.shanmi.index.home;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.config.Variable;
import com.bf.shanmi.app.listener.SoftKeyBoardListener;
import com.bf.shanmi.app.utils.CheckUtils;
import com.bf.shanmi.app.utils.DisplayUtils;
import com.bf.shanmi.app.utils.MyUtils;
import com.bf.shanmi.app.utils.NetWorkUtils;
import com.bf.shanmi.app.utils.ThirdPartyUtils;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.index.home_other.IndexHomeOtherFragment;
import com.bf.shanmi.index.home_video.IndexHomeVideoFragment;
import com.bf.shanmi.index.main.IndexActivity;
import com.bf.shanmi.index.main.IndexFragment;
import com.bf.shanmi.live.view.SuperLiveSquareListActivity;
import com.bf.shanmi.mvp.model.entity.PublishKindBean;
import com.bf.shanmi.mvp.model.entity.TopicMoneyBean;
import com.bf.shanmi.mvp.model.entity.TopicMoneyRequestBean;
import com.bf.shanmi.mvp.ui.adapter.IndexHomePagerAdapter;
import com.bf.shanmi.view.city.MeituanSelectCityActivity;
import com.bf.shanmi.view.widget_new.ControlViewPager;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.barlibrary.ImmersionBar;
import com.smarx.notchlib.INotchScreen;
import com.smarx.notchlib.NotchScreenManager;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.LoadingBackDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.login.IndexLocationBean;
import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.base.NetWorkChangReceiver;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class IndexHomeFragment extends BaseFragment<IndexHomePresenter> implements IView {

    /**
     * Reaching this length in the search box only triggers a toast in afterTextChanged; nothing
     * here shortens the text.
     */
    private static final int               INPUT_NUM      = 12;
    private RelativeLayout                 layoutRoot;
    private ControlViewPager               controlViewPager;
    private ConstraintLayout               layoutTitle;
    private ImageView                      ivLive;
    private EditText                       edEditor;
    private ImageView                      ivClear;
    private TextView                       tvSearch;
    private TextView                       tvAddress;
    private SlidingTabLayout               slidingTabLayout;
    private IndexHomePagerAdapter          myViewPageAdapter;
    /**
     * Parallel to titleList: index 0 always holds indexHomeVideoFragment and every later index
     * holds an IndexHomeOtherFragment, which is why the loops below cast every entry except the
     * first.
     */
    private List<Fragment>                 fragmentList   = new ArrayList<>();
    /**
     * Page titles in the same order as fragmentList; entry 0 is the recommend text, the rest are
     * tag aliases.
     */
    private List<String>                   titleList      = new ArrayList<>();
    private IndexHomeVideoFragment         indexHomeVideoFragment;
    private IndexFragment                  indexFragment;
    private IndexActivity                  indexActivity;
    /**
     * Index of the selected page, written by the page and tab listeners; 0 means the video feed is
     * on screen.
     */
    private int                            currentSize    = 0;
    /**
     * Trimmed search text pushed into every page; an empty string means no search filter.
     */
    private String                         condition      = "";
    /**
     * City filter pushed into every page; an empty string stands for the nationwide choice shown
     * as "全国".
     */
    private String                         cityName       = "";
    private String                         attention      = "";
    /**
     * Title of page 0; replaced by the value of the "video_flag_show" config entry when the
     * presenter returns one.
     */
    private String                         recommend      = "推荐";
    /**
     * Created lazily on the first time the live icon is shown and reused afterwards so each show
     * restarts the same animation.
     */
    private Animation                      cycleAnim;
    /**
     * Shown only while a tag page (index above 0) is selected, hidden on the video page.
     */
    private View                            vTag        ;
    public static IndexHomeFragment newInstance() {
        return new IndexHomeFragment();
    }

    /**
     * Inflates the layout, binds the views and gives the search box its white-on-transparent look,
     * which matches page 0's styling in setViewPager().
     */
    @Override
    public View initView(LayoutInflater inflater,
                         @Nullable ViewGroup container,
                         @Nullable Bundle savedInstanceState) {
        //顶部去除头布局颜色空出
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .navigationBarColor(R.color.black)
                .navigationBarDarkIcon(true)
                .init();

        View view = inflater.inflate(R.layout.fragment_index_home, container, false);
        layoutRoot = view.findViewById(R.id.layoutRoot);
        controlViewPager = view.findViewById(R.id.controlViewPager);
        layoutTitle = view.findViewById(R.id.layoutTitle);
        ivLive = view.findViewById(R.id.ivLive);
        edEditor = view.findViewById(R.id.edEditor);
        ivClear = view.findViewById(R.id.ivClear);
        tvSearch = view.findViewById(R.id.tvSearch);
        tvAddress = view.findViewById(R.id.tvAddress);
        // 第一次创建控件
        edEditor.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ico_search_white, 0, 0, 0);
        edEditor.setHintTextColor(Color.parseColor("#ffffff"));
        edEditor.setTextColor(Color.parseColor("#ffffff"));
        tvAddress.setTextColor(Color.parseColor("#ffffff"));
        vTag = view.findViewById(R.id.vTag);
        slidingTabLayout = view.findViewById(R.id.slidingTabLayout);
        //判断是否是刘海屏；true表示有刘海，false表示非刘海
        NotchScreenManager.getInstance().getNotchInfo(getAttachActivity(), new INotchScreen.NotchScreenCallback() {
            @Override
            public void onResult(INotchScreen.NotchScreenInfo notchScreenInfo) {
                Variable.hasNotch = notchScreenInfo.hasNotch;
                if (Variable.hasNotch) {
                    layoutRoot.setPadding(0, 0, 0, 0);
                    layoutTitle.setPadding(
                            0,
                            ShanCommonUtil.getStateBarHeight(getAttachActivity()),
                            0,
                            0);
                } else {
                    layoutRoot.setPadding(0, 0, 0, 0);
                    layoutTitle.setPadding(
                            0,
                            ShanCommonUtil.getStateBarHeight(getAttachActivity()),
                            0,
                            0);
                }
            }
        });
        return view;
    }

    /**
     * Wires all listeners and starts the startup chain; the casts assume this fragment lives in
     * IndexActivity under an IndexFragment parent.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        indexActivity = (IndexActivity) getAttachActivity();
        indexFragment = (IndexFragment) getParentFragment();
        // 判断网络类型 得到结果
        if (!NetWorkUtils.isNetworkAvailable(getAttachActivity())) {
            ToastUtils.customToastGravity(getAttachActivity(), "当前网络不可用，请稍后重试", 1500, Gravity.CENTER, 0, 0);
        }
        if (!NetWorkUtils.isWifiActive(getAttachActivity())) {
            ToastUtils.customToastGravity(getAttachActivity(), "当前网络为非WI-FI环境，请注意流量消耗", 1500, Gravity.CENTER, 0, 0);
        }
        // Called on connectivity changes: stores the state globally, warns about mobile data for
        // any type other than 1, and refreshes the video feed whenever the network is available.
        indexActivity.setOnNetworkTypeListener(new NetWorkChangReceiver.OnNetworkTypeListener() {
            @Override
            public void onType(boolean hasNetWork, int type) {
                Variable.networkState = hasNetWork;
                if (hasNetWork) {
                    if (type != 1) {
                        ToastUtils.customToastGravity(getAttachActivity(), "当前网络为非WI-FI环境，请注意流量消耗", 1500, Gravity.CENTER, 0, 0);
                    }
                    if (Variable.networkState) {
                        if (indexHomeVideoFragment != null) {
                            indexHomeVideoFragment.refreshList();
                        }
                    }
                }
            }
        });
        // Sets the live icon's visibility from the global live flag at startup; callers can invoke
        // showLiveView again when that flag changes.
        showLiveView();
        // 标题栏拦截点击
        layoutTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // 直播列表
        ivLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity opens only when isFastClick returns true, which keeps repeated taps
                // from stacking copies of the live list screen.
                if (!CheckUtils.isFastClick()) {
                    return;
                }
                Intent intent = new Intent(getAttachActivity(), SuperLiveSquareListActivity.class);
                startActivity(intent);
            }
        });
        SoftKeyBoardListener.setListener(getAttachActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                Log.d(TAG, "键盘显示 高度" + height);
            }

            @Override
            public void keyBoardHide(int height) {
                Log.d(TAG, "键盘显示 高度" + height);
                edEditor.clearFocus();
            }
        });

        // 软键盘搜索键
        edEditor.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Whitespace-only input is treated as empty, so "   " shows the prompt and
                    // leaves the current condition untouched.
                    if (TextUtils.isEmpty(edEditor.getText().toString().trim())) {
                        ToastUtils.showLong(getAttachActivity(), "请输入搜索内容");
                        return true;
                    } else {
                        condition = edEditor.getText().toString().trim();
                        if (indexHomeVideoFragment != null) {
                            indexHomeVideoFragment.setCondition(condition);
                        }
                        for (int i = 0; i < fragmentList.size(); i++) {
                            if (i != 0) {
                                ((IndexHomeOtherFragment) fragmentList.get(i)).setCondition(condition);
                            }
                        }
                        // Reselects the current page after the condition changes; the bound is the
                        // pager's attached child count, and if currentSize is not below it the
                        // selection falls back to page 0.
                        controlViewPager.setCurrentItem(controlViewPager.getChildCount() > currentSize ? currentSize : 0);
                        slidingTabLayout.setCurrentTab(slidingTabLayout.getTabCount() > currentSize ? currentSize : 0);
                        softInput(edEditor);
                        return true;
                    }
                }
                return false;
            }
        });
        // 监听搜索输入
        edEditor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // With INPUT_NUM of 12, typing the 12th character shows the toast, and every later
                // edit while the length stays at 12 or more shows it again.
                if (s.length() >= INPUT_NUM) {
                    ToastUtils.showLong(getAttachActivity(), "最多可输入" + INPUT_NUM);
                }
                // When the box empties, either by deletion or by ivClear, the filter is removed
                // from all pages right away, without waiting for a search action.
                if (s.length() <= 0) {
                    ivClear.setVisibility(View.GONE);
                    condition = "";
                    if (indexHomeVideoFragment != null) {
                        indexHomeVideoFragment.setCondition(condition);
                    }
                    for (int i = 0; i < fragmentList.size(); i++) {
                        if (i != 0) {
                            ((IndexHomeOtherFragment) fragmentList.get(i)).setCondition(condition);
                        }
                    }
                    controlViewPager.setCurrentItem(controlViewPager.getChildCount() > currentSize ? currentSize : 0);
                    slidingTabLayout.setCurrentTab(slidingTabLayout.getTabCount() > currentSize ? currentSize : 0);
                }
            }
        });
        // 搜索
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the IME search action, but it also hides the keyboard only when the
                // text is non-empty.
                if (TextUtils.isEmpty(edEditor.getText().toString().trim())) {
                    ToastUtils.showLong(getAttachActivity(), "请输入搜索内容");
                } else {
                    condition = edEditor.getText().toString().trim();
                    if (indexHomeVideoFragment != null) {
                        indexHomeVideoFragment.setCondition(condition);
                    }
                    for (int i = 0; i < fragmentList.size(); i++) {
                        if (i != 0) {
                            ((IndexHomeOtherFragment) fragmentList.get(i)).setCondition(condition);
                        }
                    }
                    controlViewPager.setCurrentItem(controlViewPager.getChildCount() > currentSize ? currentSize : 0);
                    slidingTabLayout.setCurrentTab(slidingTabLayout.getTabCount() > currentSize ? currentSize : 0);
                    softInput(edEditor);
                }
            }
        });
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text goes through afterTextChanged, which hides this icon and
                // resets the condition on every page.
                edEditor.setText("");
            }
        });
        // 显示城市
        tvAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(getAttachActivity(), MeituanSelectCityActivity.class);
                // Request code 1000 is matched in onActivityResult, which reads the chosen city
                // from the returned Intent.
                startActivityForResult(intent1, 1000);
            }
        });
        // The two config keys requested here are matched by name in handleMessage case 99999; one
        // sets the default city mode and the other sets the recommend tab title.
        List<String> typeList = new ArrayList<>();
        typeList.add("search_video_default_city");//默认
        typeList.add("video_flag_show");//推荐标签修改
        TopicMoneyBean topicMoneyBean = new TopicMoneyBean();
        topicMoneyBean.setTypeList(typeList);
        // The reply comes back through handleMessage as code 99999 with the entries, or as 99998,
        // which falls back to nationwide.
        mPresenter.queryForType(Message.obtain(this, "msg"), topicMoneyBean);

    }

    @Override
    public IndexHomePresenter obtainPresenter() {
        return new IndexHomePresenter(ArtUtils.obtainAppComponentFromContext(getAttachActivity()));
    }

    @Override
    public void showLoading() {
        LoadingBackDialogUtil.show(getAttachActivity());
    }

    @Override
    public void hideLoading() {
        // Both dialog helpers are cancelled because loading may have been shown through either of
        // them.
        LoadingDialogUtil.cancel();
        LoadingBackDialogUtil.cancel();
    }

    @Override
    public void showMessage(@NonNull String message) {
        ToastUtils.showLong(getAttachActivity(), message);
    }

    /**
     * Dispatches presenter replies: 200 and 400 come from the tag request sent by setViewPager()
     * and showTabLayout, while 99999 and 99998 come from the config request sent in initData.
     */
    @Override
    public void handleMessage(@NonNull Message message) {
        switch (message.what) {
            case 200:
                List<PublishKindBean> data1 = (List<PublishKindBean>) message.obj;
                setViewPager(data1);
                break;
            case 400:
                // With an empty list, setViewPager(list) rebuilds only the recommend page.
                setViewPager(new ArrayList<>());
                break;
            case 99999:
                // Defaults to "0" (nationwide) when the reply holds no "search_video_default_city"
                // entry; if an entry type appears twice, the last one wins.
                String value = "0";
                List<TopicMoneyRequestBean> data = (List<TopicMoneyRequestBean>) message.obj;
                if (data != null && data.size() > 0) {
                    for (int i = 0; i < data.size(); i++) {
                        if ("video_flag_show".equals(data.get(i).getType())) {
                            recommend = data.get(i).getValue();
                        }
                        if ("search_video_default_city".equals(data.get(i).getType())) {
                            value = data.get(i).getValue();
                        }
                    }
                }
                initViewPager(value);
                break;
            case 99998:
                initViewPager("0");
                break;
            default:
                break;
        }
    }

    /**
     * The video page counts as visible only when the home fragment is showing and page 0 is
     * selected; on any other page its hint is set to false so it is treated as off screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (Variable.isHomeFragmentShowing) {
            if (currentSize == 0) {
                if (indexHomeVideoFragment != null) {
                    indexHomeVideoFragment.setUserVisibleHint(true);
                }
            } else {
                if (indexHomeVideoFragment != null) {
                    indexHomeVideoFragment.setUserVisibleHint(false);
                }
            }
        }
    }

    @Override
    public void onStop() {
        // Set before super.onStop so the video page hears it is hidden whenever this screen stops,
        // whichever page is selected.
        if (indexHomeVideoFragment != null) {
            indexHomeVideoFragment.setUserVisibleHint(false);
        }
        super.onStop();
    }

    @Override
    public void onStart() {
        // Repeats the onResume visibility rule so the video page's hint is set before
        // super.onStart runs.
        if (Variable.isHomeFragmentShowing) {
            if (currentSize == 0) {
                if (indexHomeVideoFragment != null) {
                    indexHomeVideoFragment.setUserVisibleHint(true);
                }
            } else {
                if (indexHomeVideoFragment != null) {
                    indexHomeVideoFragment.setUserVisibleHint(false);
                }
            }
        }
        super.onStart();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The global flag is updated first because onResume and onStart read it to decide the
        // video page's visibility.
        Variable.isHomeFragmentShowing = !hidden;
        if (Variable.isHomeFragmentShowing) {
            if (currentSize == 0) {
                if (indexHomeVideoFragment != null) {
                    indexHomeVideoFragment.setUserVisibleHint(true);
                }
            } else {
                if (indexHomeVideoFragment != null) {
                    indexHomeVideoFragment.setUserVisibleHint(false);
                }
            }
        }
        super.onHiddenChanged(hidden);
    }

    /**
     * Acts on request 1000 whenever an Intent comes back, whatever the result code; the "市" suffix
     * is stripped for display and filtering, so "杭州市" becomes "杭州".
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1000 && data != null) {
            String str = data.getStringExtra("cityName");
            str = str.replace("市", "");
            tvAddress.setText(str);
            // Compared against the raw extra: choosing "全国" shows that text but sets an empty
            // cityName, meaning no city filter.
            if (TextUtils.equals("全国", data.getStringExtra("cityName"))) {
                cityName = "";
            } else {
                cityName = str;
            }
            if (indexHomeVideoFragment != null) {
                indexHomeVideoFragment.setCityName(cityName);
            }
            for (int i = 0; i < fragmentList.size(); i++) {
                if (i != 0) {
                    ((IndexHomeOtherFragment) fragmentList.get(i)).setCityName(cityName);
                }
            }
            controlViewPager.setCurrentItem(controlViewPager.getChildCount() > currentSize ? currentSize : 0);
            slidingTabLayout.setCurrentTab(slidingTabLayout.getTabCount() > currentSize ? currentSize : 0);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 显示标签布局与否
     */
    public void showTabLayout() {
        // A title list of two or fewer means at most one tag page exists, so the tags are
        // requested again; the reply reaches setViewPager(list) through handleMessage.
        if (titleList.size() <= 2) {
            mPresenter.selectVisibleVideoTagByType(Message.obtain(this, "msg"));
        }
    }

    /**
     * Fades the title bar as fraction grows: 0.25 gives alpha 0.75, and any fraction of 1 or more
     * clamps to alpha 0, which fully hides it.
     */
    public void setTitleLayout(float fraction) {
        if (layoutTitle != null) {
            layoutTitle.setAlpha(1 - Math.min(fraction, 1));
        }
    }

    /**
     * 显示直播图标
     */
    public void showLiveView() {
        // Only a value of 1 in the global live flag shows the icon; any other value hides it and
        // stops a running animation.
        if (Variable.HAS_LIVE_TYPE_ONGOING == 1) {
            ivLive.setVisibility(View.VISIBLE);
            if (cycleAnim == null) {
                cycleAnim = MyUtils.shakeAnimation(6);
            }
            ivLive.startAnimation(cycleAnim);
        } else {
            ivLive.setVisibility(View.GONE);
            if (cycleAnim != null) {
                cycleAnim.cancel();
                ivLive.clearAnimation();
            }
        }
    }

    /**
     * Exposes the selected page index so callers can tell whether the video feed (index 0) is on
     * screen.
     */
    public int getCurrentSize() {
        return currentSize;
    }

    /**
     * Resets search and city to nationwide with no filter, then moves to page 1, the first tag
     * page; the setText("") call also fires afterTextChanged, which clears the condition on the
     * pages and reselects the current index before the jump to page 1.
     */
    public void clearConditionAndCityName() {
        condition = "";
        cityName = "";
        edEditor.setText("");
        tvAddress.setText("全国");
        if (indexHomeVideoFragment != null) {
            indexHomeVideoFragment.setCityName(cityName);
        }
        for (int i = 0; i < fragmentList.size(); i++) {
            if (i != 0) {
                IndexHomeOtherFragment indexHomeOtherFragment = (IndexHomeOtherFragment) fragmentList.get(i);
                indexHomeOtherFragment.setCondition(condition);
                indexHomeOtherFragment.setCityName(cityName);
            }
        }
        controlViewPager.setCurrentItem(1);
        slidingTabLayout.setCurrentTab(1);
    }

    /**
     * 强制隐藏输入法键盘
     *
     * @param v
     */
    private void softInput(EditText v) {
        // Focus is cleared before hiding so the box doesn't keep a cursor; the keyboard is hidden
        // only when the input method reports it is active.
        edEditor.clearFocus();
        if (((InputMethodManager) v.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE)).isActive()) {
            ((InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 逻辑处理
     *
     * @param type
     */
    private void initViewPager(String type) {
        if (TextUtils.equals("0", type)) {
            cityName = "";
            tvAddress.setText("全国");
            setViewPager();
        } else if (TextUtils.equals("1", type)) {
            new RxPermissions(getAttachActivity())
                    .request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) throws Exception {
                            // When both location permissions are granted, setViewPager runs
                            // through setLocation; otherwise the pages are built nationwide.
                            if (granted) {
                                setLocation();
                            } else {
                                cityName = "";
                                tvAddress.setText("全国");
                                setViewPager();
                            }
                        }
                    });
        } else {
            // A configured city such as "广州市" is shown and filtered as "广州".
            cityName = type.replace("市", "");
            tvAddress.setText(cityName);
            setViewPager();
        }
    }

    /**
     * Runs the location lookup; on success it stores the trimmed city and coordinates in the
     * globals, and on failure it clears them so the globals never keep a stale location.
     */
    public void setLocation() {
        ThirdPartyUtils.getInstance().requestLocation(getAttachActivity().getApplicationContext(), new ThirdPartyUtils.OnLocationCallBack() {
            @Override
            public void onLocationResult(boolean isOk, int type, String msg, IndexLocationBean indexLocationBean) {
                if (isOk) {
                    String city = indexLocationBean.getCity();
                    cityName = city.replace("市", "");
                    tvAddress.setText(cityName);
                    Variable.cityName = city.replace("市", "");
                    Variable.latitude = indexLocationBean.getLatitude();
                    Variable.longitude = indexLocationBean.getLongitude();
                } else {
                    cityName = "";
                    tvAddress.setText("全国");
                    Variable.cityName = "";
                    Variable.latitude = "";
                    Variable.longitude = "";
                }
                // Called on both outcomes, so the pager is built even when the location lookup
                // fails.
                setViewPager();
            }
        });
    }

    /**
     * Builds the adapter on the shared lists, which are usually still empty here, then requests
     * the tags whose reply fills them through setViewPager(list); the title bar starts in page 0's
     * transparent, white-text style.
     */
    private void setViewPager() {
        if (vTag.getVisibility() != View.GONE) {
            vTag.setVisibility(View.GONE);
        }
        tvAddress.setVisibility(View.VISIBLE);
        layoutTitle.setBackgroundColor(getResources().getColor(R.color.colorTransparent));
        Drawable drawableRight = getResources().getDrawable(R.drawable.ico_homepage_address_gray);
        drawableRight.setBounds(0, 0, DisplayUtils.dp2px(getAttachActivity(), 8), DisplayUtils.dp2px(getAttachActivity(), 5));
        tvAddress.setCompoundDrawables(null, null, drawableRight, null);
        tvAddress.setTextColor(getAttachActivity().getResources().getColor(R.color.line));

        edEditor.setBackgroundResource(R.drawable.bg_homepage_search);
        edEditor.setTextColor(getAttachActivity().getResources().getColor(R.color.white));
        edEditor.setHintTextColor(getAttachActivity().getResources().getColor(R.color.white));
        tvSearch.setTextColor(getAttachActivity().getResources().getColor(R.color.white));


        myViewPageAdapter = new IndexHomePagerAdapter(getChildFragmentManager(), titleList, fragmentList);
        controlViewPager.setAdapter(myViewPageAdapter);
        // The limit equals the current page count, possibly 0 at this point; setViewPager(list)
        // raises it once the tags arrive so every page stays alive.
        controlViewPager.setOffscreenPageLimit(fragmentList.size());
        controlViewPager.setNoScroll(false);
        slidingTabLayout.setViewPager(controlViewPager);
        // Each call adds another listener to the pager; this runs once per initViewPager path.
        controlViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // currentSize is updated before anything else, because aaa, the tab sync and the
                // onResume and onStart visibility rules all read it.
                currentSize = i;
                indexFragment.aaa(currentSize);
                slidingTabLayout.setCurrentTab(slidingTabLayout.getTabCount() > currentSize ? currentSize : 0);
                // Tag pages get a white title bar with gray text and icons, while page 0 returns
                // to the transparent bar with white text shown over the video.
                if (currentSize != 0) {
                    if (vTag.getVisibility() != View.VISIBLE) {
                        vTag.setVisibility(View.VISIBLE);
                    }
                    if (indexFragment != null) {
                        indexFragment.tabViewBackground3(true);
                    }

                    tvAddress.setVisibility(View.VISIBLE);
                    layoutTitle.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                    Drawable drawableRight = getResources().getDrawable(R.drawable.ico_city_indicator);
                    drawableRight.setBounds(0, 0, DisplayUtils.dp2px(getAttachActivity(), 8), DisplayUtils.dp2px(getAttachActivity(), 5));
                    tvAddress.setCompoundDrawables(null, null, drawableRight, null);
                    tvAddress.setTextColor(getAttachActivity().getResources().getColor(R.color.group_list_gray));

                    edEditor.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_search, 0, 0, 0);
                    edEditor.setBackgroundResource(R.drawable.bg_search_people_top);
                    edEditor.setTextColor(getAttachActivity().getResources().getColor(R.color.empty_bbbbbb));
                    edEditor.setHintTextColor(getAttachActivity().getResources().getColor(R.color.empty_bbbbbb));
                    tvSearch.setTextColor(getAttachActivity().getResources().getColor(R.color.text_939393));
                } else {
                    if (vTag.getVisibility() != View.GONE) {
                        vTag.setVisibility(View.GONE);
                    }
                    if (indexFragment != null) {
                        indexFragment.tabViewBackground3(false);
                    }
                    tvAddress.setVisibility(View.VISIBLE);
                    layoutTitle.setBackgroundColor(getResources().getColor(R.color.colorTransparent));
                    Drawable drawableRight = getResources().getDrawable(R.drawable.ico_homepage_address_gray);
                    drawableRight.setBounds(0, 0, DisplayUtils.dp2px(getAttachActivity(), 8), DisplayUtils.dp2px(getAttachActivity(), 5));
                    tvAddress.setCompoundDrawables(null, null, drawableRight, null);
                    tvAddress.setTextColor(getAttachActivity().getResources().getColor(R.color.line));

                    edEditor.setBackgroundResource(R.drawable.bg_homepage_search);
                    edEditor.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ico_search_white, 0, 0, 0);
                    edEditor.setTextColor(getAttachActivity().getResources().getColor(R.color.white));
                    edEditor.setHintTextColor(getAttachActivity().getResources().getColor(R.color.white));
                    tvSearch.setTextColor(getAttachActivity().getResources().getColor(R.color.white));
                }
                // Switching pages always hides the keyboard so it doesn't stay over the new page.
                softInput(edEditor);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        slidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int i) {
                // Tab taps move the pager, and the pager's onPageSelected then restyles the title
                // bar.
                currentSize = i;
                controlViewPager.setCurrentItem(controlViewPager.getChildCount() > currentSize ? currentSize : 0);
            }

            @Override
            public void onTabReselect(int i) {

            }
        });
        // Failures are caught and printed so the tag request on the last line is still sent.
        try {
            controlViewPager.setCurrentItem(controlViewPager.getChildCount() > currentSize ? currentSize : 0);
            slidingTabLayout.setCurrentTab(slidingTabLayout.getTabCount() > currentSize ? currentSize : 0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        mPresenter.selectVisibleVideoTagByType(Message.obtain(this, "msg"));
    }

    /**
     * Gives other code access to the parent IndexFragment captured in initData.
     */
    public IndexFragment getIndexFragment() {
        return indexFragment;
    }

    /**
     * Rebuilds both lists from the tag reply: one recommend page plus one tag page per entry, so
     * two tags give titles [recommend, alias1, alias2] and three fragments.
     */
    private void setViewPager(List<PublishKindBean> list) {
        titleList.clear();
        fragmentList.clear();
        // The video fragment is created once with the condition and city at that time and reused
        // on each rebuild, so its state survives; later changes reach it through its setters.
        if (indexHomeVideoFragment == null) {
            //初始化推荐页面
            indexHomeVideoFragment = IndexHomeVideoFragment.newInstance(condition, "", cityName);

        }
        fragmentList.add(indexHomeVideoFragment);
        titleList.add(recommend);
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // Tag pages are recreated on every rebuild, each with the current condition, city
                // and the tag's id.
                IndexHomeOtherFragment indexHomeOtherFragment = IndexHomeOtherFragment.newInstance(condition, cityName, list.get(i).getId());
                fragmentList.add(indexHomeOtherFragment);
                titleList.add(list.get(i).getTagAlias());
            }
        }
        // Without an adapter the lists are only filled; the adapter built in setViewPager() wraps
        // these same lists, so it shows them once it exists.
        if (myViewPageAdapter != null) {
            myViewPageAdapter.notifyDataSetChanged();
            slidingTabLayout.notifyDataSetChanged();
            // With the example of two tags above, the limit becomes 3, so no page is destroyed
            // when swiping away.
            controlViewPager.setOffscreenPageLimit(fragmentList.size());
            try {
                controlViewPager.setCurrentItem(controlViewPager.getChildCount() > currentSize ? currentSize : 0);
                slidingTabLayout.setCurrentTab(slidingTabLayout.getTabCount() > currentSize ? currentSize : 0);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    /**
     * Returning false tells BaseFragment not to load lazily, so initData runs as soon as the view
     * is created.
     */
    @Override
    protected boolean userLazy() {
        return false;
    }
}
