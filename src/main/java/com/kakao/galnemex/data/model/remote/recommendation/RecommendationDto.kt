/*
 * One recommended place from the remote layer, with its coordinates and place type.
 */
package com.kakao.galnemex.data.model.remote.recommendation

data class RecommendationDto(
    val name: String,
    val address: String,
    val place_id: String,
    val lat: Double,
    val lng: Double,
    val place_type: String
)
