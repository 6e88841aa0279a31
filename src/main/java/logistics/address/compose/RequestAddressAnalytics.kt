/*
 * Sends analytics events through the inherited logTiaraEventName, building each name from the
 * caller's page string plus a fixed suffix, except onContactClick, which picks its page label from
 * isDeparture.
 */
package logistics.address.compose

import logistics.common.LogisticsTiaraEventLogger

internal object RequestAddressAnalytics : LogisticsTiaraEventLogger() {
    fun onCreate(eventPage: String) {
        logTiaraEventName(
            eventName = "$eventPage",
        )
    }

    fun onNextClick(eventPage: String) {
        logTiaraEventName(
            eventName = "${eventPage}_완료",
        )
    }

    fun onCancelClick(eventPage: String) {
        logTiaraEventName(
            eventName = "${eventPage}_취소",
        )
    }

    fun onContactClick(
        isDeparture: Boolean,
    ) {
        // For example, isDeparture true logs 퀵_출발지입력_연락처불러오기.
        val pageName = if (isDeparture) {
            "출발지입력"
        } else {
            "도착지입력"
        }
        logTiaraEventName(
            eventName = "퀵_${pageName}_연락처불러오기",
        )
    }
}
