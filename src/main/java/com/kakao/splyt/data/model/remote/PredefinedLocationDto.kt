/*
 * Remote named place with address, place_id, coordinates and a raw place_type string.
 */
package com.kakao.splyt.data.model.remote

data class PredefinedLocationDto(
    val name: String,
    val address: String,
    val place_id: String,
    val latitude: Double,
    val longitude: Double,
    val place_type: String,
)
