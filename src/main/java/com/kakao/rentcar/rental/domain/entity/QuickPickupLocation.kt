/*
 * Named pickup point with a numeric id and latitude and longitude coordinates, not parcelable.
 */
package com.kakao.rentcar.rental.domain.entity

data class QuickPickupLocation (
    val id: Long,
    val name: String,
    val lat: Double,
    val lng: Double
)
