/*
 * Stand-in for the ad SDK's log helper (com.kakao.adfit.util.Logger), outside code that no registry
 * serves; only the members the SDK sources in the tree call. It writes to Logcat.
 */
package com.kakao.adfit.util

import android.util.Log

object Logger {
    private const val TAG = "AdFit"

    @JvmStatic
    fun debug(message: String) {
        Log.d(TAG, message)
    }

    @JvmStatic
    fun info(message: String) {
        Log.i(TAG, message)
    }

    @JvmStatic
    fun warn(message: String) {
        Log.w(TAG, message)
    }

    @JvmStatic
    fun warning(message: String) {
        Log.w(TAG, message)
    }

    @JvmStatic
    fun error(message: String) {
        Log.e(TAG, message)
    }
}
