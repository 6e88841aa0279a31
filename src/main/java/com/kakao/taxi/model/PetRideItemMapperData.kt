/*
 * Groups an optional selected ride item, surge ids and all ride items.
 */
package com.kakao.taxi.model

data class PetRideItemMapperData(
    val selectedRideItem: RideItem?,
    val surgeIds: List<Int>,
    val rideItemList: List<RideItem>
)
