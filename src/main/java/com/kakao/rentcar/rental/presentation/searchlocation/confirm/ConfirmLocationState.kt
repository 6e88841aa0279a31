/*
 * Holds the Mavericks screen state for confirming a location: a validation result that starts
 * Uninitialized, an optional Hcode for logging, and the map zoom.
 */
package com.kakao.rentcar.rental.presentation.searchlocation.confirm

import com.kakao.rentcar.common.domain.entity.Hcode
import com.kakao.rentcar.rental.presentation.searchlocation.SearchLocationState
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized

data class ConfirmLocationState(
    val locationValidationInfoAsync: Async<SearchLocationState.LocationValidationInfo> = Uninitialized,
    val loggingHcode: Hcode? = null,
    val defaultMapZoomLevel: Int = 17,
) : MavericksState
