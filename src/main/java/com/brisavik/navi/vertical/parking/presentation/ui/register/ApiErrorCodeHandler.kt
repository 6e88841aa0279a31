package com.brisavik.navi.vertical.parking.presentation.ui.register

import com.brisavik.navi.vertical.common.exception.VerticalApiException

/**
 * View model handler for ApiErrorCode in ParkingPassRegisterViewModel.
 *
 * @param viewModel The view model used to handle the API error.
 */
internal class ApiErrorCodeHandler(
    private val viewModel: ParkingPassRegisterViewModel
) {
    /**
     * Invoke the handler to process the [exception].
     *
     * @param exception The vertical API exception containing the error details.
     *
     * @return A boolean indicating whether the error was handled.
     */
    suspend operator fun invoke(exception: VerticalApiException) = run {
        // Every exception is reported with isFinish = true; only a ServerErrException supplies an
        // errorCode, and any other type passes null.
        viewModel.showApiErrorByErrorCode(
            exception.message,
            isNeedFinish = true,
            errorCode = (exception as? VerticalApiException.ServerErrException)?.errorCode
        )
        // Always true, so every error counts as handled.
        true
    }
}
