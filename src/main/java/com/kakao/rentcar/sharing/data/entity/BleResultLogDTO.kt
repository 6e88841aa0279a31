/*
 * Carries a BLE result log string with the latitude and longitude.
 */
package com.kakao.rentcar.sharing.data.entity

data class BleResultLogDTO(
    val ble_log: String,
    val lat: Double,
    val lng: Double,
)
