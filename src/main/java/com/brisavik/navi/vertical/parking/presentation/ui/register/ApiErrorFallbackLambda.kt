/*
 * Handles API errors in pass registration by hiding the progress indicator and showing the
 * exception message as the title. It adds the server error code when there is one and asks for the
 * screen to finish.
 */
package com.brisavik.navi.vertical.parking.presentation.ui.register

import com.brisavik.navi.vertical.common.exception.VerticalApiException

internal class ApiErrorFallbackLambda(
    private val viewModel: ParkingPassRegisterViewModel,
) : suspend (VerticalApiException) -> Boolean {
    override suspend fun invoke(exception: VerticalApiException): Boolean {
        viewModel.hideProgressOneMinuteWithTimeout()
        viewModel.showApiErrorByErrorCode(
            title = exception.message,
            isNeedFinish = true,
            errorCode = (exception as? VerticalApiException.ServerErrException)?.errorCode,
        )
        return true
    }
}
