/*
 * Books a parking pass for the car log selected at the current location. It gathers the GPS point,
 * device UUID, and payment method id and type, and returns quietly if any of these is missing. It
 * finishes the screen if there is no car log or the lot is not usable for auto. It then posts a
 * create-pick request under a one-minute progress indicator. On success it waits for the booking
 * and emits a page event, and on any failure it hides progress and shows an error.
 */
package com.brisavik.navi.vertical.parking.presentation.ui.register

import app.parking8.handleApi
import com.brisavik.navi.vertical.common.exception.VerticalApiException
import com.brisavik.navi.vertical.parking.presentation.ui.register.ParkingPassRegisterViewModel.PassRegisterUiEvent
import com.brisavik.navi.vertical.parking.presentation.ui.register.ParkingPassRegisterViewModel.ParkingPassRegisterUiState.PageType
import kotlinx.coroutines.CoroutineScope
import app.parking.request.CreatePickRequest
import app.runtime.AppRuntime
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class RegisterParkingCoroutine(
    private val viewModel: ParkingPassRegisterViewModel
) {

    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        val gpsPoint = AppRuntime.delegate.location.currentGpsPoint()
        // Builds the origin as "latitude,longitude", so latitude 37.5 and longitude 127.0 become
        // "37.5,127.0".
        val gpsPointString = "${gpsPoint.latitude},${gpsPoint.longitude}"

        // A missing device UUID ends the call with no progress shown and no error message.
        val deviceUuid = AppRuntime.delegate.user.getDeviceUuid() ?: return

        val selectedPaymentMethodId = AppRuntime.delegate.payment.getSelectedPaymentMethodId(
            viewModel.uiState.paymentScreenType,
        ) ?: return
        val selectedPaymentMethodType = AppRuntime.delegate.payment.getSelectedPaymentMethodType(
            viewModel.uiState.paymentScreenType,
        ) ?: return

        // Having no car log at this location closes the screen instead of showing an error.
        val selectedCarLog = viewModel.findSelectedCarLogAtLocation() ?: run {
            viewModel.finish()

            return
        }

        // Only an explicit false finishes the screen, because a null usableAuto fails the equality
        // check and lets registration continue.
        if (selectedCarLog.parkingLot.usableAuto == false) {
            viewModel.finish()

            return
        }

        // arrival_at is the current time formatted in UTC with milliseconds and a literal 'Z'
        // suffix.
        try {
            // Each error callback and the catch block hide this progress, but the success callback
            // does not hide it here.
            viewModel.showProgressOneMinuteWithTimeout()

            // 패스 예약
            viewModel.postCreatePickUseCase(
                CreatePickRequest(
                    in_out_log_id = selectedCarLog.id.toLong(),
                    car_id = selectedCarLog.car.id.toInt(),
                    license_number = selectedCarLog.car.number,
                    parking_lot_id = selectedCarLog.parkingLot.id.toInt(),
                    origin = gpsPointString,
                    autopay_card_key = selectedPaymentMethodId,
                    payment_method_type = selectedPaymentMethodType,
                    device_uuid = deviceUuid,
                    arrival_at = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
                        .apply { timeZone = TimeZone.getTimeZone("UTC") }
                        .format(Date(System.currentTimeMillis()))
                )
            ).handleApi(
                {
                    // The wait job is kept in createPickJob on the view model, and bookingId is
                    // null when the success payload is null.
                    viewModel.createPickJob = viewModel.awaitCreatePickUntilCanceled(
                        bookingId = it?.bookingId,
                        complete = { result ->
                            if (result != null) {
                                // A null result emits no event. A PaymentWarning page moves
                                // straight to the booking page, while every other page type shows
                                // the success popup first.
                                if (viewModel.uiState.pageType is PageType.PaymentWarning) {
                                    viewModel.updatePassRegisterUiEvent(
                                        PassRegisterUiEvent.MoveBookingPage(result.id)
                                    )
                                } else {
                                    viewModel.updatePassRegisterUiEvent(
                                        PassRegisterUiEvent.ShowPassRegisterSuccessPopupAndMoveBookingPage(result.id)
                                    )
                                }
                            }
                        }
                    )
                },
                {
                    viewModel.hideProgressOneMinuteWithTimeout()
                    // errorCode is set only for ServerErrException and is null for other exception
                    // types.
                    viewModel.showApiErrorByErrorCode(
                        it.message,
                        errorCode = (it as? VerticalApiException.ServerErrException)?.errorCode
                    )

                    // Returning true tells handleApi that this error was handled.
                    true
                },
                {
                    viewModel.hideProgressOneMinuteWithTimeout()
                    // The second error callback handles errors the same way as the first one.
                    viewModel.showApiErrorByErrorCode(
                        it.message,
                        errorCode = (it as? VerticalApiException.ServerErrException)?.errorCode
                    )

                    true
                }
            )
        } catch (e: Exception) {
            viewModel.hideProgressOneMinuteWithTimeout()
            // Any exception thrown inside the try block, including from the request or its
            // callbacks, ends here with a generic error.
            viewModel.showApiError(null)
        }
    }
}
