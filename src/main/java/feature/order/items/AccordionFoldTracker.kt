/*
 * Logs an analytics event when an item-list accordion is collapsed or expanded. Each event name
 * joins three parts with no separator: the shared prefix, then the accordion's section name, then
 * the collapsed or expanded action.
 */
package feature.order.items

import analytics2.AnalyticsEvent
import logistics.common.LogisticsTiaraEventLogger

object AccordionFoldTracker : LogisticsTiaraEventLogger() {

    fun onLargeItemFoldChanged(isCollapsed: Boolean) {
        // The if-expression picks only the final action suffix, so each name ends in exactly one
        // action.
        val eventName = TIARA_EVENT_NAME_PREFIX + TIARA_EVENT_LARGE_ITEM_ACCORDION_NAME +
                if (isCollapsed) TIARA_EVENT_ACTION_NAME_COLLAPSED else TIARA_EVENT_ACTION_NAME_EXPANDED
        val tiaraEvent = AnalyticsEvent.TiaraEvent(eventName)
        logTiaraEvent(tiaraEvent)
    }

    fun onQuickItemFoldChanged(isCollapsed: Boolean) {
        val eventName = TIARA_EVENT_NAME_PREFIX + TIARA_EVENT_QUICK_ITEM_ACCORDION_NAME +
                if (isCollapsed) TIARA_EVENT_ACTION_NAME_COLLAPSED else TIARA_EVENT_ACTION_NAME_EXPANDED
        // Unlike the large-item path, this passes the bare name instead of building a TiaraEvent
        // first.
        logTiaraEventName(eventName)
    }

    private const val TIARA_EVENT_NAME_PREFIX = "퀵_맵뷰홈_상품리스트팝업_"
    private const val TIARA_EVENT_ACTION_NAME_COLLAPSED = "닫음"
    private const val TIARA_EVENT_ACTION_NAME_EXPANDED = "펼침"
    private const val TIARA_EVENT_LARGE_ITEM_ACCORDION_NAME = "다마스・라보・1톤_"
    private const val TIARA_EVENT_QUICK_ITEM_ACCORDION_NAME = "소형차_"

}
