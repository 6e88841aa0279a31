/*
 * Logs one analytics event when the user taps to use the quick service again, under a fixed page
 * name. The order type and page name go in as custom props, and the view and cancel types go in as
 * event parameters.
 */
package app.orderdetail.cancelled

import analytics2.AnalyticsEvent
import logistics.common.LogisticsTiaraEventLogger

object QuickAgainTracker : LogisticsTiaraEventLogger() {
    fun onUseQuickAgainClick(
        tiaraOrderType: String,
        tiaraPageType: String,
        tiaraViewType: String,
        tiaraCancelType: String,
    ) {
        val pageParams = mapOf(
            "type" to tiaraOrderType,
            "name" to tiaraPageType,
        )
        val eventParams = mapOf(
            "view_type" to tiaraViewType,
            "cancel_type" to tiaraCancelType,
        )

        logTiaraEvent(AnalyticsEvent.TiaraEvent(page = "퀵_신규호출", parameters = eventParams, customProps = pageParams))
    }
}
