package com.kakao.rentcar.rental.presentation.delivery.locationsearch

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.PersistState
import com.airbnb.mvrx.Uninitialized
import com.kakao.rentcar.common.domain.entity.SearchAddress
import app.favorite2.FavoritePlaceListContainer

/**
 * @param favoritePlacesAsync 즐겨찾기 주소 목록
 * @param selectedFavoritePlace 즐겨찾기에서 선택된 주소 검색 결과
 * @param currentLocationAddressAsync 현재 위치 주소 결과
 * @param addHistoryAsync 최근 검색 이력 저장용
 *
 * @param lastSearchKeyword 최근 검색 이력 저장용 last search keyword
 */
data class LocationSearchState(
    val favoritePlacesAsync: Async<FavoritePlaceListContainer> = Uninitialized,
    val selectedFavoritePlace: Async<SearchAddress> = Uninitialized,
    val currentLocationAddressAsync: Async<SearchAddress> = Uninitialized,
    val addHistoryAsync: Async<Unit> = Uninitialized,

    @PersistState
    val lastSearchKeyword: String = ""
) : MavericksState
