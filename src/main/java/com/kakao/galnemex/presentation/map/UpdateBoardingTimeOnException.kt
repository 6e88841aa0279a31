/*
 * Callback that, after a service-time error, asks the fare view model to update the boarding date
 * and time using the bottom sheet held in that error.
 */
package com.kakao.galnemex.presentation.map

import app.map.booking.FareMapViewModel

internal class UpdateBoardingTimeOnException(val viewModel: FareMapViewModel,
                                    val exception: Throwable) :
    () -> Unit {
    override fun invoke() {
        // Precondition: the exception must be a NotAvailableServiceTimeException, otherwise the
        // cast throws ClassCastException when the callback runs.
        viewModel.updateBoardingDateTimeOnFare((exception as NotAvailableServiceTimeException).bottomSheet)
    }
}
