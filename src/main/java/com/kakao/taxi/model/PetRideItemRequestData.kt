/*
 * Pairs ride-option update data with ride items; neither may be null.
 */
package com.kakao.taxi.model

data class PetRideItemRequestData(
    val requestRideOptionsUpdateData: RequestRideOptionsUpdateData,
    val rideItems: RideItems
)
