/*
 * Has the same body as ShowChangeTimeAction. Null preparing data, a null pickup or a null
 * coordinate means no call.
 */
package com.kakao.rentcar.presentation.inbooking.selectcar

internal fun SelectCarFragment.ShowChangeTimeRetryAction(): (SelectCarState) -> Unit {
    return { state: SelectCarState ->
        state.preparingData?.pickupInformation?.let {
            val lat = it.lat
            val lng = it.lng
            if (lat != null && lng != null) viewModel.onShowChangeTime(lat, lng)
        }
    }
}
