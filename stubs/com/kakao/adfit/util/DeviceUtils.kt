/*
 * Stand-in for the ad SDK's device helper (com.kakao.adfit.util.DeviceUtils), outside code that no
 * registry serves; only the members the SDK sources in the tree call.
 */
package com.kakao.adfit.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

object DeviceUtils {

    @JvmStatic
    fun isNetworkConnected(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /**
     * Whether a video should be picked to fit the display's width (a phone-sized display: its
     * shorter side under 600 dp) rather than the smallest file.
     */
    @JvmStatic
    fun shouldFitDisplay(context: Context): Boolean = context.resources.configuration.smallestScreenWidthDp in 1 until 600
}
