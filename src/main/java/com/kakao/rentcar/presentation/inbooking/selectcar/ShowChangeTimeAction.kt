/*
 * Builds an action that asks the view model to show the change-time flow at the pickup latitude
 * and longitude. It skips this when the data, the pickup or either coordinate is null.
 */
package com.kakao.rentcar.presentation.inbooking.selectcar

internal fun SelectCarFragment.ShowChangeTimeAction(): (SelectCarState) -> Unit {
    return { state: SelectCarState ->
        state.preparingData?.pickupInformation?.let {
            val lat = it.lat
            val lng = it.lng
            if (lat != null && lng != null) viewModel.onShowChangeTime(lat, lng)
        }
    }
}
