/*
 * Lets the user type a keyword, search AMap points of interest within one city, and pick one; the
 * chosen PoiItem is returned to the caller as the activity result. initData reads the starting
 * city from the intent, then builds the list and wires the listeners. Every text change starts a
 * new asynchronous search, and a sequence number lets only the newest search refill the shared
 * listTip list behind the adapter. Tapping the city label opens a city picker; its result replaces
 * the city and clears the list.
 */
package com.bf.shanmi.authentication;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.ImmersionBarUtils;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.mvp.presenter.ShanMiAuthencationPresenter;
import com.bf.shanmi.mvp.ui.adapter.SearchAddressAdapter;
import com.bf.shanmi.view.city.MeituanSelectCityActivity;
import com.bf.shanmi.view.widget.EmptyView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.LoadingBackDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class SearchAddressActivity extends BaseActivity<ShanMiAuthencationPresenter> implements IView, View.OnClickListener, PoiSearch.OnPoiSearchListener {

    ImageView ivBack;
    EditText searchEt;
    TextView tvAddress;
    RecyclerView recyclerView;

    private SearchAddressAdapter mSearchAddressAdapter;
    /**
     * Backing list shared with the adapter. Search results refill it in place and item taps read
     * from it, so its order always matches the rows shown.
     */
    private List<PoiItem> listTip = new ArrayList<>();
    private Intent intent;
    /**
     * Used as the city filter of every POI search. It starts empty, but it becomes null when the
     * intent carries no "city" extra.
     */
    private String city = "";
    /**
     * When false, the label shows the whole-country text, but city keeps whatever value was read
     * from the intent.
     */
    private boolean locationState = true;
    /**
     * Incremented once per search. A callback whose captured number no longer equals this value
     * belongs to an older keyword and is dropped.
     */
    private int searchSeq;
    /**
     * Request code for the city picker; onActivityResult only acts on results carrying it.
     */
    public static final int REQUEST_CODE = 10;

    @Override
    public int initView(Bundle savedInstanceState) {
        ImmersionBarUtils.setStatusBarMode(this, 1);
        return R.layout.activity_search_location_address;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        intent = getIntent();
        if (intent != null) {
            city = intent.getStringExtra("city");
            locationState = intent.getBooleanExtra("locationState",true);
            if (locationState){
                if (!TextUtils.isEmpty(city)) {
                    // Strips one trailing 市 before the name is displayed and used in searches; a
                    // three-character name ending in 市 becomes two characters.
                    if (city.endsWith("市")) {
                        city = city.substring(0, city.length() - 1);
                    }
                    tvAddress.setText(city);
                }
            }else {
                tvAddress.setText("全国");
            }
        }
        // The adapter must exist before addListener runs, because addListener registers the item
        // click listener on it.
        setSearchAdapter();
        addListener();
    }

    private void setSearchAdapter() {
        mSearchAddressAdapter = new SearchAddressAdapter(this, listTip);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mSearchAddressAdapter);
        searchNoData();
    }

    @Override
    public ShanMiAuthencationPresenter obtainPresenter() {
        return new ShanMiAuthencationPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {
        LoadingDialogUtil.show(this);
    }

    @Override
    public void hideLoading() {
        LoadingDialogUtil.cancel();
        LoadingBackDialogUtil.cancel();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showLong(this, message);
    }

    @Override
    public void handleMessage(Message message) {
        if (message == null) {
            return;
        }
        switch (message.what) {
        }
    }

    private void addListener() {
        ivBack.setOnClickListener(this);
        tvAddress.setOnClickListener(this);
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including clearing the field, starts a search; an empty field sends
                // an empty keyword.
                if (s!=null){
                    searchAddress(s.toString());
                }
            }
        });

        mSearchAddressAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Guards against a tap on a row that no longer exists because a newer result
                // shrank or cleared listTip.
                if (listTip.size() > position){
                    Intent intent = new Intent();
                    // The caller reads the selection from the RESULT_OK data under the key
                    // "PoiItem".
                    intent.putExtra("PoiItem",listTip.get(position));
                    setResult(RESULT_OK,intent);
                    finish();
                }
            }
        });

    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_address:
                //选择城市
                startActivityForResult(new Intent(this,MeituanSelectCityActivity.class),REQUEST_CODE);
                break;
        }
    }

    private void searchAddress(String keyword) {
        // Keyword, an empty type filter and the current city. Only the first page (index 0) of up
        // to 15 results is requested.
        PoiSearch.Query  query = new PoiSearch.Query(keyword,"",city);
        query.setPageSize(15);
        query.setPageNum(0);
        PoiSearch poiSearch = new PoiSearch(this, query);
        // Captured per search. For example, typing "a" then "ab" quickly starts searches 1 and 2;
        // if result 1 arrives after search 2 started, seq 1 no longer equals searchSeq 2 and the
        // result is ignored.
        final int seq = ++searchSeq;
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int i) {
                if (seq == searchSeq) {
                    SearchAddressActivity.this.onPoiSearched(poiResult, i);
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {
            }
        });
        // Returns immediately; results arrive later through the listener set above, never through
        // this method's return.
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // A null result leaves the current rows as they are. Otherwise the list is cleared first
        // so rows from the previous keyword never mix with new ones.
        if (poiResult != null){
            listTip.clear();
            if (poiResult.getPois().size() > 0){
                listTip.addAll(poiResult.getPois());
                // The same listTip instance is handed back, so the adapter keeps sharing the list
                // that the item taps read.
                mSearchAddressAdapter.setNewData(listTip);
            }else {
                // With zero hits the list is already cleared, so the adapter shows the empty view
                // after the refresh.
                searchNoData();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed pick from the city picker is handled; cancelling keeps the previous
        // city and results.
        if (resultCode == RESULT_OK){
            if (requestCode == REQUEST_CODE){
                if (data != null){
                    city = data.getStringExtra("cityName");
                    if (city != null && mSearchAddressAdapter != null){
                        tvAddress.setText(city);
                        // Clearing the text fires afterTextChanged, which starts a search with an
                        // empty keyword in the newly chosen city.
                        searchEt.setText("");
                        searchEt.setHint("");
                        // Drops results from the previous city so they are not shown under the new
                        // label.
                        listTip.clear();
                        searchNoData();
                    }
                }
            }
        }
    }

    private void searchNoData(){
        // The adapter displays this view whenever it holds no rows; a new EmptyView is built on
        // each call.
        mSearchAddressAdapter.setEmptyView(new EmptyView(this,R.drawable.empty_normal_follow_nodata,"暂无搜索内容"));
        mSearchAddressAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // The status-bar helper is released before super.onDestroy tears the activity down.
        ImmersionBarUtils.destroy(this);
        super.onDestroy();
    }
}
