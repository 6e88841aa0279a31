/*
 * Reports a time error to the fragment's view model when the state carries pickup coordinates.
 */
package com.kakao.rentcar.presentation.inbooking.selectcar

internal class PickupLocationErrorHandler(private val fragment: SelectCarFragment) : Function1<SelectCarState, Unit?> {
    override fun invoke(state: SelectCarState): Unit? {
        // A null result means there was no pickup information; Unit means there was, even if the
        // call below was skipped.
        val pickupInformation = state.preparingData?.pickupInformation ?: return null
        val (latitude, longitude) = pickupInformation.lat to pickupInformation.lng

        if (latitude != null && longitude != null) {
            fragment.viewModel.onTimeError(latitude, longitude)
        }

        return Unit
    }
}
