/*
 * Pairs a latitude and longitude with the is_succ_ble_conn boolean flag.
 */
package com.brisavik.newbike.data.model

data class TripLocationDTO(val lat: Double, val lng: Double, val is_succ_ble_conn: Boolean)
