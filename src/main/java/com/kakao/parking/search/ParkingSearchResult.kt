package com.kakao.parking.search

import com.kakao.parking.data.model.LocationRecommend
import com.kakao.t.library.locationsearch.model.Coordinate
import com.kakao.t.library.locationsearch.model.Pointable

/**
 * The parking lots found around a searched place: the place (its name, point and coordinate),
 * the recommendation around it, whether only free lots were asked for, and the failure of the
 * search, if any.
 */
data class ParkingSearchResult(
    val searchName: String?,
    val destination: Coordinate,
    val destinationInfo: Pointable?,
    val locationRecommend: LocationRecommend?,
    val isFilteredByFreeParking: Boolean = false,
    val exception: Exception? = null,
)
