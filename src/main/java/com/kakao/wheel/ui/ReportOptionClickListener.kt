/*
 * Acts on a tap in the report list by its index, then logs the click and closes the report dialog.
 */
package com.kakao.wheel.ui

import app.ui.util.dismissSafely
import app.extension.dismissSafely
import com.kakao.wheel.domain.model.api.isPremiumCall
import app.constants.AppConstants
import app.ui.util.makePhoneCall

class ReportOptionClickListener(private val optionList: ReportOptionList) : (Int) -> Unit {

    override fun invoke(reportIndex: Int) {
        // Only indices 0 to 2 start an action; any other index goes straight to the logging and
        // dismissal below.
        when (reportIndex) {
            0 -> {
                optionList.dialog.activity.showNotMeetDriverDialog(optionList.dialog.call)
            }
            1 -> {
                // Premium calls dial their own number instead of AppConstants.CALL_CENTER.
                val callCenterNumber = if (optionList.dialog.call.isPremiumCall()) {
                    "0000-0000"
                } else AppConstants.CALL_CENTER
                optionList.dialog.activity.makePhoneCall(callCenterNumber)

            }
            2 -> {
                optionList.dialog.activity.callViewModel.getAndShowPoliceType()
            }
        }
        // These two steps run for every index, so the click is logged and the dialog closes even
        // when no branch matched; if reportDialog is null, nothing is dismissed.
        optionList.dialog.activity.callViewModel.sendClickReportEvent(reportIndex)
        optionList.dialog.activity.reportDialog?.dismissSafely()
    }
}
