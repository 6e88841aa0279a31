/*
 * Reports any VerticalApiException as a booking error side effect, requesting finish only while
 * hasPendingRefresh is false, and always returns true.
 */
package app.vertical.booking

import com.brisavik.navi.vertical.common.exception.VerticalApiException
import parking.ui.effect.SideEffect

class ApiErrorHandler(private val viewModel: BookingDetailViewModel) :
    suspend (VerticalApiException) -> Boolean {

    override suspend fun invoke(error: VerticalApiException): Boolean {
        viewModel.postActionEvent(
            SideEffect.ShowBookingApiError(needToFinish = !viewModel.hasPendingRefresh),
        )
        return true
    }
}
