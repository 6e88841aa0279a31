/*
 * Mavericks state for location lookup, tracking three separate async requests, validation, quick
 * pickup locations and an address from coordinates, plus a logging code.
 */
package com.kakao.rentcar.rental.presentation.delivery

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.kakao.rentcar.common.domain.entity.Hcode
import com.kakao.rentcar.common.domain.entity.SearchAddress
import com.kakao.rentcar.rental.domain.entity.LocationValidationResult
import com.kakao.rentcar.rental.domain.entity.QuickPickupLocations

data class LocationInfoState(
    val locationValidationResultAsync: Async<LocationValidationResult> = Uninitialized,
    val quickPickupLocationsAsync: Async<QuickPickupLocations> = Uninitialized,
    val getAddressFromLatLngAsync: Async<SearchAddress> = Uninitialized,
    val loggingHcode: Hcode? = null,
) : MavericksState
