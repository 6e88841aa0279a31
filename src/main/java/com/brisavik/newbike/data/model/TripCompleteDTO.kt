/*
 * Bundles a latitude and longitude with a flag for whether a penalty is accepted.
 */
package com.brisavik.newbike.data.model

data class TripCompleteDTO(val lat: Double, val lng: Double, val accept_penalty: Boolean)
