/*
 * Holds no-parking areas, each inner list being one area's sequence of Locations.
 */
package com.brisavik.newbike.domain.model

data class KickboardDestinationRegion(
    val noParking: List<List<Location>>,
)
