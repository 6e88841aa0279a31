/*
 * Holds a commission together with an optional normal surge price and an optional reservation
 * surge price.
 */
package com.kakao.taxi.model

data class RideInfoSurgeData(
    val multiPlatformCommission: MultiPlatformCommission,
    val multiSurgeRideItemPrice: MultiSurgeRideItemPrice? = null,
    val multiSurgeReservationRideItemPrice: MultiSurgeRideItemPrice? = null,
)
