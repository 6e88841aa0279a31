package com.kakao.parking

import android.content.Context

/**
 * The application context of the parking plugin, for code that has no context of its own.
 */
object AppContextHolder {
    @JvmStatic
    fun getApplicationContext(): Context = ParkingPlugin.pluginContext.applicationContext
}
