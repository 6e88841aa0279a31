/*
 * Shows an API error through the view model's error-code path and always returns true. Only a
 * ServerErrException supplies an error code; any other exception passes null.
 */
package com.brisavik.navi.vertical.parking.presentation.ui.register

import com.brisavik.navi.vertical.common.exception.VerticalApiException

internal class ShowApiErrorFallbackLambda(private val viewModel: ParkingPassRegisterViewModel) {
    suspend operator fun invoke(exception: VerticalApiException): Boolean {
        val message = exception.message
        val e = exception as? VerticalApiException.ServerErrException
        viewModel.showApiErrorByErrorCode(message, errorCode = e?.errorCode)
        return true
    }
}
