/*
 * Sends one Tiara event per tapped search result, putting the index as given into the event name.
 */
package evvevan

import logistics.common.LogisticsTiaraEventLogger

/**
 * 편의점 검색결과 이벤트 로깅 logger
 */
public object SearchResultLogger : LogisticsTiaraEventLogger() {

    public fun onSearchResultItemClick(index: Int) {
        val event = "퀵_주문서작성_편의점택배_검색내역${index}_선택"
        logTiaraEventName(eventName = event)
    }
}
