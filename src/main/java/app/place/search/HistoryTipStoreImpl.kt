/*
 * Backs HistoryTipStore with one boolean flag in a named PrefsStore instance obtained from the
 * given context.
 */
package app.place.search

import android.content.Context
import app.prefs2.PrefsStore

private const val KEY_SHOW_HISTORY_TIP = "history_favorite_tip"

class HistoryTipStoreImpl(context: Context) : HistoryTipStore {
    private val storage: PrefsStore = PrefsStore.getInstance(context, "kakaot_place_search_storage")

    override fun setHideHistoryFavoriteTip() {
        storage.putBoolean(KEY_SHOW_HISTORY_TIP, false)
    }

    override fun isShowHistoryFavoriteTip(): Boolean {
        // A missing key reads as true, so the tip keeps showing until setHideHistoryFavoriteTip
        // writes false.
        return storage.getBoolean(KEY_SHOW_HISTORY_TIP, true)
    }

    companion object
}
