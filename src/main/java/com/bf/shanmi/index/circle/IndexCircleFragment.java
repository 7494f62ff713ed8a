/*
 * Shows groups in tabs. It asks IndexCirclePresenter for a category list, and the reply arrives in
 * handleMessage as what 212. That reply rebuilds one "全部" tab plus one tab per category, each a
 * SearchGroupListFragment made from the current search text and city. The search button, the
 * keyboard search action, clearing the text and returning from the city picker each update
 * condition or cityName and then ask for the list again, so every reload rebuilds the tabs with
 * the new filters. currentSize follows the selected tab, so a rebuild can go back to it when it
 * still exists.
 */
package com.bf.shanmi.index.circle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bf.shanmi.R;
import com.bf.shanmi.app.MyApplication;
import com.bf.shanmi.app.config.Variable;
import com.bf.shanmi.app.utils.APPInfoUtil;
import com.bf.shanmi.app.utils.CheckUtils;
import com.bf.shanmi.app.utils.MyUtils;
import com.bf.shanmi.app.utils.ThirdPartyUtils;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.circle.bean.CreateGroupSortBean;
import com.bf.shanmi.index.main.IndexFragment;
import com.bf.shanmi.live.view.SuperLiveSquareListActivity;
import com.bf.shanmi.mvp.ui.adapter.SearchPeoplePagerAdapter;
import com.bf.shanmi.mvp.ui.fragment.SearchGroupListFragment;
import com.bf.shanmi.view.city.MeituanSelectCityActivity;
import com.bf.shanmi.view.widget_new.ControlViewPager;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.login.IndexLocationBean;
import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class IndexCircleFragment extends BaseFragment<IndexCirclePresenter> implements IView {
    private List<String> titles = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();
    private SlidingTabLayout mSlidingTabLayout;
    private ControlViewPager mViewPager;
    /**
     * Index of the last selected tab. Both the tab listener and the page listener write it, and
     * handleMessage reads it after each rebuild.
     */
    private int currentSize;
    private SearchPeoplePagerAdapter mSearchVideoPagerAdapter;

    private EditText etSearch;
    private ImageView ivClear;
    private TextView tvSearch;
    private ImageView ivLive;
    private TextView tvCity;
    /**
     * condition and cityName are passed into every tab fragment at the next rebuild. The code
     * stores an empty string when the search box is cleared or the city is 全国.
     */
    private String condition = "";
    private String cityName = "";
    private IndexFragment indexFragment;
    private ImageView ivBack;

    public static IndexCircleFragment newInstance() {
        return new IndexCircleFragment();
    }

    private LinearLayout layoutRoot;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_index_cricle, container, false);
        layoutRoot = view.findViewById(R.id.layoutRoot);
        ivLive = view.findViewById(R.id.rl_live);
        ivLive = view.findViewById(R.id.iv_live);
        etSearch = view.findViewById(R.id.et_search);
        ivClear = view.findViewById(R.id.iv_clear);
        tvSearch = view.findViewById(R.id.tv_search);
        tvCity = view.findViewById(R.id.tv_city);
        mSlidingTabLayout = view.findViewById(R.id.slidingTabLayout);
        mViewPager = view.findViewById(R.id.viewPager);
        // The top padding equals the status bar height, so content starts below it; the bottom
        // padding of 46 is converted from dp to pixels by dip2px.
        layoutRoot.setPadding(0, ShanCommonUtil.getStateBarHeight(getAttachActivity()), 0, ShanCommonUtil.dip2px(46));
        ivBack = view.findViewById(R.id.ivBack);
        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The cast needs the parent fragment, when there is one, to be an IndexFragment; the same
        // reference is later returned by getIndexFragment.
        indexFragment = (IndexFragment) getParentFragment();
        showLiveView();
        initListener();
        // Loads the tabs once at start. Later loads come only from the search, clear, location and
        // city-picker paths.
        queryCanSeeIdentity();
    }

    @Override
    protected boolean userLazy() {
        return false;
    }

    @Override
    public void setData(Object data) {
    }

    @Override
    public IndexCirclePresenter obtainPresenter() {
        return new IndexCirclePresenter(ArtUtils.obtainAppComponentFromContext(getAttachActivity()));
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
        // Only what 212 is handled. It comes from queryClassifyTreeList on success, and other
        // codes fall through.
        switch (message.what) {
            case 212:
                titles.clear();
                titles.add("全部");
                mFragments.clear();
                // The first tab gets an empty code, and each later tab gets its category's code.
                // For two categories A and B the result is titles ["全部", A, B] and three
                // fragments.
                mFragments.add(SearchGroupListFragment.newInstance(condition, cityName, ""));
                List<CreateGroupSortBean> ls = (List<CreateGroupSortBean>) message.obj;
                if(ls != null && ls.size() >0){
                    for (int i=0;i<ls.size();i++){
                        titles.add(ls.get(i).getName());
                        mFragments.add(SearchGroupListFragment.newInstance(condition, cityName, ls.get(i).getCode()));
                    }
                }
                // A new adapter with new fragments replaces the old one on each reload, so every
                // tab starts over with the current condition and cityName.
                mSearchVideoPagerAdapter = new SearchPeoplePagerAdapter(getChildFragmentManager(), mFragments, titles);
                mViewPager.setAdapter(mSearchVideoPagerAdapter);
                // The offscreen limit equals the tab count, so every tab fragment is kept alive
                // and switching tabs does not recreate it.
                mViewPager.setOffscreenPageLimit(titles.size());
                mSlidingTabLayout.setViewPager(mViewPager);
                // Restores the previous tab only when it still exists. With currentSize 3 and a
                // rebuilt list of 3 tabs, 3 <= 3 holds and selection falls back to tab 0.
                mSlidingTabLayout.setCurrentTab(mSlidingTabLayout.getTabCount() <= currentSize ? 0 : currentSize);
                mViewPager.setCurrentItem(mFragments.size() <= currentSize ? 0 : currentSize);
                break;
        }
    }

    private void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getAttachActivity() != null) {
                    getAttachActivity().finish();
                }
            }
        });
        ivLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is ignored whenever CheckUtils.isFastClick returns false; the same
                // guard is applied to the city button.
                if (!CheckUtils.isFastClick()) {
                    return;
                }
                Intent intent3 = new Intent(getAttachActivity(), SuperLiveSquareListActivity.class);
                startActivity(intent3);
            }
        });
        //点击搜索
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input counts as empty, so it shows a hint toast and does not
                // change condition.
                if (TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                    ToastUtils.showLong(getAttachActivity(), "请输入搜索内容");
                    return;
                }
                condition = etSearch.getText().toString().trim();
                queryCanSeeIdentity();
                APPInfoUtil.hideKeyboard(etSearch);
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action is consumed. Other actions return false so the
                // default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                        Toast.makeText(getAttachActivity(), "请输入搜索内容", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                    condition = etSearch.getText().toString().trim();
                    queryCanSeeIdentity();
                    APPInfoUtil.hideKeyboard(etSearch);
                    return true;
                }
                return false;
            }
        });
        etSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShanCommonUtil.showSoftInput(getAttachActivity(), etSearch);
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            /**此方法用于监听用户是否输入了信息，清空时重新查询
             */
            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && s.length() > 0) {
                    ivClear.setVisibility(View.VISIBLE);
                } else {
                    ivClear.setVisibility(View.GONE);
                    condition = "";
                    APPInfoUtil.hideKeyboard(etSearch);
                    queryCanSeeIdentity();
                }
            }
        });
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                condition = "";
                // Setting empty text fires afterTextChanged above, which hides the icon and does
                // the reload, so this click needs no query of its own.
                etSearch.setText(condition);
            }
        });
        tvCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CheckUtils.isFastClick()) {
                    return;
                }
                Intent intent = new Intent(getAttachActivity(), MeituanSelectCityActivity.class);
                // Request code 1000 is the one onActivityResult checks for the chosen city.
                startActivityForResult(intent, 1000);
            }
        });
        mSlidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tapping a tab and swiping a page both write currentSize, so it stays correct
                // whichever way the user moves.
                currentSize = position;
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                currentSize = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void queryCanSeeIdentity() {
        // Does nothing while no presenter exists. The Message targets this fragment, so the
        // presenter's reply comes back through handleMessage; this requests the category list
        // through queryClassifyTreeList.
        if (mPresenter != null) {
            mPresenter.queryClassifyTreeList(Message.obtain(this, ""));
        }
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard(View v) {
        // Hides the keyboard using the window token of the given view.
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * 设置城市信息
     */
    private void setLocation() {
        // On success the city name loses every "市", for example "北京市" becomes "北京". On failure the
        // filter is cleared and 全国 is shown. Both outcomes then reload the tabs.
        ThirdPartyUtils.getInstance().requestLocation(MyApplication.getInstance(), new ThirdPartyUtils.OnLocationCallBack() {
            @Override
            public void onLocationResult(boolean isLocationSuccess, int error, String errorInfo, IndexLocationBean indexLocationBean) {
                if (isLocationSuccess) {
                    String city = indexLocationBean.getCity();
                    cityName = city.replace("市", "");
                    tvCity.setText(cityName);
                } else {
                    cityName = "";
                    tvCity.setText("全国");
                }
                queryCanSeeIdentity();
            }
        });
    }

    /**
     * Created once on first need and reused for every later show, so repeated calls do not build
     * new animations.
     */
    private Animation cycleAnim;
    public void showLiveView() {
        // The live icon shows and shakes only while the global Variable.HAS_LIVE_TYPE_ONGOING
        // equals 1. Any other value hides it and stops the running animation.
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

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // While this fragment is hidden, pager swiping is turned off; showing it again turns
        // swiping back on.
        if (!hidden) {
            mViewPager.setNoScroll(false);
        } else {
            mViewPager.setNoScroll(true);
        }
    }

    public void showInput(EditText et) {
        // Focus is requested first because the input method shows the keyboard for the focused
        // view.
        et.requestFocus();
        InputMethodManager imm = (InputMethodManager) et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked; any result for request 1000 that carries data is used.
        if (requestCode == 1000 && data != null) {
            String cityName2 = data.getStringExtra("cityName");
            // An empty name or 全国 clears the city filter. Any other name has "市" removed before it
            // is stored and shown.
            if(!TextUtils.isEmpty(cityName2) && !TextUtils.equals("全国",cityName2)){
                cityName = cityName2.replace("市", "");
                tvCity.setText(cityName);
            }else {
                cityName = "";
                tvCity.setText("全国");
            }
            queryCanSeeIdentity();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns the parent captured in initData, or null if it is called before initData runs.
     */
    public IndexFragment getIndexFragment() {
        return indexFragment;
    }
}
