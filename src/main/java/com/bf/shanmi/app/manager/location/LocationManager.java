/*
 * Runs one-shot AMap location requests and delivers the result to a single shared callback.
 * getInstance returns one lazily created manager. Callers first check permission with
 * needLocationPermission, set an ILocationCallBack, then call startLocation. The
 * AMapLocationClient and its listener are created on the first start and reused afterwards. The
 * listener stops the client and then reads mCallBack at the moment a result arrives, so the
 * callback set most recently receives it.
 */
package com.bf.shanmi.app.manager.location;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;

/**
 * 高德单次定位:定位结果通过 ILocationCallBack 回调
 */
public class LocationManager {

    /**
     * Request code passed to requestPermissions; the Activity's onRequestPermissionsResult
     * receives it to recognise this request.
     */
    private static final int REQUEST_LOCATION_PERMISSION = 0x101;

    private static volatile LocationManager instance;

    private AMapLocationClient mLocationClient;
    private ILocationCallBack mCallBack;

    private LocationManager() {
    }

    /**
     * Double-checked locking: the volatile field lets the unsynchronized first check see a fully
     * built instance, and the lock ensures only one is created.
     */
    public static LocationManager getInstance() {
        if (instance == null) {
            synchronized (LocationManager.class) {
                if (instance == null) {
                    instance = new LocationManager();
                }
            }
        }
        return instance;
    }

    public void setLocationCallBack(ILocationCallBack callBack) {
        this.mCallBack = callBack;
    }

    /**
     * 是否已有定位权限;没有时向用户申请并返回 false
     */
    public boolean needLocationPermission(Activity activity) {
        // Either fine or coarse permission counts as granted.
        boolean granted = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (!granted) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION_PERMISSION);
        }
        // Returns false right after asking the user, so the caller has to start locating again
        // once permission is granted.
        return granted;
    }

    /**
     * 开始一次定位(带地址信息),结果交给回调后停止定位
     */
    public void startLocation(Context context) {
        if (mLocationClient == null) {
            // Uses the application context so the long-lived client does not keep an Activity
            // alive.
            mLocationClient = new AMapLocationClient(context.getApplicationContext());
            mLocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    // Stops the client before delivering, so each startLocation produces one
                    // delivery even if the SDK reports again.
                    stopLocation();
                    if (mCallBack == null) {
                        return;
                    }
                    // Only error code 0 is treated as success; a null result or any other code
                    // goes to seekFailed.
                    if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                        mCallBack.callBack(aMapLocation.getCity(), aMapLocation.getLatitude(), aMapLocation.getLongitude(), aMapLocation);
                    } else {
                        mCallBack.seekFailed();
                    }
                }
            });
        }
        // Options are rebuilt on every call: high accuracy, with an address so getCity has a
        // value, a single fix, and the latest fix preferred.
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setNeedAddress(true);
        option.setOnceLocation(true);
        option.setOnceLocationLatest(true);
        mLocationClient.setLocationOption(option);
        mLocationClient.startLocation();
    }

    private void stopLocation() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
    }

    /**
     * 地图上标记一个位置的 Marker
     */
    public MarkerOptions getMarkerOption(double lat, double lng) {
        // The marker uses the red default icon and cannot be dragged.
        return new MarkerOptions()
                .position(new LatLng(lat, lng))
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED))
                .draggable(false);
    }

    public interface ILocationCallBack {
        /**
         * The lang parameter carries the longitude.
         */
        void callBack(String cityName, double lat, double lang, AMapLocation aMapLocation);

        void seekFailed();
    }
}
