package com.kakao.t.library.placesearch.ui

import M5.b_2
import M5.d0_2
import com.kakao.t.library.core.model.SearchResult
import app.search.args.HistoryResult
import place.search.Paged
import place.search.SearchItem

/**
 * Each subclass is one screen state; History and Search default their list to d0_2, while Suggest
 * must be given one.
 */
sealed class SearchState {
    data class History(
        val history: b_2<HistoryResult> = d0_2,
        val showFavoriteToolTip: Boolean = false
    ) : SearchState()

    data class Suggest(
        val keyword: String,
        val list: b_2<List<SearchItem>>
    ) : SearchState()

    data class Search(
        val keyword: String,
        val list: b_2<Pair<Paged<SearchResult.Place>, Paged<SearchResult.Address>>> = d0_2
    ) : SearchState()
}
