/*
 * Registers a pass and creates a pick for the on-site parking log in one request. The result is
 * then passed to the create-pick, API-error and fallback handlers.
 */
package com.brisavik.navi.vertical.parking.presentation.ui.register

import app.parking8.handleApi
import com.brisavik.navi.vertical.parking.presentation.ui.register.ParkingPassRegisterViewModel.OnSiteInfo
import kotlinx.coroutines.CoroutineScope
import app.parking.request.RegisterPassAndCreatePickRequest
import app.runtime.AppRuntime

internal class RegisterPassLambda(
    private val viewModel: ParkingPassRegisterViewModel,
    private val onSiteInfo: OnSiteInfo
) {
    suspend operator fun CoroutineScope.invoke() {
        // Each of these four lookups returns early on null. A missing payment method, payment
        // type, selected car or device id ends the call silently, before any progress is shown.
        val paymentMethodId = AppRuntime.delegate.payment.getSelectedPaymentMethodId(viewModel.uiState.paymentScreenType) ?: return
        val paymentMethodType = AppRuntime.delegate.payment.getSelectedPaymentMethodType(viewModel.uiState.paymentScreenType) ?: return
        val selectedCar = viewModel.uiState.selectedCar ?: return
        val deviceId = AppRuntime.delegate.user.getDeviceUuid() ?: return

        val parkingLotId = onSiteInfo.parkingLotId
        val inOutLogId = onSiteInfo.inOutLogId

        // Progress starts only once every required value is present.
        viewModel.showProgressOneMinuteWithTimeout()

        // 값들을 request에 담음

        val carId = selectedCar.id
        val plateNumber = selectedCar.number

        val gps = AppRuntime.delegate.location.currentGpsPoint()
        // Latitude and longitude are joined by a comma; for example, 1.5 and 2.25 give "1.5,2.25".
        val origin = "${gps.latitude},${gps.longitude}"

        val registerInfo = RegisterPassAndCreatePickRequest(
            in_out_log_id = inOutLogId.toLong(),
            car_id = carId.toInt(),
            license_number = plateNumber,
            parking_lot_id = parkingLotId.toInt(),
            origin = origin,
            autopay_card_key = paymentMethodId,
            payment_method_type = paymentMethodType,
            device_uuid = deviceId
        )

        val result = viewModel.registerPassCreatePickUseCase(registerInfo)

        // A successful result with a null body does nothing; a non-null body goes to
        // CreatePickUpLambda.
        result.handleApi(
            onSuccess = { prev -> prev?.let { CreatePickUpLambda(viewModel)(it) } },
            onApiError = ApiErrorHandlerLambda(viewModel),
            onError = ApiErrorFallbackLambda(viewModel),
        )
    }
}
