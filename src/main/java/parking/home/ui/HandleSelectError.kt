/*
 * Displays the error message, passing an error code only from a ServerErrException, else null, and
 * always returns true.
 */
package parking.home.ui

import com.brisavik.navi.vertical.common.exception.VerticalApiException

class HandleSelectError(
    private val viewModel: ParkingDeepLinkViewModel,
) {
    suspend operator fun invoke(e: VerticalApiException): Boolean {
        viewModel.showApiErrorByErrorCode(e.message, errorCode = (e as? VerticalApiException.ServerErrException)?.errorCode)
        return true
    }
}
