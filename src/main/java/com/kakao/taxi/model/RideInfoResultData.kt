/*
 * Groups ride info results: a required multi-route item and platform commission, plus optional
 * rent items and surge prices left null when absent.
 */
package com.kakao.taxi.model

data class RideInfoResultData(
    val multiTaxiMultiRouteRideItem: TaxiMultiRouteRideItem,
    val standardTaxiMultiRouteRentRideItem: TaxiMultiRouteRideItem? = null,
    val largeTaxiMultiRouteRentRideItem: TaxiMultiRouteRideItem? = null,
    val multiPlatformCommission: MultiPlatformCommission,
    val multiSurgeRideItemPrice: MultiSurgeRideItemPrice? = null,
    val multiSurgeReservationRideItemPrice: MultiSurgeRideItemPrice? = null,
)
