/*
 * Handles a not-available-service-time error by passing the exception's bottom sheet to the view
 * model's boarding date-time update; any other throwable makes the cast throw ClassCastException.
 */
package com.kakao.galnemex.presentation.map

import app.map.booking.FareMapViewModel

internal class NotAvailableServiceTimeErrorAction(
    private val viewModel: FareMapViewModel,
    private val exception: Throwable,
) : () -> Unit {

    override operator fun invoke() {
        viewModel.updateBoardingDateTimeOnFare((exception as NotAvailableServiceTimeException).bottomSheet)
    }
}
