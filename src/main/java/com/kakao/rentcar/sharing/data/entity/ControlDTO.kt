/*
 * Pairs a control action name with latitude, longitude and an is_ble flag.
 */
package com.kakao.rentcar.sharing.data.entity

data class ControlDTO(
    val action: String,
    val lat: Double,
    val lng: Double,
    val is_ble: Boolean
)
