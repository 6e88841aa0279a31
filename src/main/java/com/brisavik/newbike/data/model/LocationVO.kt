/*
 * Has the same two fields as LocationDTO but is a separate type.
 */
package com.brisavik.newbike.data.model

data class LocationVO(
    val lat: Double,
    val lng: Double
)
