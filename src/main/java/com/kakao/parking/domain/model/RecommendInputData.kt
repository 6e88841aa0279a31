/*
 * Sealed input for RecommendDataMapper: a deep link brings its destination, name and lots
 * directly, while a search wraps a ParkingSearchResult plus a flag.
 */
package com.kakao.parking.domain.model

import com.kakao.parking.data.model.ParkingLot
import com.kakao.t.library.locationsearch.model.Coordinate
import com.kakao.parking.search.ParkingSearchResult

sealed class RecommendInputData {
    data class DeepLink(
        val destination: Coordinate,
        val parkingLotName: String,
        val parkingLots: List<ParkingLot>,
    ) : RecommendInputData()

    data class Search(
        val parkingLots: ParkingSearchResult,
        val isSearchResult: Boolean,
    ) : RecommendInputData()
}
