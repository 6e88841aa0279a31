/*
 * Reports connectivity from the active network. It returns false when the connectivity service or
 * the active network is missing, and otherwise whether that network is connected.
 */
package com.kakao.taxi.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.kakao.taxi.common.base.BaseApplication;

/**
 * Whether the device has a network connection.
 */
public final class NetworkUtil {

    private NetworkUtil() {
    }

    public static boolean isOnline() {
        ConnectivityManager manager = (ConnectivityManager) BaseApplication.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService can return null, which is treated as offline.
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
