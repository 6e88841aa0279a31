package com.kakao.t.feature.searchhistorymanager

import com.kakao.t.library.searchhistory.SearchHistoryData

/** A history row with its check mark; the mark is changed in place by the list. */
data class CheckableHistoryItem(
    val item: SearchHistoryData,
    var checked: Boolean = false
)
