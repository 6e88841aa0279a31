package com.kakao.galnemex.presentation.map

import booking.BookingViewModel

internal class UpdateBoardingDateTimeAction(
    private val viewModel: BookingViewModel,
) : () -> Unit {

    override operator fun invoke() {
        // Calls the overload with no sheet, unlike NotAvailableServiceTimeErrorAction.
        viewModel.updateBoardingDateTimeOnFare()
    }
}
