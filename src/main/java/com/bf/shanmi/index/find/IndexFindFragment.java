/*
 * Hosts a header with search box, city picker and live button above a tab strip and pager;
 * initData asks the presenter for a list of typed config values, and handleMessage uses them to
 * set tab titles, hide optional tabs, choose the start page and set the city filter. Searching,
 * clearing the box, picking a city or getting a location stores the keyword in condition and the
 * city in cityName, then calls queryCanSeeIdentity. handleMessage rebuilds the whole pager,
 * passing condition and cityName into each new child fragment. Page changes update currentSize,
 * restyle the header through select and report the index to the parent IndexFragment, and the
 * lifecycle callbacks set the video child's visibility hint from currentSize and the shared
 * Variable.isHomeFragmentShowing flag.
 */
package com.bf.shanmi.index.find;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bf.shanmi.R;
import com.bf.shanmi.app.config.Variable;
import com.bf.shanmi.app.listener.SoftKeyBoardListener;
import com.bf.shanmi.app.utils.CheckUtils;
import com.bf.shanmi.app.utils.DisplayUtils;
import com.bf.shanmi.app.utils.MyUtils;
import com.bf.shanmi.app.utils.ThirdPartyUtils;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.index.home_video.IndexHomeVideoFragment;
import com.bf.shanmi.index.main.IndexFragment;
import com.bf.shanmi.live.view.SuperLiveSquareListActivity;
import com.bf.shanmi.mvp.model.entity.QueryCanSeeIdentityBean;
import com.bf.shanmi.mvp.model.entity.TopicMoneyBean;
import com.bf.shanmi.mvp.model.entity.TopicMoneyRequestBean;
import com.bf.shanmi.mvp.ui.adapter.SearchPeoplePagerAdapter;
import com.bf.shanmi.mvp.ui.fragment.TrendsFragment;
import com.bf.shanmi.view.city.MeituanSelectCityActivity;
import com.bf.shanmi.view.widget_new.ControlViewPager;
import com.flyco.tablayout.SlidingTabLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.login.IndexLocationBean;
import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class IndexFindFragment extends BaseFragment<IndexFindPresenter> implements IView {

    private ImageView ivLive;
    private EditText etSearch;
    private ImageView ivClear;
    private TextView tvCity,tvSearch;
    private View vTag;
    private SlidingTabLayout mSlidingTabLayout;
    private ControlViewPager mViewPager;
    /**
     * Tab titles, kept index-aligned with mFragments; both lists are cleared and refilled together
     * each time the pager is rebuilt.
     */
    private List<String> titles = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();
    private SearchPeoplePagerAdapter mSearchVideoPagerAdapter;
    /**
     * Pager index at which select and the lifecycle callbacks treat the page as the video tab; it
     * stays 1 even when isHide removes that tab, which is why select checks isHide first.
     */
    public int recommendPosition = 1;
    private int defaultPosition = 1;
    /**
     * Index of the selected page, not a count: set from home_default_page, then from
     * onPageSelected, and reapplied after every rebuild.
     */
    private int currentSize = 1;
    /**
     * True when the config home_tags_hidden is "0"; then the second tab is left out and select
     * always uses the light header.
     */
    public boolean isHide = false;
    /**
     * True when home_tags_find_hidden is "0"; then the fixed find-people tab is left out.
     */
    public boolean isHideFind = false;
    private String attention = "";
    private String recommend = "";
    private ConstraintLayout layoutTitle;
    private RelativeLayout layoutRoot;
    private IndexHomeVideoFragment indexHomeVideoFragment;
    private IndexFragment indexFragment;
    private Animation cycleAnim;
    private String oneValue = "关注";
    /**
     * Each xxHide field holds the second word of one comma-separated entry in
     * home_tags_renameorshowhide.
     */
    private String oneHide = "1";//0是隐藏1显示
    private String twoValue = "推荐";
    private String twoHide = "1";
    private String threeValue = "找人";
    private String threeHide = "1";
    /**
     * Current search keyword, "" for none; passed to every child fragment built in handleMessage.
     */
    private String condition = "";
    /**
     * City filter passed to the children, with "市" removed; "" means nationwide and is shown as
     * "全国".
     */
    private String cityName = "";

    public static IndexFindFragment newInstance() {
        IndexFindFragment fragment = new IndexFindFragment();
        return fragment;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_index_find, container, false);
        layoutRoot = rootView.findViewById(R.id.layoutRoot);
        layoutTitle = rootView.findViewById(R.id.layoutTitle);
        ivLive = rootView.findViewById(R.id.ivLive);
        etSearch = rootView.findViewById(R.id.edEditor);
        ivClear = rootView.findViewById(R.id.ivClear);
        tvCity = rootView.findViewById(R.id.tvAddress);
        tvSearch = rootView.findViewById(R.id.tvSearch);
        vTag = rootView.findViewById(R.id.vTag);
        mSlidingTabLayout = rootView.findViewById(R.id.slidingTabLayout);
        mViewPager = rootView.findViewById(R.id.viewPager);
        // Passing false lets the user swipe between pages.
        mViewPager.setNoScroll(false);
        // Only acts if the parent was already cached by an earlier initData.
        if (indexFragment != null) {
            indexFragment.tabViewBackground3(true);
        }
        return rootView;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Caches the parent for later calls to tabViewBackground3, refreshLocation, bbb and
        // currentTabIndex; the cast throws if the parent is some other Fragment type.
        indexFragment = (IndexFragment) getParentFragment();
        if (indexFragment != null) {
            indexFragment.tabViewBackground3(false);
        }
        showLiveView();
        initListener();
        // Every config key the handleMessage 99999 branch looks for is requested here; a key
        // missing from this list is never matched there.
        List<String> list = new ArrayList<>();
        list.add("home_tags_renameorshowhide");//首页二级页面tab名称修改或显示隐藏
        list.add("home_tags_find_hidden");//首页找人隐藏
        list.add("home_tags_hidden");//首页隐藏
        list.add("home_default_page");//首页默认打开页面
        list.add("search_people_default_city");//找人默认城市
        list.add("find_attention_show");//发现页关注名称
        list.add("find_recommend_show");//发现页推荐名称
        TopicMoneyBean topicMoneyBean = new TopicMoneyBean();
        topicMoneyBean.setTypeList(list);
        mPresenter.queryForType(Message.obtain(this, "msg"), topicMoneyBean);
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    protected boolean userLazy() {
        return false;
    }

    @Override
    public IndexFindPresenter obtainPresenter() {
        return new IndexFindPresenter(ArtUtils.obtainAppComponentFromContext(getAttachActivity()));
    }

    @Override
    public void showLoading() {
        LoadingDialogUtil.show(getAttachActivity());
    }

    @Override
    public void hideLoading() {
        LoadingDialogUtil.cancel();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showLong(getAttachActivity(), message);
    }

    @Override
    public void handleMessage(Message message) {
        // Branches on the code carried by the message; each branch casts obj to the list type it
        // expects.
        switch (message.what) {
            case 99999:
                // Each entry is a type/value pair; one loop pass checks the entry against every
                // known type, so a duplicated type lets the later entry win.
                List<TopicMoneyRequestBean> list = (List<TopicMoneyRequestBean>) message.obj;
                for (int i = 0; i < list.size(); i++) {
                    if ("home_tags_renameorshowhide".equals(list.get(i).getType())) {
                        String str = list.get(i).getValue();
                        // Expects three comma-separated entries of the form "name flag": "A 1,B
                        // 0,C 1" gives oneValue "A", oneHide "1", twoHide "0" and threeValue "C";
                        // fewer entries or a missing space throws ArrayIndexOutOfBoundsException.
                        String[] arr = str.split(",");
                        String[] arrOne = arr[0].split(" ");
                        oneValue = arrOne[0];
                        oneHide = arrOne[1];
                        String[] arrTwo = arr[1].split(" ");
                        twoValue = arrTwo[0];
                        twoHide = arrTwo[1];
                        String[] arrThree = arr[2].split(" ");
                        threeValue = arrThree[0];
                        threeHide = arrThree[1];
                    }
                    if ("home_default_page".equals(list.get(i).getType())) {
                        String page = list.get(i).getValue();
                        // Maps the 1-based page number to a pager index ("2" becomes 1); any other
                        // value keeps the previous defaultPosition, which starts at 1.
                        switch (page) {
                            case "1":
                                defaultPosition = 0;
                                break;
                            case "2":
                                defaultPosition = 1;
                                break;
                            case "3":
                                defaultPosition = 2;
                                break;
                        }
                        // The selected page is applied only when the pager is rebuilt, after the
                        // city step below has triggered a query.
                        currentSize = defaultPosition;
                    }
                    if ("find_attention_show".equals(list.get(i).getType())) {
                        attention = list.get(i).getValue();
                    }
                    if ("find_recommend_show".equals(list.get(i).getType())) {
                        recommend = list.get(i).getValue();
                    }
                    if ("home_tags_hidden".equals(list.get(i).getType())) {
                        String value = list.get(i).getValue();
                        if ("0".equals(value)){
                            isHide = true;
                        }else {
                            isHide = false;
                        }
                    }
                    if ("home_tags_find_hidden".equals(list.get(i).getType())) {
                        String value = list.get(i).getValue();
                        if ("0".equals(value)){
                            isHideFind = true;
                        }else {
                            isHideFind = false;
                        }
                    }
                    // Each of the three city modes ends in queryCanSeeIdentity, directly or in a
                    // callback, so the tabs are built only after a city is known.
                    if ("search_people_default_city".equals(list.get(i).getType())) {
                        String city = list.get(i).getValue();
                        if (TextUtils.equals("0", city)) {//全国
                            cityName = "";
                            tvCity.setText("全国");
                            queryCanSeeIdentity();
                        } else if (TextUtils.equals("1", city)) {//当前位置
                            RxPermissions rxPermissions = new RxPermissions(getAttachActivity());//rxpermission 开源库
                            // The location is requested only if the permissions are granted. On
                            // denial it falls back to nationwide and queries from here.
                            rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION
                                    , Manifest.permission.ACCESS_COARSE_LOCATION)
                                    .subscribe(new Consumer<Boolean>() {
                                        @Override
                                        public void accept(Boolean granted) throws Exception {
                                            if (granted) {
                                                setLocation();
                                            } else {
                                                cityName = "";
                                                tvCity.setText("全国");
                                                queryCanSeeIdentity();
                                            }
                                        }
                                    });
                        } else {//指定城市
                            // A named city such as "X市" becomes "X" for both the label and the
                            // filter.
                            cityName = city.replace("市", "");
                            tvCity.setText(cityName);
                            queryCanSeeIdentity();
                        }

                    }
                }
                break;
            case 1300:
                // Builds tabs in a fixed order: following (always index 0), the recommend video
                // tab unless isHide, find-people unless isHideFind, then one find-people tab per
                // bean, filtered by the bean's id and titled with its name.
                List<QueryCanSeeIdentityBean> beanList = (List<QueryCanSeeIdentityBean>) message.obj;
                titles.clear();
                mFragments.clear();
                titles.add(attention);
                // A new TrendsFragment replaces the old one on each rebuild, so its state is not
                // carried over.
                mFragments.add(TrendsFragment.newInstance());
                if (!isHide) {
                    titles.add(recommend);
                    // Kept in a field so the lifecycle callbacks can toggle its visibility hint;
                    // each rebuild replaces the reference.
                    indexHomeVideoFragment = IndexHomeVideoFragment.newInstance(condition, "", cityName);
                    mFragments.add(indexHomeVideoFragment);
                }
                if (!isHideFind) {
                    titles.add("找人");
                    mFragments.add(IndexFindUserFragment.newInstance(condition, "", cityName, "找人"));
                }
                if (beanList != null && beanList.size() > 0) {
                    // With both optional tabs shown and two beans, this gives five tabs: 0
                    // following, 1 recommend, 2 find-people, 3 and 4 the bean tabs.
                    for (int i = 0; i < beanList.size(); i++) {
                        titles.add(beanList.get(i).getName());
                        mFragments.add(IndexFindUserFragment.newInstance(condition, beanList.get(i).getId(), cityName, beanList.get(i).getName()));
                    }
                }
                mSearchVideoPagerAdapter = new SearchPeoplePagerAdapter(getChildFragmentManager(), mFragments, titles);
                mViewPager.setAdapter(mSearchVideoPagerAdapter);
                // The limit equals the tab count, so every page stays alive once created; five
                // tabs give a limit of 5.
                mViewPager.setOffscreenPageLimit(titles.size());
                mSlidingTabLayout.setViewPager(mViewPager);
                // The pager and the tab strip are both set explicitly, then select restyles the
                // header, because a new adapter does not fire onPageSelected for the restored
                // index.
                mViewPager.setCurrentItem(currentSize);
                mSlidingTabLayout.setCurrentTab(currentSize);
                select(currentSize);
                // The index goes to the parent only while its currentTabIndex is 0; the same rule
                // applies in onPageSelected.
                if (indexFragment.currentTabIndex == 0){
                    indexFragment.bbb(currentSize);
                }
                break;
            // Same rebuild as 1300 but with no extra tabs, so at most three pages result.
            case 1400:
                titles.clear();
                mFragments.clear();
                mFragments.add(TrendsFragment.newInstance());
                titles.add(attention);
                if (!isHide) {
                    titles.add(recommend);
                    indexHomeVideoFragment = IndexHomeVideoFragment.newInstance(condition, "", cityName);
                    mFragments.add(indexHomeVideoFragment);
                }
                if (!isHideFind) {
                    titles.add("找人");
                    mFragments.add(IndexFindUserFragment.newInstance(condition, "", cityName, "找人"));
                }
                mSearchVideoPagerAdapter = new SearchPeoplePagerAdapter(getChildFragmentManager(), mFragments, titles);
                mViewPager.setAdapter(mSearchVideoPagerAdapter);
                mViewPager.setOffscreenPageLimit(titles.size());
                mSlidingTabLayout.setViewPager(mViewPager);
                mViewPager.setCurrentItem(currentSize);
                mSlidingTabLayout.setCurrentTab(currentSize);
                select(currentSize);
                if (indexFragment.currentTabIndex == 0){
                    indexFragment.bbb(currentSize);
                }
                break;
        }
    }

    private void initListener() {
        ivLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes on only when CheckUtils.isFastClick returns true; otherwise the tap is
                // ignored.
                if (!CheckUtils.isFastClick()) {
                    return;
                }
                //跳转到直播
                Intent intent = new Intent(getAttachActivity(), SuperLiveSquareListActivity.class);
                startActivity(intent);
            }
        });
        //搜索
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Text is trimmed before the check, so whitespace alone counts as empty and only
                // shows a toast.
                if (TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                    ToastUtils.showLong(getAttachActivity(), "请输入搜索内容");
                    return;
                }
                condition = etSearch.getText().toString().trim();
                queryCanSeeIdentity();
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Returning true consumes the IME search action in both outcomes; other actions
                // return false and keep the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                        Toast.makeText(getAttachActivity(), "请输入搜索内容", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                    condition = etSearch.getText().toString().trim();
                    queryCanSeeIdentity();
                    return true;
                }
                return false;
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Emptying the box by hand, or through ivClear, resets condition and queries
                // again, so the tabs come back without a keyword.
                if (editable == null || editable.length() <= 0) {
                    ivClear.setVisibility(View.GONE);
                    condition = "";
                    queryCanSeeIdentity();
                } else {
                    ivClear.setVisibility(View.VISIBLE);
                }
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
                // Hiding the keyboard takes focus off the search box.
                etSearch.clearFocus();
            }
        });
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                condition = "";
                // Setting empty text fires afterTextChanged, which hides ivClear and starts the
                // query; this listener does not query itself.
                etSearch.setText(condition);
            }
        });
        tvCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!CheckUtils.isFastClick()) {
                    return;
                }
                Intent intent = new Intent(getAttachActivity(), MeituanSelectCityActivity.class);
                // Request code 1000 is the one onActivityResult matches for the picked city.
                startActivityForResult(intent, 1000);
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Stores the index before forwarding it, because the lifecycle callbacks and later
                // rebuilds read currentSize.
                currentSize = i;
                if (indexFragment.currentTabIndex == 0){
                    indexFragment.bbb(currentSize);
                }
                select(currentSize);
            }
        });
    }

    /**
     * Chooses one of two header styles: when isHide is true, or the page is not recommendPosition,
     * a white title bar and root padding; only the recommend page gets the transparent style.
     */
    private void select(int i) {
        if (isHide) {
            Drawable drawable = getResources().getDrawable(R.drawable.ico_city_indicator);
            // setCompoundDrawables draws nothing without bounds, so an 8x5 dp box is set first;
            // the search icon uses the intrinsic-bounds variant and needs no bounds.
            drawable.setBounds(0, 0, DisplayUtils.dp2px(getAttachActivity(), 8), DisplayUtils.dp2px(getAttachActivity(), 5));
            tvCity.setCompoundDrawables(null, null, drawable, null);
            tvCity.setTextColor(getAttachActivity().getResources().getColor(R.color.group_list_gray));
            etSearch.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_search, 0, 0, 0);
            etSearch.setBackgroundResource(R.drawable.bg_search_people_top);
            etSearch.setTextColor(getAttachActivity().getResources().getColor(R.color.empty_bbbbbb));
            etSearch.setHintTextColor(getAttachActivity().getResources().getColor(R.color.empty_bbbbbb));
            tvSearch.setTextColor(getAttachActivity().getResources().getColor(R.color.text_939393));
            etSearch.setHint("超级通讯录找到你要找的人");
            vTag.setVisibility(View.GONE);
            mSlidingTabLayout.setTextSelectColor(getResources().getColor(R.color.orange));
            mSlidingTabLayout.setTextUnselectColor(getResources().getColor(R.color.text_939393));
            // Pushes page content down by 120 dp and up by 46 dp so it clears the opaque header
            // and the bottom area.
            layoutRoot.setPadding(0, ShanCommonUtil.dip2px(120), 0, ShanCommonUtil.dip2px(46));
            // Top padding equal to the status bar height keeps the title row below the status bar
            // in both styles.
            layoutTitle.setPadding(0,ShanCommonUtil.getStateBarHeight(getAttachActivity()),0,0);
            layoutTitle.setBackgroundColor(getResources().getColor(R.color.colorWhite));
            if (indexFragment != null) {
                indexFragment.tabViewBackground3(true);
            }
        } else {
            if (i == recommendPosition) {
                Drawable drawable = getResources().getDrawable(R.drawable.ico_homepage_address_gray);
                drawable.setBounds(0, 0, DisplayUtils.dp2px(getAttachActivity(), 8), DisplayUtils.dp2px(getAttachActivity(), 5));
                tvCity.setCompoundDrawables(null, null, drawable, null);
                tvCity.setTextColor(getAttachActivity().getResources().getColor(R.color.line));
                etSearch.setBackgroundResource(R.drawable.bg_homepage_search);
                etSearch.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ico_search_white, 0, 0, 0);
                etSearch.setTextColor(getAttachActivity().getResources().getColor(R.color.white));
                etSearch.setHintTextColor(getAttachActivity().getResources().getColor(R.color.white));
                tvSearch.setTextColor(getAttachActivity().getResources().getColor(R.color.white));
                etSearch.setHint("搜索一下看看");
                vTag.setVisibility(View.GONE);
                mSlidingTabLayout.setTextSelectColor(getResources().getColor(R.color.orange));
                mSlidingTabLayout.setTextUnselectColor(getResources().getColor(R.color.colorWhite));
                // Zero padding with a transparent title lets the recommend page run under the
                // header.
                layoutRoot.setPadding(0, 0, 0, 0);
                layoutTitle.setPadding(0,ShanCommonUtil.getStateBarHeight(getAttachActivity()),0,0);
                layoutTitle.setBackgroundColor(getResources().getColor(R.color.colorTransparent));
                if (indexFragment != null) {
                    indexFragment.tabViewBackground3(false);
                }
            } else {
                Drawable drawable = getResources().getDrawable(R.drawable.ico_city_indicator);
                drawable.setBounds(0, 0, DisplayUtils.dp2px(getAttachActivity(), 8), DisplayUtils.dp2px(getAttachActivity(), 5));
                tvCity.setCompoundDrawables(null, null, drawable, null);
                tvCity.setTextColor(getAttachActivity().getResources().getColor(R.color.group_list_gray));
                etSearch.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_search, 0, 0, 0);
                etSearch.setBackgroundResource(R.drawable.bg_search_people_top);
                etSearch.setTextColor(getAttachActivity().getResources().getColor(R.color.empty_bbbbbb));
                etSearch.setHintTextColor(getAttachActivity().getResources().getColor(R.color.empty_bbbbbb));
                tvSearch.setTextColor(getAttachActivity().getResources().getColor(R.color.text_939393));
                etSearch.setHint("超级通讯录找到你要找的人");
                vTag.setVisibility(View.GONE);
                mSlidingTabLayout.setTextSelectColor(getResources().getColor(R.color.orange));
                mSlidingTabLayout.setTextUnselectColor(getResources().getColor(R.color.text_939393));
                layoutRoot.setPadding(0, ShanCommonUtil.dip2px(120), 0, ShanCommonUtil.dip2px(46));
                layoutTitle.setPadding(0,ShanCommonUtil.getStateBarHeight(getAttachActivity()),0,0);
                layoutTitle.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                if (indexFragment != null) {
                    indexFragment.tabViewBackground3(true);
                }
            }
        }
    }

    private void queryCanSeeIdentity() {
        // Sends a Message aimed at this view to the presenter; the pager is rebuilt only in
        // handleMessage.
        mPresenter.queryCanSeeIdentity(Message.obtain(this, ""));
    }

    /**
     * 设置获取到的城市地址
     */
    public void setLocation() {
        // The location comes back in a callback; both outcomes set the city and call
        // queryCanSeeIdentity, so the tabs are built either way.
        ThirdPartyUtils.getInstance().requestLocation(getAttachActivity().getApplicationContext(), new ThirdPartyUtils.OnLocationCallBack() {
            @Override
            public void onLocationResult(boolean success, int type, String msg, IndexLocationBean location) {
                if (success) {
                    String city = location.getCity();
                    // Strips "市" as the other city paths do, so each source gives the same filter
                    // form.
                    cityName = city.replace("市", "");
                    tvCity.setText(cityName);
                    if (indexFragment != null) {
                        // Forwards the whole location bean to the parent, which is not done for
                        // manually picked cities.
                        indexFragment.refreshLocation(location);
                    }
                    queryCanSeeIdentity();
                } else {
                    cityName = "";
                    tvCity.setText("全国");
                    queryCanSeeIdentity();
                }
            }
        });
    }

    public void showLiveView() {
        // The live button shows and shakes only when the global flag is 1.
        if (Variable.HAS_LIVE_TYPE_ONGOING == 1) {
            ivLive.setVisibility(View.VISIBLE);
            // The shake animation is built once and reused on later calls.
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

    public IndexFragment getIndexFragment() {
        return indexFragment;
    }

    public int getCurrentSize() {
        return currentSize;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The video child's hint is true only when the home screen is showing and the selected
        // page is recommendPosition, e.g. currentSize 1 with recommendPosition 1.
        if (Variable.isHomeFragmentShowing) {
            if (currentSize == recommendPosition) {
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
        // Stopping always clears the video child's hint, whatever page is selected.
        if (indexHomeVideoFragment != null) {
            indexHomeVideoFragment.setUserVisibleHint(false);
        }
        super.onStop();
    }

    @Override
    public void onStart() {
        // Same rule as onResume, applied before super.onStart runs.
        if (Variable.isHomeFragmentShowing) {
            if (currentSize == recommendPosition) {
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
        // Writes the global flag first, so the check below and other readers of
        // Variable.isHomeFragmentShowing see the new state.
        Variable.isHomeFragmentShowing = !hidden;
        if (Variable.isHomeFragmentShowing) {
            if (currentSize == recommendPosition) {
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ignores resultCode and reacts to any result for request 1000 that carries data; backing
        // out without data does nothing.
        if (requestCode == 1000 && data != null) {
            String city = data.getStringExtra("cityName");
            // An empty name or "全国" both mean nationwide and store an empty cityName.
            if (!TextUtils.isEmpty(city) && !TextUtils.equals("全国", city)) {
                cityName = city.replace("市", "");
                tvCity.setText(cityName);
            } else {
                cityName = "";
                tvCity.setText("全国");
            }
            // Requeries in both cases, so the tabs are rebuilt with the new city.
            queryCanSeeIdentity();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
