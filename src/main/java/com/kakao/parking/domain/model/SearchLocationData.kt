/*
 * Immutable holder for one searched location, tagged with its search-history type.
 */
package com.kakao.parking.domain.model

import com.kakao.t.library.locationsearch.model.Coordinate
import com.kakao.t.library.searchhistory.SearchHistoryData

data class SearchLocationData(
    val id: String,
    val location: Coordinate,
    val destinationName: String,
    val address: String,
    val type: SearchHistoryData.Type
)
