/*
 * Holds the Mavericks screen state for location search: favorite places, the chosen favorite, the
 * current-location address and a validation result, each tracked as an Async that starts
 * Uninitialized.
 */
package com.kakao.rentcar.rental.presentation.searchlocation

import com.airbnb.mvrx.PersistState
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.MavericksState
import com.kakao.rentcar.common.domain.entity.Hcode
import com.kakao.rentcar.common.domain.entity.SearchAddress
import com.kakao.rentcar.rental.domain.entity.LocationValidationResult
import app.favorite2.FavoritePlaceListContainer

data class SearchLocationState(
    val favoritePlacesAsync: Async<FavoritePlaceListContainer> = Uninitialized,
    val selectedFavoritePlace: Async<SearchAddress> = Uninitialized,
    val currentLocationAddressAsync: Async<SearchAddress> = Uninitialized,
    @PersistState
    val lastSearchKeyword: String = "",
    val locationValidationInfoAsync: Async<LocationValidationInfo> = Uninitialized,
    val loggingHcode: Hcode? = null,
) : MavericksState {

    /**
     * Pairs a validation result with the address it was computed for, so both arrive together in
     * one Async.
     */
    data class LocationValidationInfo(
        val result: LocationValidationResult,
        val searchAddress: SearchAddress,
    )
}
