/*
 * Carries one recommendation result: the searched place, its lots, the camera points framing them,
 * and flags for search and free-parking filtering.
 */
package com.kakao.parking.domain.model

import com.kakao.t.library.locationsearch.model.Coordinate
import com.kakao.vectormap.LatLng

data class RecommendData(
    val searchName: String,
    val destination: Coordinate,
    val type: Type?,
    val placeData: PlaceData?,
    val parkingLots: List<RecommendParkingLot>,
    val parkingLotsCameraPoint: Array<LatLng>,
    val isSearchResult: Boolean = false,
    val isFilteredByFreeParking: Boolean = false,
    val exceptionMessage: String? = null,
) {
    /**
     * Each constant is a single shared instance, so assigning its mutable value affects every use
     * of that constant.
     */
    enum class Type(var value: String? = null) {
        CURRENT(),
        POPULAR(),
        DEEPLINK();
    }
}
