package com.kakao.t.feature.searchhistorymanager

import com.kakao.taxi.R

/** String ids of the search history manager screen. */
object SearchHistoryStrings {
    val base_search_select_all: Int = R.string.base_search_select_all
    val base_search_unselect_all: Int = R.string.base_search_unselect_all
}
