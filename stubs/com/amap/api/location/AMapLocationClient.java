// Stand-in for AMap's location client (location is a device; the served client finds none under the host):
// each startLocation() reports once, on the main thread, the place that the settings
// location.latitude / location.longitude / location.province / location.city / location.adcode give
// (system properties), or ERROR_CODE_FAILURE_LOCATION when none is set.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        started = true;
        handler.post(() -> {
            if (started && listener != null) {
                listener.onLocationChanged(current());
            }
        });
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private static AMapLocation current() {
        AMapLocation location = new AMapLocation("lbs");
        String latitude = System.getProperty("location.latitude");
        String longitude = System.getProperty("location.longitude");
        if (latitude == null || longitude == null) {
            location.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
            location.setErrorInfo("no location is set");
            return location;
        }
        location.setLatitude(Double.parseDouble(latitude));
        location.setLongitude(Double.parseDouble(longitude));
        location.setProvince(System.getProperty("location.province", ""));
        location.setCity(System.getProperty("location.city", ""));
        location.setAdCode(System.getProperty("location.adcode", ""));
        return location;
    }
}
