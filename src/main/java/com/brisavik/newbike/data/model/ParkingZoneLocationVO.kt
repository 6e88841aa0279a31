/*
 * Wraps a nullable ParkingZoneVO list that defaults to empty when omitted.
 */
package com.brisavik.newbike.data.model

data class ParkingZoneLocationVO(
    val parking_zones: List<ParkingZoneVO>? = emptyList()
)
