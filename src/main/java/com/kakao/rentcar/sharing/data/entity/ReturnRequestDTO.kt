/*
 * Immutable request naming a station and a parking type, with an optional image URL, floor and
 * memo.
 */
package com.kakao.rentcar.sharing.data.entity

data class ReturnRequestDTO(
    val station_id: String,
    val parking_type: String,
    val parking_image_url: String?,
    val parking_floor: String?,
    val parking_memo: String?
)
