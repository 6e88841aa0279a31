/*
 * Shows the API error message with the server error code only for a ServerErrException, otherwise
 * null, and always returns true.
 */
package parking.home.ui

import com.brisavik.navi.vertical.common.exception.VerticalApiException

class HandleCancelError(
    private val viewModel: ParkingDeepLinkViewModel,
) {
    suspend operator fun invoke(e: VerticalApiException): Boolean {
        viewModel.showApiErrorByErrorCode(e.message, errorCode = (e as? VerticalApiException.ServerErrException)?.errorCode)
        return true
    }
}
