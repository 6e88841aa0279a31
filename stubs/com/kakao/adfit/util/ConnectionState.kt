/*
 * Stand-in for the ad SDK's network state reader (com.kakao.adfit.util.ConnectionState), outside code that no registry
 * serves. It reads the network of the context the SDK was started with (BasePushHandler); without one it reports connected.
 */
package com.kakao.adfit.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

object ConnectionState {
    private fun has(transport: Int): Boolean {
        val context = BasePushHandler.instance.context ?: return true
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return true
        val capabilities = try {
            manager.getNetworkCapabilities(manager.activeNetwork)
        } catch (e: SecurityException) {
            return true
        } ?: return false
        return capabilities.hasTransport(transport)
    }

    @JvmStatic
    fun isConnectedMobile(): Boolean = has(NetworkCapabilities.TRANSPORT_CELLULAR)

    @JvmStatic
    fun isConnectedWifi(): Boolean = has(NetworkCapabilities.TRANSPORT_WIFI)
}
