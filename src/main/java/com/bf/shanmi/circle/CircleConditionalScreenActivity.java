/*
 * Lets the user build a search filter for sex, age ranges, identities, region and occupation, held
 * in a SearchAllNetParamVoBean that arrives in an intent extra and leaves under the same key.
 * initData reads that bean, builds the age row and identity grid, wires the listeners and asks the
 * presenter for the choices. handleMessage fills both lists and calls echoData, which copies the
 * bean's saved values into the selections and views. The screen button writes the selections back
 * and returns the bean with RESULT_OK; reset rebuilds a default bean and posts it on the EventBus.
 */
package com.bf.shanmi.circle;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.manager.recycler.BaseRecyclerSpace;
import com.bf.shanmi.app.utils.ImmersionBarUtils;
import com.bf.shanmi.circle.adapter.ScreenAgeAdapter;
import com.bf.shanmi.circle.adapter.ScreenIdentityAdapter;
import com.bf.shanmi.circle.bean.AgeAndIdentityBean;
import com.bf.shanmi.circle.bean.SearchAllNetParamVoBean;
import com.bf.shanmi.circle.presenter.CircleConditionalScreenPresenter;
import com.bf.shanmi.circle.util.CircleUtils;
import com.bf.shanmi.mvp.ui.dialog.ScreenAddressDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.simple.eventbus.EventBus;

import static me.jessyan.art.utils.Preconditions.checkNotNull;

/**
 * @Description 条件筛选类
 */
public class CircleConditionalScreenActivity extends BaseActivity<CircleConditionalScreenPresenter> implements IView, View.OnClickListener {

    @BindView(R.id.ivBack)
    ImageView ivBack;                       // 返回

    @BindView(R.id.recyclerView_identity)
    RecyclerView recyclerView_identity;

    @BindView(R.id.tv_unlimited)
    TextView tv_unlimited;

    @BindView(R.id.tv_man)
    TextView tv_man;

    @BindView(R.id.tv_woman)
    TextView tv_woman;

    @BindView(R.id.tv_city)
    TextView tv_city;

    @BindView(R.id.recyclerView_age)
    RecyclerView recyclerView_age;

    @BindView(R.id.et_occupation)
    EditText et_occupation;

    @BindView(R.id.tv_reset)
    TextView tv_reset;

    @BindView(R.id.tv_screen)
    TextView tv_screen;

    private ScreenIdentityAdapter mScreenIdentityAdapter;
    private ScreenAgeAdapter mScreenAgeAdapter;
    private AgeAndIdentityBean.IdentityListBean mIdentityListBean;
    private SearchAllNetParamVoBean mSearchAllNetParamVoBean;
    private ScreenAddressDialog addressDialog;
    
    private List<AgeAndIdentityBean.IdentityListBean> identityList = new ArrayList<>();
    private List<AgeAndIdentityBean.AgeListBean> ageList = new ArrayList<>();
    /**
     * Selected age codes as strings; "0" is the no-limit code, and taps keep it from sharing the
     * list with other codes.
     */
    private List<String> listCodes = new ArrayList<>();
    /**
     * Selected identity ids; the empty id belongs to the "全部" entry that handleMessage puts first,
     * and taps keep it from sharing the list with real ids.
     */
    private List<String> listIds = new ArrayList<>();

