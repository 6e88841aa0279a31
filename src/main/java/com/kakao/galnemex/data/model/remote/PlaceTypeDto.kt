/*
 * Holds one place type string, compared by value as a data class.
 */
package com.kakao.galnemex.data.model.remote

data class PlaceTypeDto(
    val place_type: String
)
