/*
 * Registers a parking pass while progress is shown, and handleApi routes the outcome to one of
 * three handlers.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.booking

import api.vertical.handleApi
import parking2.ParkingPassRegisterRequest

internal suspend fun BookingViewModel.LoadBookingCoroutine(request: ParkingPassRegisterRequest) {
    showProgress()
    postParkingPassRegisterUseCase(request).handleApi(
        {
            // By type, this first handler receives the ParkingPassRegisterResp, and the other two
            // receive a VerticalApiException.
            CarBookingEventCoroutine(it)
        },
        { ShowErrorCodeCoroutine(it) },
        { ShowErrorCodeDialogCoroutine(it) }
    )

    hideProgress()
}
