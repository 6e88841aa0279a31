/*
 * Shows a fallback toast for the given error, and also closes the activity when the failure came
 * from the initial API call.
 */
package com.kakao.rentcar.sharing.presentation.reservation

import sensor.showFallbackErrorToast

class FallbackErrorHandler(
    private val fragment: ReservationFragment,
    private val error: Throwable,
) : (ReservationState) -> Unit {
    override fun invoke(state: ReservationState) {
        fragment.showFallbackErrorToast(error)
        if (state.isInitialApiCall) {
            fragment.activity?.finish()
        }
    }
}
