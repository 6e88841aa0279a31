/*
 * Suspending error handler that picks a response by the kind of error: a GatewayException whose
 * code maps to RETURN_TO_START_STATION_ONLY opens a dialog whose action calls the booking partner,
 * and every other throwable gets the fallback error toast.
 */
package com.kakao.rentcar.sharing.presentation.use

import app.key.viewmodel.UseViewModel
import app.sharing.dialog.showReturnToStartStationOnlyDialog
import app.sharing.tiara.StationReturnError
import com.kakao.t.library.core.util.exception.GatewayException
import sensor.showFallbackErrorToast

private class ReturnToStartStationOnlyHandler(
    private val viewModel: UseViewModel,
    private val fragment: UseFragment
) : suspend (Throwable) -> Unit {

    override suspend fun invoke(e: Throwable) {
        if (e is GatewayException && StationReturnError.fromValue(e.code) == StationReturnError.RETURN_TO_START_STATION_ONLY) {
            // Suspends until the view model's current state is available, so the partner contact
            // comes from up-to-date booking data.
            val state = viewModel.awaitState()
            val contact = state.booking.partner.contact
            fragment.showReturnToStartStationOnlyDialog(ContactCallAction(fragment, contact))
        } else {
            fragment.showFallbackErrorToast(e)
        }
    }
}
