/*
 * Keeps at most the first two history entries, and shorter lists, including empty ones, come back
 * whole.
 */
package com.kakao.taxi.ui.home

import com.kakao.t.library.searchhistory.SearchHistoryData

internal object TakeTwoHistory : (List<SearchHistoryData>) -> List<SearchHistoryData> {
    override fun invoke(history: List<SearchHistoryData>): List<SearchHistoryData> {
        return history.take(2)
    }
}
