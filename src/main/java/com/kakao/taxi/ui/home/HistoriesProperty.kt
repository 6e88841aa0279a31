/*
 * Exposes the adapter's histories as a property that keeps no state of its own: reads and writes
 * go straight to the adapter.
 */
package com.kakao.taxi.ui.home

import com.kakao.t.library.searchhistory.SearchHistoryData
import app.taxi.payment.FavoriteQuickDestinationAdapter

internal class HistoriesProperty(private val adapter: FavoriteQuickDestinationAdapter) {

    var histories: List<SearchHistoryData>
        get() = adapter.histories
        set(value) {
            adapter.histories = value
        }
}
