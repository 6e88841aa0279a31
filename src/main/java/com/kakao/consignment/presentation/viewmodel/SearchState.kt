package com.kakao.consignment.presentation.viewmodel

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.MavericksState
import com.kakao.consignment.domain.model.api.LocationRequest
import com.kakao.t.library.core.model.SearchResult
import app.favorite2.FavoritePlaceListContainer
import place.search.Paged

/**
 * Every field defaults to Uninitialized; data-class equality compares all four, so fresh instances compare
 * equal.
 */
data class SearchState(
    val searchResult: Async<SearchResult?> = Uninitialized,
    val searchResultPaged: Async<Paged<SearchResult>> = Uninitialized,
    val favoritePlace: Async<FavoritePlaceListContainer> = Uninitialized,
    val goToHome: Async<LocationRequest?> = Uninitialized,
) : MavericksState
