/*
 * Holds an optional service marker and the fragment, serving as the reservation dialog's cancel
 * callback.
 */
package com.kakao.taxi.ui.home

import app.reservation.ServiceMarker

internal class ReservationCancelListener(
    private val serviceMarker: ServiceMarker?,
    private val fragment: OptionDetailFragment
) : () -> Unit {
    override fun invoke() {
        serviceMarker ?: fragment.viewModel.taxiFromDeepLink
    }
}
