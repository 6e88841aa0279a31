/*
 * Finds the first items entry whose id equals rideItemId, else returns null.
 */
@file:JvmName("TaxiMultiRouteRideItemKt")

package com.kakao.taxi.model

fun TaxiMultiRouteRideItem.getFareFromType(rideItemId: Int): TaxiMultiRouteRideItemFareList? {
  for (fareType in items) if (rideItemId == fareType.id) return fareType
  return null
}
