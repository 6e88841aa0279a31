/*
 * Builds an action that reports a time error to the view model at the pickup coordinates. It does
 * nothing if the preparing data, the pickup or either coordinate is null.
 */
package com.kakao.rentcar.presentation.inbooking.selectcar

internal fun SelectCarFragment.ShowTimeErrorAction(): (SelectCarState) -> Unit? {
    return { state: SelectCarState ->
        state.preparingData?.pickupInformation?.let {
            val lat = it.lat
            val lng = it.lng
            if (lat != null && lng != null) viewModel.onTimeError(lat, lng)
        }
    }
}
