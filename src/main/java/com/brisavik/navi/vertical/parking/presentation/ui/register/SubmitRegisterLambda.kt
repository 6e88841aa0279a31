/*
 * Registers a new parking pass for the selected car, using the payment method currently selected
 * for the screen, with progress shown for the whole call. Invoking the object collects the payment
 * method id and type, the selected car and the device UUID. It returns early with progress hidden
 * when any of them is null, then builds a RegisterPassRequest and sends it through the view
 * model's use case. On success it picks one of two popups depending on whether POI info data is
 * present; on failure it shows an error keyed by the server error code, remapping some codes.
 */
package com.brisavik.navi.vertical.parking.presentation.ui.register

import app.parking8.handleApi
import com.brisavik.navi.vertical.common.exception.VerticalApiException
import com.brisavik.navi.vertical.parking.presentation.base.ParkingBaseViewModel
import com.brisavik.navi.vertical.parking.presentation.ui.register.ParkingPassRegisterViewModel.PassRegisterUiEvent.ShowPassRegisterSuccessPopup
import com.brisavik.navi.vertical.parking.presentation.ui.register.ParkingPassRegisterViewModel.PassRegisterUiEvent.ShowPassRegisterSuccessPopupFromBridge
import kotlinx.coroutines.CoroutineScope
import pass.request.RegisterPassRequest
import app.runtime.AppRuntime

class SubmitRegisterLambda(
    private val base: ParkingBaseViewModel,
    private val viewModel: ParkingPassRegisterViewModel,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        base.showProgress()
        val paymentMethodId = AppRuntime.delegate.payment.getSelectedPaymentMethodId(
            screenType = viewModel.uiState.paymentScreenType,
        ) ?: run {
            base.hideProgress()
            return
        }
        val paymentMethodType = AppRuntime.delegate.payment.getSelectedPaymentMethodType(
            screenType = viewModel.uiState.paymentScreenType,
        ) ?: run {
            base.hideProgress()
            return
        }
        // Each early exit only hides progress; none of them shows an error to the user.
        val car = viewModel.uiState.selectedCar ?: run {
            base.hideProgress()
            return
        }
        val deviceUuid = AppRuntime.delegate.user.getDeviceUuid() ?: run {
            base.hideProgress()
            return
        }
        // The car id is narrowed with toInt(), and the car number is passed as stored.
        val registerPassRequest = RegisterPassRequest(
            paymentMethodId = paymentMethodId,
            paymentMethodType = paymentMethodType,
            carId = car.id.toInt(),
            carNumber = car.number,
            deviceUuid = deviceUuid,
        )
        viewModel.registerPassUseCase(
            registerPassRequest = registerPassRequest,
        ).handleApi(
            onSuccess = { data ->
                if (viewModel.poiInfoData.value != null) {
                    viewModel.updatePassRegisterUiEvent(
                        ShowPassRegisterSuccessPopupFromBridge(car.identityVerified)
                    )
                } else {
                    viewModel.updatePassRegisterUiEvent(
                        ShowPassRegisterSuccessPopup
                    )
                }
            },
            onApiError = { errorApp ->
                val code = (errorApp as? VerticalApiException.ServerErrException)?.errorCode
                when (code) {
                    "10600" -> {
                        // Codes 10600 and 10602 are shown with a null title, so only the code
                        // drives the message; for example, a ServerErrException carrying 10602
                        // ends here and never reaches the fallback call below.
                        viewModel.showApiErrorByErrorCode(
                            title = null,
                            errorCode = "10600",
                        )
                        // Each listed code returns true at once. Only other codes reach the
                        // fallback, which uses the exception message as title, and that includes a
                        // null code from an exception that isn't a ServerErrException.
                        return@handleApi true
                    }
                    "10602" -> {
                        viewModel.showApiErrorByErrorCode(
                            title = null,
                            errorCode = "10602",
                        )
                        return@handleApi true
                    }
                    // 10605 is shown with the message of 10600
                    "10605" -> {
                        viewModel.showApiErrorByErrorCode(
                            title = null,
                            errorCode = "10600",
                        )
                        return@handleApi true
                    }
                }
                viewModel.showApiErrorByErrorCode(
                    title = errorApp.message,
                    errorCode = code,
                )
                true
            },
            onError = { errorApp ->
                viewModel.showApiErrorByErrorCode(
                    title = errorApp.message,
                    errorCode = (errorApp as? VerticalApiException.ServerErrException)?.errorCode,
                )
                true
            }
        )
        // This runs after handleApi returns, whichever callback ran.
        base.hideProgress()
    }
}
