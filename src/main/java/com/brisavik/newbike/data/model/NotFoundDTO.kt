/*
 * Holds a lat/lng coordinate and a partner string that may be null.
 */
package com.brisavik.newbike.data.model

data class NotFoundDTO(
    val lat: Double,
    val lng: Double,
    val partner: String?
)
