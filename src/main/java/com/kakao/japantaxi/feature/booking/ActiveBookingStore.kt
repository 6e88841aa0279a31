package com.kakao.japantaxi.feature.booking

import android.content.SharedPreferences
import org.koin.dsl.module

/**
 * The booking in progress (its id), kept in the plugin's preferences so it outlives the screens.
 */
class ActiveBookingStore(private val preferences: SharedPreferences) {

    var bookingId: Long?
        get() = preferences.getLong(KEY_BOOKING_ID, NONE).takeIf { it != NONE }
        set(value) {
            preferences.edit().apply {
                if (value == null) remove(KEY_BOOKING_ID) else putLong(KEY_BOOKING_ID, value)
            }.apply()
        }

    private companion object {
        const val KEY_BOOKING_ID = "active_booking_id"
        const val NONE = -1L
    }
}

val activeBookingModule = module {
    single { ActiveBookingStore(get()) }
}
