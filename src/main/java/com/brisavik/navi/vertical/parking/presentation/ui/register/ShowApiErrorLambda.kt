/*
 * Reports the exception's message through showApiErrorByErrorCode and always returns true. The
 * error code is non-null only for a ServerErrException.
 */
package com.brisavik.navi.vertical.parking.presentation.ui.register

import com.brisavik.navi.vertical.common.exception.VerticalApiException

internal class ShowApiErrorLambda(private val viewModel: ParkingPassRegisterViewModel) {
    suspend operator fun invoke(exception: VerticalApiException): Boolean {
        val message = exception.message
        val e = exception as? VerticalApiException.ServerErrException
        viewModel.showApiErrorByErrorCode(message, errorCode = e?.errorCode)
        return true
    }
}
