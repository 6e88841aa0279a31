/*
 * Tracks whether the history favorite tip should still be shown.
 */
package app.place.search

/**
 * @see HistoryTipStoreImpl
 */
interface HistoryTipStore {
    fun setHideHistoryFavoriteTip()
    fun isShowHistoryFavoriteTip(): Boolean
}
