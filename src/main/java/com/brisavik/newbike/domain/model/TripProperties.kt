package com.brisavik.newbike.domain.model

/**
 * A model representing info available at the start of the trip.
 */
data class TripProperties(
    val deviceCode: String,
    val isQrCode: Boolean,
    val brand: Brand,
    val pass: Pass?,
)
