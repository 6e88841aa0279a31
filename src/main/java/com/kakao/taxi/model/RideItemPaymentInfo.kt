/*
 * Groups three nullable payment-related objects, so any one may be absent and needs a null check
 * before use.
 */
package com.kakao.taxi.model

data class RideItemPaymentInfo(
    val taxiMultiRouteRideItemFareList: TaxiMultiRouteRideItemFareList?,
    val multiPlatformCommission: MultiPlatformCommissionItem?,
    val multiSurgeRideItemPrice: MultiSurgeRideItemPriceItem?
)
