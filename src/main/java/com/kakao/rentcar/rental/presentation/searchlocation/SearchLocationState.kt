package com.kakao.rentcar.rental.presentation.searchlocation

import M5.W_2
import M5.b_2
import M5.d0_2
import M5.u_2
import com.kakao.rentcar.common.domain.entity.Hcode
import com.kakao.rentcar.common.domain.entity.SearchAddress
import com.kakao.rentcar.rental.domain.entity.LocationValidationResult
import app.favorite2.FavoritePlaceListContainer

/**
 * Every field has a default, so the state can be built with no arguments.
 */
data class SearchLocationState(
    val favoritePlacesAsync: b_2<FavoritePlaceListContainer> = d0_2,
    val selectedFavoritePlace: b_2<SearchAddress> = d0_2,
    val currentLocationAddressAsync: b_2<SearchAddress> = d0_2,
    @W_2
    val lastSearchKeyword: String = "",
    val locationValidationInfoAsync: b_2<LocationValidationInfo> = d0_2,
    val loggingHcode: Hcode? = null,
) : u_2 {

    /**
     * Pairs the validation result with the address it was checked against.
     */
    data class LocationValidationInfo(
        val result: LocationValidationResult,
        val searchAddress: SearchAddress,
    )
}
