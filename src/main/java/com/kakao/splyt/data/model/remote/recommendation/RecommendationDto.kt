/*
 * Holds one recommended place as received from the remote source, with raw coordinates and a place
 * type string.
 */
package com.kakao.splyt.data.model.remote.recommendation

data class RecommendationDto(
    val name: String,
    val address: String,
    val place_id: String,
    val lat: Double,
    val lng: Double,
    val place_type: String,
)
