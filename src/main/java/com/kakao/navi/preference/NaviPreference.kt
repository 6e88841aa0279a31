package com.kakao.navi.preference

import android.content.Context

/**
 * The navigation settings kept on the device: the hi-pass card, the vehicle class and whether the guide screen
 * still shows its close tooltip.
 */
class NaviPreference(context: Context) {
    private val prefs = context.getSharedPreferences("navi_preference", Context.MODE_PRIVATE)

    var isUseHipass: Boolean
        get() = prefs.getBoolean("use_hipass", false)
        set(value) = prefs.edit().putBoolean("use_hipass", value).apply()

    var carClass: String
        get() = prefs.getString("car_class", null) ?: "CLASS1"
        set(value) = prefs.edit().putString("car_class", value).apply()

    fun isShowNaviCloseTooptip(): Boolean = prefs.getBoolean("show_close_tooltip", true)

    fun setDontShowNaviCloseTooptip() = prefs.edit().putBoolean("show_close_tooltip", false).apply()
}
