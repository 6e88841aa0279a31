/*
 * Pairs a location target with the history entry to show, which may be null.
 */
package app.route.map

import com.kakao.logistics.domain.model.searchhistory.LogisticsSearchHistory

data class ShowAddress(
        val locationTarget: AddressEvent.LocationTarget2,
        val logisticsSearchHistory: LogisticsSearchHistory?)
