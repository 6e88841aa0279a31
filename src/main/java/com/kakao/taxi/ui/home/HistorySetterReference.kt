/*
 * Function object that stores each received history list into the given property, replacing the
 * previous list.
 */
package com.kakao.taxi.ui.home

import com.kakao.t.library.searchhistory.SearchHistoryData

internal class HistorySetterReference(private val property: HistoriesProperty) :
    (List<SearchHistoryData>) -> Unit {

    override fun invoke(histories: List<SearchHistoryData>) {
        property.histories = histories
    }
}
