/*
 * Sends one fixed event name through the inherited logger whenever onNewCallTooltipShown is
 * called.
 */
package app.orderdetail.ui

import logistics.common.LogisticsTiaraEventLogger

object NewCallTooltipTracker : LogisticsTiaraEventLogger() {
    fun onNewCallTooltipShown() {
        logTiaraEventName("퀵_주문완료_추가호출툴팁")
    }
}
