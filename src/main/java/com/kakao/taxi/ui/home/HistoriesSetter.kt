package com.kakao.taxi.ui.home

import com.kakao.t.library.searchhistory.SearchHistoryData

/**
 * Function object that assigns each history list it receives to the wrapped HistoriesProperty.
 */
internal class HistoriesSetter(private val property: HistoriesProperty) : (List<SearchHistoryData>) -> Unit {

    override fun invoke(histories: List<SearchHistoryData>) {
        property.histories = histories
    }
}
