/*
 * Reports the driver for a taxi call. If the activity is still alive afterward, it shows a
 * completion toast, moves calls that are not reservations into the retry slot, and returns to taxi
 * home, passing the business group when one exists.
 */
package com.kakao.taxi.ui

import androidx.lifecycle.Lifecycle
import app.retry.TaxiCallRepository
import com.kakao.taxi.model.BizGroup
import com.kakao.taxi.model.TaxiCall
import java.util.concurrent.CancellationException
import app.resources3.StringResourceIds as StringResources
import app.ui.util.toast

internal class ReportDriverCallCoroutine(private val call: TaxiCall, private val activity: RidingActivity) {
    suspend fun reportAndNavigate() {
        // Cancellation is passed on; any other failure ends the flow silently.
        try {
            reportDriver(call.id)
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Throwable) {
            return
        }
        // isAtLeast(CREATED) is false once the activity is destroyed, so no toast or navigation
        // runs on a finished screen.
        if (!activity.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            return
        }
        activity.toast(StringResources.taxi_report_driver_dialog_complete_message)
        // Only calls without a reservation are stored for retry; this happens before the current
        // call is removed.
        if (call.reservation == null) {
            TaxiCallRepository.setRetryCall(call)
            TaxiCallRepository.removeCall()
        }
        val bizGroup: BizGroup? = call.bizGroup
        if (bizGroup != null) {
            // A missing group id or use reason is passed as an empty string.
            activity.goToTaxiHome(bizId = bizGroup.id ?: "", bizUseCode = bizGroup.useReason ?: "")
        } else {
            activity.goToTaxiHome()
        }
    }

    private suspend fun reportDriver(callId: String) {
        TaxiCallRepository.reportDriver(callId)
    }
}
