/*
 * Error handler that asks the view model to show an API error and always returns true. The
 * exception message becomes the title, and only server errors supply an error code; all other
 * exceptions pass null.
 */
package parking.home.ui

import com.brisavik.navi.vertical.common.exception.VerticalApiException

internal class ApiErrorShowLambda(
    private val viewModel: ParkingDeepLinkViewModel,
) : suspend (VerticalApiException) -> Boolean {

    override suspend fun invoke(exception: VerticalApiException): Boolean {
        viewModel.showApiErrorByErrorCode(
            title = exception.message,
            errorCode = (exception as? VerticalApiException.ServerErrException)?.errorCode,
        )
        return true
    }
}
