/*
 * Shows the destination-approach notice on the riding screen, chooses its text from the current
 * call, and schedules it to hide after pollIntervalMillis.
 */
package com.kakao.taxi.ui

import android.view.View
import app.resources3.StringResourceIds as StringResources
import com.kakao.taxi.TaxiPlugin
import push.DestinationMessageEvent
import app.ui.util.setThrottledOnClickListener
class NoticeShowAction(
    private val messageEvent: DestinationMessageEvent,
    private val activity: RidingActivity,
) {
    fun show() {
        // Outside booking mode the event is dropped and nothing is shown or scheduled.
        if (!activity.bookingMode) return
        activity.viewBinding.rlNotice.visibility = View.VISIBLE
        // The close listener is set again on each event and hides the bar at once.
        activity.viewBinding.ivNoticeClose.setThrottledOnClickListener { HideNoticeClick(activity)(it) }
        // Robot calls show the pushed message when there is one; everything else uses the default text.
        activity.viewBinding.tvNotice.text = activity.currentCall?.let {
            if (it.isRobotCall() && messageEvent.message.isNotEmpty()) {
                messageEvent.message
            } else {
                activity.getString(StringResources.taxi_push_destination_approach)
            }
        } ?: activity.getString(StringResources.taxi_push_destination_approach)
        // HideNoticeRunnable checks bookingMode again when it runs, so a notice left over after
        // booking ends is not hidden by it.
        TaxiPlugin.handler.postDelayed(HideNoticeRunnable(activity), activity.pollIntervalMillis)
    }
}
