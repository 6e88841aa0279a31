/*
 * Holds a latitude/longitude pair plus whether a BLE connection succeeded.
 */
package com.kakao.bike.model.api

data class RequestLocation(val lat: Double, val lng: Double, val is_succ_ble_conn: Boolean)
