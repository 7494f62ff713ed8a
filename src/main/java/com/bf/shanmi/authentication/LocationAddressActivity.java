/*
 * Lets the user pick a nearby place on an AMap 2D map and returns it to the caller as the "object"
 * extra. initData sets up the map, the POI list and the listeners, in that order. The map's
 * location source starts LocationManager, and its callBack centers the camera on the fix and marks
 * it. Each time the camera stops, the map is cleared and an asynchronous 500 m POI search around
 * the new center refills poiDates, a list shared with the adapter. Choosing a row, or a PoiItem
 * returned from SearchAddressActivity, ends the activity with RESULT_OK, and the activity
 * lifecycle is forwarded to the MapView.
 */
package com.bf.shanmi.authentication;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.bf.shanmi.R;
import com.bf.shanmi.app.manager.location.LocationManager;
import com.bf.shanmi.app.utils.ImmersionBarUtils;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.mvp.presenter.BuyFansPresenter;
import com.bf.shanmi.mvp.ui.adapter.PoiAdapter;
import com.bf.shanmi.view.widget.EmptyView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

import me.jessyan.armscomponent.commonsdk.utils.LoadingBackDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class LocationAddressActivity extends BaseActivity<BuyFansPresenter> implements IView, View.OnClickListener,
    LocationManager.ILocationCallBack, PoiSearch.OnPoiSearchListener {
    /**
     * Assigned from the layout by LocationAddressActivity_ViewBinding, which is why these fields
     * are package-private.
     */
    ImageView ivBack;
    MapView mapview;
    RecyclerView recyclerView;
    LinearLayout ltSearch;

    private AMap aMap;
    private LocationManager locationManager;
    // 初始化定位
    private AMapLocationClient mLocationClient;
    /**
     * Backing list shared with poiAdapter: each search clears and refills it in place, and
     * item-click positions index into it.
     */
    private ArrayList<PoiItem> poiDates = new ArrayList<>();
    private PoiAdapter poiAdapter;
    private PoiSearch poisearch;
    private LatLonPoint searchLatLonPoint;
    /**
     * Last center, set by a location fix or when the camera stops; used to redraw the marker after
     * every search.
     */
    double latitude;
    double longitude;

    /**
     * Request code for SearchAddressActivity; onActivityResult handles only this code.
     */
    public static final int REQUEST_CODE = 10;

    /**
     * Sent to SearchAddressActivity; stays empty until a fix arrives with a non-null AMapLocation.
     */
    private String city = "";//城市
    /**
     * Becomes false in seekFailed and true again on the next fix; it is sent to the search screen
     * with city.
     */
    private boolean locationState = true;//定位状态

    @Override
    public int initView(Bundle savedInstanceState) {
        ImmersionBarUtils.setStatusBarMode(this, 1);
        return R.layout.activity_location_address;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The MapView must get onCreate before setLocationMap reads its map. The later order
        // matters too: addListener needs both poiAdapter and aMap to exist already.
        mapview.onCreate(savedInstanceState);// 此方法必须重写
        setLocationMap();
        setPoiAdapter();
        addListener();
    }

    /**
     * 设置地图
     */
    private void setLocationMap() {
        if (aMap == null) {
            aMap = mapview.getMap();
        }
        // This must run before the location source is set, since activate calls locationManager,
        // which is assigned here.
        setLocationCallBack();
        //常规地图模式
        aMap.setMapType(1);
        //设置定位监听
        aMap.setLocationSource(new LocationSource() {
            @Override
            public void activate(OnLocationChangedListener onLocationChangedListener) {
                locationManager.startLocation(LocationAddressActivity.this);
            }

            @Override
            public void deactivate() {
            }
        });
        // 设置地图放大级别
        aMap.moveCamera(CameraUpdateFactory.zoomTo(17f));
        //设置为true表示显示定位层并可触发定位，默认是false
        aMap.setMyLocationEnabled(true);
    }

    /**
     * 设置定位回调
     */
    private void setLocationCallBack() {
        locationManager = LocationManager.getInstance();
        locationManager.setLocationCallBack(LocationAddressActivity.this);
    }

    /**
     * 定位成功
     *
     * @param cityName
     * @param lat
     * @param lang
     */
    @Override
    public void callBack(String cityName, double lat, double lang,AMapLocation aMapLocation) {
        // With a null AMapLocation, city keeps its previous value.
        if (aMapLocation!=null){
            city = aMapLocation.getCity();
        }
        locationState = true;
        latitude = lat;
        longitude = lang;
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(lat, lang)));
        // aMap.clear in onCameraChangeFinish can remove this marker; onPoiSearched adds it back
        // from latitude and longitude.
        aMap.addMarker(locationManager.getMarkerOption(lat, lang));
    }

    @Override
    public void seekFailed() {
        locationState = false;
        ToastUtils.showLong(this, "定位失败");
    }

    /**
     * 设置poi周边列表adapter
     */
    private void setPoiAdapter() {
        poiAdapter = new PoiAdapter(this, poiDates);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(poiAdapter);
    }

    /**
     * 开始进行poi搜索
     */
    private void doSearchQuery(LatLonPoint latLonPoint) {
        PoiSearch.Query query = new PoiSearch.Query("", "", "");
        //keyWord表示搜索字符串，
//cityCode表示POI搜索区域，可以是城市编码也可以是城市名称，也可以传空字符串，空字符串代表全国在全国范围内进行搜索
//初始化query对象，
// 第一个参数表示搜索字符串，
// 第二个参数表示poi搜索类型，
// 第三个参数表示poi搜索区域（空字符串代表全国）
//这里设置每页显示的poi数量
        query.setPageSize(20);
//这里设置查询页码，
// 注意：页码是从0开始的，即，0就是第一页。
        query.setPageNum(0);
//构造 PoiSearch 对象，并设置监听。
        poisearch = new PoiSearch(this, query);
        poisearch.setOnPoiSearchListener(this);
        //第一个参数表示位置坐标，
        // 第二个参数表示范围，
        // 第三个参数表示是否按照距离排序。
        poisearch.setBound(new PoiSearch.SearchBound(latLonPoint, 500, true));
        //周边搜索范围，单位米；
        poisearch.searchPOIAsyn();              //异步搜索
    }


    /**
     * POI信息查询回调方法
     */
    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        //解析result获取POI信息
        if (rCode == 1000) {
            // The list is cleared first, so an empty result leaves no stale rows; searchNoData
            // then notifies the adapter.
            poiDates.clear();
            if (poiResult != null && poiResult.getPois().size() > 0) {
                poiDates.addAll(poiResult.getPois());
                poiAdapter.setNewData(poiDates);
            } else {
                Toast.makeText(this, "暂无搜索结果", Toast.LENGTH_SHORT).show();
                searchNoData();
            }
        } else {
            Toast.makeText(this, "搜索失败", Toast.LENGTH_SHORT).show();
        }
        // The marker is redrawn after every callback, successful or not, because
        // onCameraChangeFinish cleared all markers before the search.
        aMap.addMarker(locationManager.getMarkerOption(latitude, longitude));
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    //暂无数据
    private void searchNoData() {
        // The adapter shows this view only while poiDates is empty, so a later search with results
        // hides it again.
        poiAdapter.setEmptyView(new EmptyView(this, R.drawable.empty_normal_follow_nodata, "暂无搜索结果"));
        poiAdapter.notifyDataSetChanged();
    }

    /**
     * 销毁定位
     *
     * @see #onDestroy()
     */
    private void destroyLocation() {
        if (null != mLocationClient) {
            /**
             * 如果AMapLocationClient是在当前Activity实例化的，
             * 在Activity的onDestroy中一定要执行AMapLocationClient的onDestroy
             */
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    @Override
    public BuyFansPresenter obtainPresenter() {
        return new BuyFansPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {
        LoadingDialogUtil.show(this);
    }

    @Override
    public void hideLoading() {
        // Both loading dialogs are cancelled, whichever one was shown.
        LoadingDialogUtil.cancel();
        LoadingBackDialogUtil.cancel();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showLong(this, message);
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {

        }
    }

    private void addListener() {
        ivBack.setOnClickListener(this);
        ltSearch.setOnClickListener(this);

        // If position is out of range for poiDates, the activity still finishes with RESULT_OK,
        // only without the "object" extra.
        poiAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                if (poiDates.size() > position) {
                    intent.putExtra("object", poiDates.get(position));
                }
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // clear removes every marker, including the location marker, before the new
                // search; onPoiSearched restores it. For example, dragging the map to a new point
                // makes the search cover 500 m around that point.
                aMap.clear();
                latitude = cameraPosition.target.latitude;
                longitude = cameraPosition.target.longitude;
                searchLatLonPoint = new LatLonPoint(latitude, longitude);
                doSearchQuery(searchLatLonPoint);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.lt_search:
                // Passes city and locationState so the search screen knows the area and whether
                // locating worked.
                Intent intent = new Intent(this, SearchAddressActivity.class);
                intent.putExtra("city", city);
                intent.putExtra("locationState", locationState);
                startActivityForResult(intent, REQUEST_CODE);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapview.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapview.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapview.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for REQUEST_CODE with a non-null "PoiItem" extra is passed on. It is
        // re-sent under "object", the same key a list click uses; any other result leaves the user
        // on this screen.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE:
                    if (data != null) {
                        PoiItem poiItem = data.getParcelableExtra("PoiItem");
                        if (poiItem != null) {
                            Intent intent = new Intent();
                            intent.putExtra("object", poiItem);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        // Teardown order: release the status-bar helper, then the activity, then the MapView, then
        // the location client.
        ImmersionBarUtils.destroy(this);
        super.onDestroy();
        if (mapview!=null){
            mapview.onDestroy();
        }
        destroyLocation();
    }



}
