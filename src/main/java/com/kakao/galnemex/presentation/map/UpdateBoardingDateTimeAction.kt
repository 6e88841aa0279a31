/*
 * No-argument action that calls the view model's boarding date-time update, passing no arguments.
 */
package com.kakao.galnemex.presentation.map

import app.map.booking.FareMapViewModel

internal class UpdateBoardingDateTimeAction(
    private val viewModel: FareMapViewModel,
) : () -> Unit {

    override operator fun invoke() {
        viewModel.updateBoardingDateTimeOnFare()
    }
}
