package com.kakao.consignment.presentation.viewmodel

import com.airbnb.mvrx.Async
import M5.d0_2
import com.airbnb.mvrx.MavericksState
import com.kakao.consignment.domain.model.api.LocationRequest
import com.kakao.t.library.core.model.SearchResult
import app.favorite2.FavoritePlaceListContainer
import place.search.Paged

/**
 * Every field defaults to d0_2; data-class equality compares all four, so fresh instances compare
 * equal.
 */
data class SearchState(
    val searchResult: Async<SearchResult> = d0_2,
    val searchResultPaged: Async<Paged<SearchResult>> = d0_2,
    val favoritePlace: Async<FavoritePlaceListContainer> = d0_2,
    val goToHome: Async<LocationRequest> = d0_2,
) : MavericksState
