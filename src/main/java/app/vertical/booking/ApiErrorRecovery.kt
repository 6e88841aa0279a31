/*
 * Posts a booking error side effect for every VerticalApiException, asking to finish only when
 * hasPendingRefresh is false; always returns true.
 */
package app.vertical.booking

import com.brisavik.navi.vertical.common.exception.VerticalApiException
import parking.ui.effect.SideEffect

class ApiErrorRecovery(private val viewModel: BookingDetailViewModel) :
    suspend (VerticalApiException) -> Boolean {

    override suspend fun invoke(error: VerticalApiException): Boolean {
        viewModel.postActionEvent(
            SideEffect.ShowBookingApiError(needToFinish = !viewModel.hasPendingRefresh),
        )
        return true
    }
}
