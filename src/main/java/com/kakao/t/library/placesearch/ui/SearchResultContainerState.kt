/*
 * Immutable Mavericks state for the search result screen; each apply method returns a modified
 * copy and never mutates the receiver. searchState selects the active mode, which is History,
 * Suggest or Search, and defaults to an empty History. The extra place and address pages are
 * accepted only in Search mode. They are reset to Uninitialized whenever a new search or
 * suggestion replaces searchState. The Async fields carry the loading, success or failure status
 * of each request.
 */
package com.kakao.t.library.placesearch.ui

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.kakao.t.library.core.model.FavoritePlaceSource
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.SearchResult
import app.favorite2.FavoritePlaceListContainer
import app.favorite2.PlaceType
import app.search.args.HistoryResult
import place.search.Paged
import place.search.SearchItem
import timber.log.Timber

data class SearchResultContainerState(
    val searchState: SearchState = SearchState.History(),
    val searchLastPlace: Async<Paged<SearchResult.Place>> = Uninitialized,
    val searchLastAddress: Async<Paged<SearchResult.Address>> = Uninitialized,
    val curLocation: Location? = null,
    val deleteFavorite: Async<Unit> = Uninitialized,
    /**
     * pair의 first 는 즐겨찾기 다이어로그 정보이다.
     * pair의 second 는 즐겨찾기 정보이다.
     */
    val favoriteDialogInfo: Async<Pair<FavoritePlaceListContainer?, FavoritePlaceSource?>> = Uninitialized,
    /**
     * 추가된 즐겨찾기 정보를 가진다.
     */
    val saveFavoritePlace: Async<PlaceType?> = Uninitialized,
) : MavericksState {
    fun applyCurrentLocation(curLocation: Location) =
        copy(
            curLocation = curLocation,
        )

    fun applyHistory(history: Async<HistoryResult>, showFavoriteToolTip: Boolean) =
        copy(
            searchState = SearchState.History(
                history = history,
                showFavoriteToolTip = showFavoriteToolTip
            )
        )

    /**
     * Extra address pages are stored only while a search is shown. In History mode they are
     * dropped silently, and in Suggest mode a warning is logged; both cases return this unchanged.
     */
    fun applyMoreAddresses(addresses: Async<Paged<SearchResult.Address>>) =
        when (searchState) {
            is SearchState.History -> this
            is SearchState.Suggest -> {
                Timber.w("can't set addresses result to Suggest")
                this
            }
            is SearchState.Search -> {
                copy(searchLastAddress = addresses)
            }
        }

    /**
     * Same rule as for addresses: extra place pages are kept only in Search mode and ignored
     * otherwise.
     */
    fun applyMorePlaces(places: Async<Paged<SearchResult.Place>>) =
        when (searchState) {
            is SearchState.History -> this
            is SearchState.Suggest -> {
                Timber.w("can't set places result to Suggest")
                this
            }
            is SearchState.Search -> {
                copy(searchLastPlace = places)
            }
        }

    /**
     * Starting a new search clears both extra-page fields, so pages loaded for an earlier keyword
     * do not stay attached to the new result list.
     */
    fun applySearchResult(
        keyword: String,
        list: Async<Pair<Paged<SearchResult.Place>, Paged<SearchResult.Address>>>,
    ) = copy(
        searchState = SearchState.Search(keyword, list),
        searchLastPlace = Uninitialized,
        searchLastAddress = Uninitialized,
    )

    /**
     * Switching to suggestions also clears the extra pages, because those fields are only used in
     * Search mode.
     */
    fun applySuggestion(keyword: String, list: Async<List<SearchItem>>) = copy(
        searchState = SearchState.Suggest(keyword, list),
        searchLastPlace = Uninitialized,
        searchLastAddress = Uninitialized,
    )
}
