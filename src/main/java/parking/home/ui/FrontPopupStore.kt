package parking.home.ui

import android.content.Context
import java.time.LocalDate

/** Keeps the front popup's "don't show again today" choice. */
interface FrontPopupStore {
    suspend fun setFrontPopupNoMore(noMore: Boolean)
}

/** The choice is kept with the day it was made in the app's preferences. */
class FrontPopupPreferenceStore(context: Context) : FrontPopupStore {
    private val preferences = context.getSharedPreferences("parking_front_popup", Context.MODE_PRIVATE)

    override suspend fun setFrontPopupNoMore(noMore: Boolean) {
        preferences.edit().putString("no_more_date", if (noMore) LocalDate.now().toString() else null).apply()
    }
}
