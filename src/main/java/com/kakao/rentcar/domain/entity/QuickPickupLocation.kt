/*
 * Holds one quick-pickup spot: an id, a name and its coordinates.
 */
package com.kakao.rentcar.domain.entity

data class QuickPickupLocation(
    val id: Long,
    val name: String,
    val lat: Double,
    val lng: Double
)
