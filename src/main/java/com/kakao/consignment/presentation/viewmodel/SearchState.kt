package com.kakao.consignment.presentation.viewmodel

import M5.b_2
import M5.d0_2
import M5.u_2
import com.kakao.consignment.domain.model.api.LocationRequest
import com.kakao.t.library.core.model.SearchResult
import app.favorite2.FavoritePlaceListContainer
import place.search.Paged

/**
 * Every field defaults to d0_2; data-class equality compares all four, so fresh instances compare
 * equal.
 */
data class SearchState(
    val searchResult: b_2<SearchResult> = d0_2,
    val searchResultPaged: b_2<Paged<SearchResult>> = d0_2,
    val favoritePlace: b_2<FavoritePlaceListContainer> = d0_2,
    val goToHome: b_2<LocationRequest> = d0_2,
) : u_2
