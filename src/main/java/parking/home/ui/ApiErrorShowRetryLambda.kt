/*
 * Error handler with the same body as ApiErrorShowLambda: it shows the exception message through
 * the view model, adds the error code only for server errors, and always returns true.
 */
package parking.home.ui

import com.brisavik.navi.vertical.common.exception.VerticalApiException

internal class ApiErrorShowRetryLambda(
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
