/*
 * Pushes the given reservation state into the fragment's state holder. If a deep link leaves that
 * holder empty, it discards the deep-link selections and reloads.
 */
package com.kakao.taxi.ui.home

import app.reservation.ServiceMarker

internal class ReservationStateUpdater(
    private val state: ServiceMarker?,
    private val fragment: OptionDetailFragment,
) : () -> Unit {
    override fun invoke() {
        // A null state outside a deep-link flow only resets isUpdateReservationInfo and leaves the
        // holder untouched.
        if (state == null && !fragment.viewModel.taxiFromDeepLink) {
            fragment.viewModel.isUpdateReservationInfo = false
            return
        }
        fragment.stateHolder.setReservationState(state)
        // The deep-link type, demand and time are cleared and then reloaded when the holder is
        // still empty after the set.
        if (fragment.viewModel.taxiFromDeepLink &&
            fragment.stateHolder.reservationState.value == null
        ) {
            fragment.viewModel.taxiFromDeepLink = false
            fragment.viewModel.clearDeepLinkTaxiType()
            fragment.viewModel.clearDeepLinkDemandType()
            fragment.viewModel.clearDeepLinkReservationTime()
            fragment.reloadReservationState()
        }
    }
}
