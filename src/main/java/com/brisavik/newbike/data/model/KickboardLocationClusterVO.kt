/*
 * Describes one cluster by a list of coordinates, with a count that may be null.
 */
package com.brisavik.newbike.data.model

data class KickboardLocationClusterVO(
    val region_id: Int? = null,
    val center_location: List<Double>,
    val count: Int?
)
