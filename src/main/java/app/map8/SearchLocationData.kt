/*
 * Immutable record of one search result: its identifier, coordinate, display name, address and
 * history type.
 */
package app.map8

import com.kakao.t.library.locationsearch.model.Coordinate
import com.kakao.t.library.searchhistory.SearchHistoryData

data class SearchLocationData(
    val id: String,
    val location: Coordinate,
    val destinationName: String,
    val address: String,
    val type: SearchHistoryData.Type
)
