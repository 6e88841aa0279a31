/*
 * Holds a station's id, name, address and coordinates as lat and lng doubles.
 */
package com.kakao.rentcar.sharing.data.entity

data class StationVO(
    val id: String,
    val name: String,
    val address: String,
    val lat: Double,
    val lng: Double
)
