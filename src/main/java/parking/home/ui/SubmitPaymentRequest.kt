/*
 * Builds a pick request from the in/out log, the pass user's card key and payment method, the
 * current GPS point and the current UTC time. It then submits the request through the view model's
 * createPickUseCase. On success it stores in viewModel.loadJob a job that waits on the returned
 * booking id and emits a MoveBookingPage event. API errors and other errors go to two separate
 * lambdas.
 */
package parking.home.ui

import app.parking.request.CreatePickRequest
import app.parking8.handleApi
import app.runtime.AppRuntime
import parking7.InOutLog
import parking7.PassUserInfo
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

internal class SubmitPaymentRequest(
    private val viewModel: ParkingDeepLinkViewModel,
    private val inOutLog: InOutLog,
    private val passUserInfo: PassUserInfo
) {
    suspend operator fun invoke() {
        // With no device UUID nothing is sent, and no progress is shown.
        val consumer = AppRuntime.delegate.user.getDeviceUuid() ?: return
        viewModel.showProgressOneMinuteWithTimeout()
        val gpsPoint = AppRuntime.delegate.location.currentGpsPoint()
        // The origin is built as "latitude,longitude"; for example, latitude 37.5 and longitude
        // 127.0 give "37.5,127.0".
        val gps = "${gpsPoint.latitude},${gpsPoint.longitude}"
        // arrival_at is the current instant formatted in UTC with milliseconds and a literal Z
        // suffix, using a new formatter on each call.
        val createPickRequest = CreatePickRequest(
            device_uuid = consumer,
            in_out_log_id = inOutLog.id.toLong(),
            car_id = inOutLog.car.id.toInt(),
            license_number = inOutLog.car.number,
            parking_lot_id = inOutLog.parkingLot.id.toInt(),
            origin = gps,
            autopay_card_key = passUserInfo.cardKey,
            payment_method_type = passUserInfo.paymentMethodType,
            arrival_at = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
                .apply { timeZone = TimeZone.getTimeZone("UTC") }
                .format(
                    Date(
                        System.currentTimeMillis()
                    )
                )
        )
        viewModel.createPickUseCase(createPickRequest).handleApi(
            onSuccess = {
                viewModel.loadJob =
                    viewModel.awaitCreatePickUntilCanceled(it?.bookingId) {
                        // Only a non-null result triggers navigation to the booking page with its
                        // id.
                        if (null != it) {
                            viewModel.updateUiEvent(ParkingDeepLinkViewModel.ParkingEvent.MoveBookingPage(it.id))
                            return@awaitCreatePickUntilCanceled
                        }
                    }
            },
            onApiError = ApiErrorShowLambda(viewModel),
            onError = ApiErrorShowRetryLambda(viewModel)
        )
    }
}
