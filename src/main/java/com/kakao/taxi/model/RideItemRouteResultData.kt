/*
 * Pairs one required TaxiMultiRouteRideItemV2 with two optional ones that default to null when not
 * passed.
 */
package com.kakao.taxi.model

data class RideItemRouteResultData(
    val taxiMultiRouteRideItem: TaxiMultiRouteRideItemV2,
    val reservationRouteRideItem: TaxiMultiRouteRideItemV2? = null,
    val reservationRentRouteRideItem: TaxiMultiRouteRideItemV2? = null
)
