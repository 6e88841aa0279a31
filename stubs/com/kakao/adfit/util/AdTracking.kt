/*
 * Stand-in for the ad SDK's tracking settings (com.kakao.adfit.util.AdTracking), outside code that
 * no registry serves; only the members the SDK sources in the tree call. The install id is a UUID
 * kept in the app's preferences; tracking state is unknown (null).
 */
package com.kakao.adfit.util

import android.content.Context
import java.util.UUID

object AdTracking {
    private const val PREFS = "adfit_tracking"
    private const val KEY_SDK_ID = "sdk_id"

    @JvmStatic
    fun sdkId(context: Context): String {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        return prefs.getString(KEY_SDK_ID, null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString(KEY_SDK_ID, it).apply()
        }
    }

    @JvmStatic
    fun isLimitedAdTracking(): Boolean? = null

    @JvmStatic
    fun isAdTrackingEnabled(): Boolean? = null
}
