/*
 * Carries a category id, biz-call flag and RideItems; the marker and biz item type default to null
 * when omitted.
 */
package com.kakao.taxi.model

import app.reservation.ServiceMarker

data class RideItemRequestData(
    val categoryId: String,
    val isReservationItem: ServiceMarker? = null,
    val isBizCall: Boolean,
    val bizRideItemType: String? = null,
    val rideItems: RideItems
)
