/*
 * Keeps the first two history entries; shorter lists pass through whole.
 */
package com.kakao.taxi.ui.home

import com.kakao.t.library.searchhistory.SearchHistoryData

private object TakeRecentHistory : (List<SearchHistoryData>) -> List<SearchHistoryData> {
    override fun invoke(list: List<SearchHistoryData>): List<SearchHistoryData> = list.take(2)
}
