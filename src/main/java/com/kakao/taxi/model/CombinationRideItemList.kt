/*
 * Wraps a list of RideItem values in one object.
 */
package com.kakao.taxi.model

data class CombinationRideItemList(
    val combinationRideItemList: List<RideItem>
)
