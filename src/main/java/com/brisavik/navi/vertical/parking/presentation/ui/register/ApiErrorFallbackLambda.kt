package com.brisavik.navi.vertical.parking.presentation.ui.register

import com.brisavik.navi.vertical.common.exception.VerticalApiException

internal class ApiErrorFallbackLambda(
    private val viewModel: ParkingPassRegisterViewModel,
) : suspend (VerticalApiException) -> Boolean {
    override suspend fun invoke(p1: VerticalApiException): Boolean {
        viewModel.hideProgressOneMinuteWithTimeout()
        // Unlike ApiErrorHandlerLambda, every error keeps the server message and asks to close the
        // pass.
        viewModel.showApiErrorByErrorCode(
            title = p1.message,
            isNeedFinish = true,
            errorCode = (p1 as? VerticalApiException.ServerErrException)?.errorCode,
        )
        return true
    }
}
