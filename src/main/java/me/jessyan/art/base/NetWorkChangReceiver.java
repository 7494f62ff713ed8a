/*
 * Turns connectivity broadcasts into callbacks. A connectivity-change intent that carries network
 * info counts as connected when its state is CONNECTED and the network is available. That flag
 * goes to both optional listeners, and the type listener also gets the ConnectivityManager type.
 * Wi-Fi state broadcasts are only logged, and other actions produce no callback. Listeners are
 * plain fields set through the setters and may be null.
 */
package me.jessyan.art.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

public class NetWorkChangReceiver extends BroadcastReceiver {
    private OnNetworkChangedListener onNetworkChangedListener;

    private OnNetworkTypeListener onNetworkTypeListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
            Log.e("TAG", "wifiState:" + wifiState);
        }
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            // A connectivity intent without network info is ignored, and no listener hears of it.
            NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            // 获取联网状态的NetWorkInfo对象
            if (networkInfo != null) {
                //如果当前的网络连接成功并且网络连接可用
                if (NetworkInfo.State.CONNECTED == networkInfo.getState() && networkInfo.isAvailable()) {
                    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI
                            || networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        networkInfo.getType();
                    }
                    Log.i("TAG", getConnectionType(networkInfo.getType()) + "连上");
                    if (onNetworkChangedListener != null) {
                        onNetworkChangedListener.onChanged(true);
                    }
                    if (onNetworkTypeListener != null) {
                        onNetworkTypeListener.onType(true, networkInfo.getType());
                    }
                } else {
                    // Any state other than CONNECTED, or a connected network reported unavailable,
                    // counts as a disconnect for that type.
                    Log.i("TAG", getConnectionType(networkInfo.getType()) + "断开");
                    if (onNetworkChangedListener != null) {
                        onNetworkChangedListener.onChanged(false);
                    }
                    if (onNetworkTypeListener != null) {
                        onNetworkTypeListener.onType(false, networkInfo.getType());
                    }
                }
            }
        }
    }

    public void setOnNetworkChangedListener(OnNetworkChangedListener onNetworkChangedListener) {
        this.onNetworkChangedListener = onNetworkChangedListener;
    }

    public void setOnNetworkTypeListener(OnNetworkTypeListener onNetworkTypeListener) {
        this.onNetworkTypeListener = onNetworkTypeListener;
    }

    public interface OnNetworkChangedListener {
        void onChanged(boolean connected);
    }

    public interface OnNetworkTypeListener {
        /**
         * type carries a ConnectivityManager type constant such as TYPE_WIFI or TYPE_MOBILE, taken
         * from the NetworkInfo.
         */
        void onType(boolean connected, int type);
    }

    private String getConnectionType(int type) {
        // Types other than mobile and Wi-Fi map to an empty label, so the log shows only the
        // connected or disconnected suffix.
        String connType = "";
        if (type == ConnectivityManager.TYPE_MOBILE) {
            connType = "网络数据";
        } else if (type == ConnectivityManager.TYPE_WIFI) {
            connType = "WIFI网络";
        }
        return connType;
    }
}
