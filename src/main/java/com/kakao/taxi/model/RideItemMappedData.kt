/*
 * Bundles five integer lists with a WrappedRideItem list and a RideItem list; as a data class it
 * compares by value and supports copy.
 */
package com.kakao.taxi.model

data class RideItemMappedData(
    val availableRideItemList: List<Int>,
    val reservationRideItemList: List<Int>,
    val reservationRentRideItemList: List<Int>,
    val surgeAbleRideItemList: List<Int>,
    val surgeAbleReservationRideItemList: List<Int>,
    val wrappedRideItem: List<WrappedRideItem>,
    val combinationRideItemList: List<RideItem>
)
