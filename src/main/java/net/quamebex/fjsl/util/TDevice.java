/*
 * Reports whether the device has a connected network, asking the connectivity service through the
 * application context from BaseApplication.
 */
package net.quamebex.fjsl.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import net.quamebex.fjsl.base.BaseApplication;

/**
 * 设备工具类
 */
public class TDevice {

    /**
     * 是否有网络连接
     */
    public static boolean hasInternet() {
        ConnectivityManager manager = (ConnectivityManager) BaseApplication.context()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, and that counts as no
        // connection.
        return info != null && info.isConnected();
    }
}
