package com.kakao.parking.preference

import android.content.Context
import com.kakao.parking.AppContextHolder

/**
 * Flags of the older parking plugin's screens kept on the device: whether the on-site pick
 * tutorial was shown once already.
 */
object ParkingPreferences {

    private const val NAME = "parking_preferences"
    private const val KEY_ON_SITE_TUTORIAL_EXPOSED = "on_site_tutorial_exposed"

    private val preferences
        get() = AppContextHolder.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE)

    var onSiteTutorialExposed: Boolean
        get() = preferences.getBoolean(KEY_ON_SITE_TUTORIAL_EXPOSED, false)
        set(value) {
            preferences.edit().putBoolean(KEY_ON_SITE_TUTORIAL_EXPOSED, value).apply()
        }
}
