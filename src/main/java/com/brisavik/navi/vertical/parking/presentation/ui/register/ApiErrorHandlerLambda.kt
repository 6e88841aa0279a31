/*
 * Maps server error codes in pass registration to error dialogs with no title. 10600 and 10602
 * show their own code, while 10605 shows the dialog for 10600. Any other code, and any exception
 * that is not a server error, shows its message with whatever code it has.
 */
package com.brisavik.navi.vertical.parking.presentation.ui.register

import com.brisavik.navi.vertical.common.exception.VerticalApiException

internal class ApiErrorHandlerLambda(
    private val viewModel: ParkingPassRegisterViewModel,
) : suspend (VerticalApiException) -> Boolean {
    override suspend fun invoke(exception: VerticalApiException): Boolean {
        viewModel.hideProgressOneMinuteWithTimeout()
        when ((exception as? VerticalApiException.ServerErrException)?.errorCode) {
            "10600" -> viewModel.showApiErrorByErrorCode(title = null, errorCode = "10600")
            // 10605 is shown with the same error as 10600
            "10605" -> viewModel.showApiErrorByErrorCode(title = null, errorCode = "10600")
            "10602" -> viewModel.showApiErrorByErrorCode(title = null, errorCode = "10602")
            else -> viewModel.showApiErrorByErrorCode(
                title = exception.message,
                errorCode = (exception as? VerticalApiException.ServerErrException)?.errorCode,
            )
        }
        // Every path returns true, so the caller treats each exception as handled.
        return true
    }
}
