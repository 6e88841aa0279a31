/*
 * Holds one reservation card as received remotely, with type and timestamp kept as raw strings.
 */
package com.kakao.mdrt.data.model.remote

data class ReservationCardDto(
    val name: String,
    val type: String,
    val cardNumber: String,
    val imageUrl: String,
    val isTagged: Boolean,
    val createdAt: String,
)
