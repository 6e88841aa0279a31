/*
 * Stores composite-screen flags in the private "vertical.composite" SharedPreferences file through
 * the BasePreferences get and put helpers. Each property reads or writes its key on every access
 * and returns false or 0 when the key is unset.
 */
package app.composite.storage

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import app.pref.BasePreferences

class CompositePreferences(
    val context: Context
): BasePreferences() {
    /**
     * Looked up again on each access rather than cached.
     */
    override val sharedPreferences: SharedPreferences
        get() = context.getSharedPreferences("vertical.composite", Context.MODE_PRIVATE)

    /**
     * Persisted under the key "myCarSelectEmptyToolTipShown", so renaming that key would make
     * values already stored read as false.
     */
    var compositeToolTipShown: Boolean
        get() = getBoolean("myCarSelectEmptyToolTipShown", false)
        set(value) {
            putBoolean("myCarSelectEmptyToolTipShown", value)
        }

    var parkingDiscountPopupNoMore: Boolean
        get() = getBoolean("parkingDiscountPopupNoMore", false)
        set(value) {
            putBoolean("parkingDiscountPopupNoMore", value)
        }

    var parkingPassPopupNoMore: Boolean
        get() = getBoolean("parkingPassPopupNoMore", false)
        set(value) {
            putBoolean("parkingPassPopupNoMore", value)
        }

    var bookingParkingPassNoMoreTime: Long
        get() = getLong("bookingParkingPassNoMoreTime", 0L)
        set(value) {
            putLong("bookingParkingPassNoMoreTime", value)
        }

    /**
     * Drops every mark above (CompositeFacade.clearLocalData).
     */
    fun clear() = sharedPreferences.edit { clear() }

    companion object
}