    private String sex = "";            // 性别 0：男、1：女、空：不限
    private String condition = "";      // 搜索个人内容

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // 设置状态栏颜色
        ImmersionBarUtils.setStatusBarMode(this, 1);
        return R.layout.activity_circle_conditional_screening;
    }

    /**
     * Order matters: the bean is read first, and the adapters must exist before addListener
     * attaches item listeners to them. The data request goes last because its reply fills the
     * lists and calls echoData.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Emptied up front because echoData only appends to these lists.
        listCodes.clear();
        listIds.clear();

        // 获取传递过来的对象
        getIntentData();

        // 初始化年龄集合
        initAgeRecyclerView();
        // 初始化身份集合
        initIdentityRecyclerView();
        // 监听
        addListener();
        // 请求数据
        getData();
    }

    /**
     * When the extra is missing, a default bean is built so the reads of condition, sex and
     * occupation below have a bean to read.
     */
    private void getIntentData() {
        if (getIntent() != null) {
            mSearchAllNetParamVoBean = (SearchAllNetParamVoBean) getIntent().getSerializableExtra("SearchAllNetParamVoBean");
            if (mSearchAllNetParamVoBean == null) {
                // 初始化
                initSearchAllNetParamVoBean();
            }
            condition = mSearchAllNetParamVoBean.getCondition();
            // Sex "0" selects the male button, "1" the female one, and anything else, null
            // included, selects no limit.
            switchSex(TextUtils.equals("0", mSearchAllNetParamVoBean.getSex()) ? "男" : TextUtils.equals("1", mSearchAllNetParamVoBean.getSex()) ? "女" : "不限");
            et_occupation.setText(mSearchAllNetParamVoBean.getUserOccupation());
        }
    }

    /**
     * Creates a bean only when none exists, starting at page 1 with 20 per page and an empty
     * condition.
     */
    private void initSearchAllNetParamVoBean() {
        if (mSearchAllNetParamVoBean == null) {
            mSearchAllNetParamVoBean = new SearchAllNetParamVoBean();
            mSearchAllNetParamVoBean.setPage(1);
            mSearchAllNetParamVoBean.setLimit(20);
            mSearchAllNetParamVoBean.setCondition("");
        }
    }

    // 初始化-年龄集合
    private void initAgeRecyclerView() {
        // ageList is still empty here; handleMessage fills it later.
        recyclerView_age.setLayoutManager(new LinearLayoutManager(CircleConditionalScreenActivity.this, LinearLayoutManager.HORIZONTAL, false));
        mScreenAgeAdapter = new ScreenAgeAdapter(CircleConditionalScreenActivity.this, ageList);
        recyclerView_age.setAdapter(mScreenAgeAdapter);
    }

    // 初始化-身份集合
    private void initIdentityRecyclerView() {
        // 设置局部刷新item关闭动画"闪"的问题
        ((SimpleItemAnimator) recyclerView_identity.getItemAnimator()).setSupportsChangeAnimations(false);

        recyclerView_identity.setLayoutManager(new GridLayoutManager(CircleConditionalScreenActivity.this, 4));
        recyclerView_identity.addItemDecoration(BaseRecyclerSpace.itemDecoration(4, 20, false));
        mScreenIdentityAdapter = new ScreenIdentityAdapter(CircleConditionalScreenActivity.this, identityList);
        recyclerView_identity.setAdapter(mScreenIdentityAdapter);
    }

    // 添加监听
    private void addListener() {
        ivBack.setOnClickListener(this);
        tv_city.setOnClickListener(this);
        tv_unlimited.setOnClickListener(this);
        tv_man.setOnClickListener(this);
        tv_woman.setOnClickListener(this);
        tv_reset.setOnClickListener(this);
        tv_screen.setOnClickListener(this);

        // 年龄item点击事件
        mScreenAgeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ageList.size() > position) {
                    if (ageList.get(position) != null) {
                        // Codes are compared as strings. Tapping a selected code deselects it,
                        // tapping "0" replaces everything with "0", and tapping any other code
                        // drops "0" before adding it. E.g. ["0"] then tap 3 gives ["3"]; tap 5
                        // gives ["3","5"]; tap 0 gives ["0"]; tapping 3 in ["3"] leaves the list
                        // empty.
                        if (listCodes.contains(ageList.get(position).getCode() + "")) {
                            listCodes.remove(ageList.get(position).getCode() + "");
                        } else {
                            if (TextUtils.equals("0",ageList.get(position).getCode() + "")) {
                                listCodes.clear();
                            }
                            else {
                                if (listCodes.contains("0")) {
                                    listCodes.remove("0");
                                }
                            }
                            listCodes.add(ageList.get(position).getCode() + "");
                        }

                        mScreenAgeAdapter.notifyDatChanged(listCodes);
                    }
                }
            }
        });

        // 身份item点击事件
        mScreenIdentityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (identityList.size() > position) {
                    if (identityList.get(position) != null) {
                        // Same toggle rules as ages, with the empty id of the "全部" entry in the
                        // role of "0": choosing it clears the real ids, and choosing a real id
                        // drops it.
                        if (listIds.contains(identityList.get(position).getId())) {
                            listIds.remove(identityList.get(position).getId());
                        } else {
                            if (TextUtils.equals("",identityList.get(position).getId())) {
                                listIds.clear();
                            }
                            else {
                                if (listIds.contains("")) {
                                    listIds.remove("");
                                }
                            }
                            listIds.add(identityList.get(position).getId());
                        }

                        mScreenIdentityAdapter.notifyDatChanged(listIds);
                    }
                }
            }
        });

    }

    // 获取身份和年龄数据
    private void getData() {
        // Without a presenter no reply arrives and echoData never runs, so the lists stay empty
        // and the views keep what getIntentData set.
        if (mPresenter != null) {
            // The message targets this view; handleMessage expects what 0 with an
            // AgeAndIdentityBean in obj.
            mPresenter.queryAllUserIdentityListAndAgeList(Message.obtain(this,"msg"));
        }
    }

    @Override
    public CircleConditionalScreenPresenter obtainPresenter() {
        return new CircleConditionalScreenPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {
        checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        checkNotNull(message);
        switch (message.what) {
            case 0: {
                // A null result returns early, leaving both lists and the selections as they were.
                AgeAndIdentityBean bean = (AgeAndIdentityBean) message.obj;
                if (bean == null) return;

                // 清空
                identityList.clear();
                ageList.clear();

                // 给身份第一项添加一个"全部"
                if (mIdentityListBean == null) {
                    mIdentityListBean = new AgeAndIdentityBean.IdentityListBean();
                }
                mIdentityListBean.setName("全部");
                mIdentityListBean.setId("");
                identityList.add(mIdentityListBean);

                ageList.addAll(bean.getAgeList());
                identityList.addAll(bean.getIdentityList());
                
                // 回显数据
                echoData();
                break;
            }

            default:
                break;
        }
    }

    // 回显数据
    public void echoData() {
        // Builds a default bean if reset nulled it, then puts back the search text kept in
        // condition, so a reset does not lose it.
        initSearchAllNetParamVoBean();
        mSearchAllNetParamVoBean.setCondition(condition);
        // 性别：0男 1女 其他不限
        if (TextUtils.equals("0",mSearchAllNetParamVoBean.getSex())){
            switchSex("男");
        }
        else if (TextUtils.equals("1",mSearchAllNetParamVoBean.getSex())){
            switchSex("女");
        }
        else {
            switchSex("不限");
        }
        // Saved codes and ids are comma-separated strings split by CircleUtils. When none are
        // saved, the no-limit code "0" and the "全部" id are selected instead.
        if (!TextUtils.isEmpty(mSearchAllNetParamVoBean.getAgeCode())) {
            listCodes.addAll(CircleUtils.stringToList(mSearchAllNetParamVoBean.getAgeCode(), ","));
        } else {
            listCodes.add("0");
        }
        if (!TextUtils.isEmpty(mSearchAllNetParamVoBean.getIdentityId())) {
            listIds.addAll(CircleUtils.stringToList(mSearchAllNetParamVoBean.getIdentityId(), ","));
        } else {
            listIds.add("");
        }
        if (!TextUtils.isEmpty(mSearchAllNetParamVoBean.getProvinceName())) {
            // Non-null parts are joined with spaces, e.g. province A, city B and a null area show
            // "A B"; with no province the whole-country label is shown.
            tv_city.setText(mSearchAllNetParamVoBean.getProvinceName() + (mSearchAllNetParamVoBean.getCityName() == null ? "" : " " + mSearchAllNetParamVoBean.getCityName()) + (mSearchAllNetParamVoBean.getAreaName() == null ? "" : " " + mSearchAllNetParamVoBean.getAreaName()));
        }
        else {
            tv_city.setText("全国");
        }
        if (!TextUtils.isEmpty(mSearchAllNetParamVoBean.getUserOccupation())) {
            et_occupation.setText(mSearchAllNetParamVoBean.getUserOccupation());
        }
        else {
            et_occupation.setText("");
        }

        mScreenAgeAdapter.notifyDatChanged(listCodes);
        mScreenIdentityAdapter.notifyDatChanged(listIds);
    }

    @Override
    public void onClick(View v) {
        checkNotNull(v);
        switch (v.getId()) {
            // 返回
            case R.id.ivBack:
                finish();
                break;

            // 不限
            case R.id.tv_unlimited:
                switchSex("不限");
                break;

            // 男
            case R.id.tv_man:
                switchSex("男");
                break;

            // 女
            case R.id.tv_woman:
                switchSex("女");
                break;

            // 地址筛选
            case R.id.tv_city:
                // The dialog is built once and then reused. Its starting province, city and area
                // come from the bean only at that first build, while its callbacks write into
                // whichever bean the field holds when they run.
                if (addressDialog == null) {
                    addressDialog = new ScreenAddressDialog(CircleConditionalScreenActivity.this, new ScreenAddressDialog.OnAddressSelect() {
                        @Override
                        public void onDialogCallback(ScreenAddressDialog.AddressBean provinceBean, ScreenAddressDialog.AddressBean.CityListBean cityBean, ScreenAddressDialog.AddressBean.CityListBean.AreaListBean areaBean) {
                            // A city named "全省" stands for the whole province, so only the
                            // province is kept and city and area are cleared. Otherwise a
                            // non-empty area other than "全市" gives three levels, and a null, empty
                            // or "全市" area gives province and city only.
                            if (TextUtils.equals("全省",cityBean.getName())) {
                                tv_city.setText(provinceBean.getName());
                                mSearchAllNetParamVoBean.setProvinceName(provinceBean.getName());
                                mSearchAllNetParamVoBean.setCityName("");
                                mSearchAllNetParamVoBean.setAreaName("");
                            }
                            else {
                                if (areaBean != null && !TextUtils.isEmpty(areaBean.getName()) && !TextUtils.equals("全市",areaBean.getName())) {
                                    tv_city.setText(provinceBean.getName() + " " + cityBean.getName() + " " + areaBean.getName());
                                    mSearchAllNetParamVoBean.setProvinceName(provinceBean.getName());
                                    mSearchAllNetParamVoBean.setCityName(cityBean.getName());
                                    mSearchAllNetParamVoBean.setAreaName(areaBean.getName());
                                }
                                else {
                                    tv_city.setText(provinceBean.getName() + " " + cityBean.getName());
                                    mSearchAllNetParamVoBean.setProvinceName(provinceBean.getName());
                                    mSearchAllNetParamVoBean.setCityName(cityBean.getName());
                                    mSearchAllNetParamVoBean.setAreaName("");
                                }
                            }
                        }

                        @Override
                        public void onDialogCancel(String tag) {
                            // A non-empty tag replaces the region text and clears all three region
                            // fields; an empty tag changes nothing.
                            if (!TextUtils.isEmpty(tag)) {
                                tv_city.setText(tag);
                                mSearchAllNetParamVoBean.setProvinceName("");
                                mSearchAllNetParamVoBean.setCityName("");
                                mSearchAllNetParamVoBean.setAreaName("");
                            }
                        }
                    }, mSearchAllNetParamVoBean.getProvinceName(), mSearchAllNetParamVoBean.getCityName(), mSearchAllNetParamVoBean.getAreaName());
                }
                addressDialog.show();
                break;

            // 重置
            case R.id.tv_reset:
                // Nulling the bean makes echoData build a fresh default one that keeps only the
                // search condition. The lists are cleared because echoData appends, and they end
                // up holding "0" and the empty id. The new bean is posted on the EventBus, and the
                // screen stays open.
                mSearchAllNetParamVoBean = null;
                listIds.clear();
                listCodes.clear();

                echoData();
                EventBus.getDefault().post(mSearchAllNetParamVoBean);
                break;

            // 筛选
            case R.id.tv_screen: {
                // Sex is always written, with "" for no limit. Age and identity are written,
                // joined with ",", only when their lists are non-empty, so an emptied list leaves
                // the bean's earlier value in place.
                mSearchAllNetParamVoBean.setSex(sex);   // 性别

                if (listCodes.size() > 0) {
                    mSearchAllNetParamVoBean.setAgeCode(CircleUtils.listToString(listCodes,","));       // 年龄code
                }

                if (listIds.size() > 0) {
                    mSearchAllNetParamVoBean.setIdentityId(CircleUtils.listToString(listIds,","));      // 身份id
                }

                mSearchAllNetParamVoBean.setUserOccupation(et_occupation.getText().toString());  // 职业

                // 点击筛选按钮，返回筛选条件
                Intent intent = new Intent();
                // Returned under the same extra key that getIntentData reads.
                intent.putExtra("SearchAllNetParamVoBean", mSearchAllNetParamVoBean);
                setResult(RESULT_OK, intent);
                finish();
                break;
            }
        }
    }

    // 切换性别状态
    private void switchSex(String text) {
        // All three buttons go back to the normal background first, so only the chosen one is
        // highlighted; an unknown label highlights none and means no limit.
        tv_unlimited.setBackgroundResource(R.drawable.bg_group_screen_n);
        tv_man.setBackgroundResource(R.drawable.bg_group_screen_n);
        tv_woman.setBackgroundResource(R.drawable.bg_group_screen_n);
        if ("不限".equals(text)) {
            tv_unlimited.setBackgroundResource(R.drawable.bg_group_screen_h);
            sex = "";
        } else if ("男".equals(text)) {
            tv_man.setBackgroundResource(R.drawable.bg_group_screen_h);
            sex = "0";
        } else if ("女".equals(text)) {
            tv_woman.setBackgroundResource(R.drawable.bg_group_screen_h);
            sex = "1";
        } else {
            sex = "";
        }
    }

    // 释放资源
    private void resetData() {
        // Called from onDestroy after the base class and the EventBus unregistration. It empties
        // and drops the lists, drops the adapters and beans, and dismisses the address dialog if
        // one was ever built.
        identityList.clear();
        identityList = null;

        ageList.clear();
        ageList = null;

        listCodes.clear();
        listCodes = null;

        listIds.clear();
        listIds = null;

        if (mScreenAgeAdapter != null) {
            mScreenAgeAdapter = null;
        }

        if (mScreenIdentityAdapter != null) {
            mScreenIdentityAdapter = null;
        }

        if (mIdentityListBean != null) {
            mIdentityListBean = null;
        }

        if (mSearchAllNetParamVoBean != null) {
            mSearchAllNetParamVoBean = null;
        }

        if (addressDialog != null) {
            addressDialog.dismiss();
            addressDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        ImmersionBarUtils.destroy(this);
        super.onDestroy();
        // Activity销毁时，取消注册EventBus
        EventBus.getDefault().unregister(this);

        resetData();
    }
}
