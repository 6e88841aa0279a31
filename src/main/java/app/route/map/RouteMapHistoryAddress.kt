/*
 * Bundles the last departure entry, possibly null, with the search history list.
 */
package app.route.map

import com.kakao.logistics.domain.model.searchhistory.LogisticsSearchHistory

data class RouteMapHistoryAddress(
        val lastDepartureAddress: LogisticsSearchHistory?,
        val historyAddress: List<LogisticsSearchHistory>)
