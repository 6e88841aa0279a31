package preferences

import android.content.Context
import com.kakao.parking.AppContextHolder

/**
 * Parking-pass flags kept on the device. completeParking() notes that a parking ended with a
 * receipt (the time it happened).
 */
object PassSharedPreferences {

    private const val NAME = "parking_pass"
    private const val KEY_COMPLETED_AT = "parking_completed_at"

    private val preferences
        get() = AppContextHolder.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE)

    fun completeParking() {
        preferences.edit().putLong(KEY_COMPLETED_AT, System.currentTimeMillis()).apply()
    }

    /** Notes that a pick was cancelled (the time it happened). */
    fun cancelledParking() {
        preferences.edit().putLong(KEY_CANCELLED_AT, System.currentTimeMillis()).apply()
    }

    private const val KEY_CANCELLED_AT = "parking_cancelled_at"
}
