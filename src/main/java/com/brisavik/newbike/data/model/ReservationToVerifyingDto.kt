/*
 * Carries a required coordinate pair together with a user pass ID that may be null.
 */
package com.brisavik.newbike.data.model

data class ReservationToVerifyingDto(
    val lat: Double,
    val lng: Double,
    val user_pass_id: String?
)
