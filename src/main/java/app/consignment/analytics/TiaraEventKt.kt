/*
 * Sends every consign Tiara event to the plugin's analytics, after replacing its section name with
 * one fixed constant.
 */
package app.consignment.analytics

import analytics2.AnalyticsEvent
import analytics2.logTiara
import com.kakao.consignment.vertical.ConsignPlugin

// 모든 탁송 티아라 이벤트에 붙는 섹션명
private const val TAXI_TAB_ALL = "탁송"

@Suppress("unused")
fun addNewTiaraEvent(event: AnalyticsEvent.TiaraEvent) {
    event.copy(
        sectionName = TAXI_TAB_ALL,
    ).let {
        ConsignPlugin.analytics.logTiara(it)
    }
}
