/*
 * Carries a required coordinate pair and a cancel type string, none of them nullable and none with
 * defaults.
 */
package com.brisavik.newbike.data.model

data class ReservationCancelDto(
    val lat: Double,
    val lng: Double,
    val cancel_type: String
)
