/*
 * Zero-argument function that asks the held view model to clear its location on each call.
 */
package app.reservation.ui

import app.taxi.call.AppointedReservationViewModel

private class ClearLocationLambda(
    private val viewModel: AppointedReservationViewModel,
) : Function0<Unit> {
    override fun invoke() {
        viewModel.clearLocation()
    }
}
