/*
 * Holds a longitude and latitude pair as received from the remote side, with no conversion.
 */
package com.kakao.mdrt.data.model.remote

data class LocationDto(
    val longitude: Double,
    val latitude: Double,
)
