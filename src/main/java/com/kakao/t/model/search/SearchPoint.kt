package com.kakao.t.model.search

import com.kakao.t.library.locationsearch.model.Pointable
import com.kakao.t.plugin.place.model.HistoryItem

/**
 * A place the user picked on the search screen: the [item], the list it came from ([source]),
 * its [position] in that list (-1 when unknown) and the list's extra flag ([flagged]).
 */
data class SearchPoint(
    val item: HistoryItem,
    val source: Pointable.Source,
    val position: Int = -1,
    val flagged: Boolean = false
)
