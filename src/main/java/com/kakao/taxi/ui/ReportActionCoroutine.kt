package com.kakao.taxi.ui

import com.kakao.taxi.model.TaxiCall
import app.resources3.StringResourceIds as StringResources
import app.ui.util.toast

/**
 * The report actions of the riding screen's report menu: report the driver, report wrong taxi
 * information, or report to 112 with the chosen emergency type.
 */
internal class ReportActionCoroutine(private val activity: RidingActivity) {

    /** Reports the driver of [call], then leaves the ride (see ReportDriverCallCoroutine). */
    suspend fun reportDriver(call: TaxiCall) {
        ReportDriverCallCoroutine(call, activity).reportAndNavigate()
    }

    /** Sends the checked [reasons] (and any typed [input]) as a problem report of the current call. */
    fun reportIncorrect(reasons: String, input: String) {
        val content = if (input.isEmpty()) reasons else "$reasons $input"
        activity.viewModel.reportProblem(content, BooleanArray(0)) {
            activity.toast(StringResources.taxi_riding_report_incorrect_infos_send_completed)
        }
    }

    /** Asks for the message of the emergency type picked in the 112 list. */
    fun report112(message: String) {
        val type = activity.reportItemViewModel.getSelectedItemType()
        activity.viewModel.getEmergencyMessage(activity.currentCall?.id, type.ifEmpty { message })
    }
}
