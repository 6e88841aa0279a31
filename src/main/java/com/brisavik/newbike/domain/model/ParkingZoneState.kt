/*
 * Two flags telling whether a zone is in promotion and inside a service region.
 */
package com.brisavik.newbike.domain.model

data class ParkingZoneState(
    val isInPromotion: Boolean,
    val isServiceRegion: Boolean
)
