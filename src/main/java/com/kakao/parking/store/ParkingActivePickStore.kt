package com.kakao.parking.store

import android.content.Context
import com.kakao.parking.AppContextHolder

/**
 * The token of the pick the user is following on the device (the one home opens on). A finished
 * or canceled pick is removed so that home does not show it again.
 */
object ParkingActivePickStore {

    private const val NAME = "parking_active_pick"
    private const val KEY_TOKEN = "pick_token"

    private val preferences
        get() = AppContextHolder.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE)

    fun getParkingActivePick(): String? = preferences.getString(KEY_TOKEN, null)

    fun setParkingActivePick(pickToken: String) {
        preferences.edit().putString(KEY_TOKEN, pickToken).apply()
    }

    fun removeParkingActivePick() {
        preferences.edit().remove(KEY_TOKEN).apply()
    }
}
