/*
 * Carries one lat and lng pair as doubles.
 */
package com.brisavik.newbike.data.model

data class LocationDTO(
    val lat: Double,
    val lng: Double
)
