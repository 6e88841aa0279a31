package com.kakao.t.library.placesearch.ui

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized
import com.kakao.t.library.core.model.SearchResult
import app.search.args.HistoryResult
import place.search.Paged
import place.search.SearchItem

/**
 * Each subclass is one screen state; History and Search default their list to Uninitialized, while Suggest
 * must be given one.
 */
sealed class SearchState {
    data class History(
        val history: Async<HistoryResult> = Uninitialized,
        val showFavoriteToolTip: Boolean = false
    ) : SearchState()

    data class Suggest(
        val keyword: String,
        val list: Async<List<SearchItem>>
    ) : SearchState()

    data class Search(
        val keyword: String,
        val list: Async<Pair<Paged<SearchResult.Place>, Paged<SearchResult.Address>>> = Uninitialized
    ) : SearchState()
}
