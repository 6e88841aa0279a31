/*
 * Pairs an integer zone id, unlike ParkingZone's string id, with a name and location.
 */
package com.brisavik.newbike.domain.model

data class ParkingZoneRecommendation(
    val parkingZoneId: Int,
    val parkingZoneName: String,
    val location: Location
)
