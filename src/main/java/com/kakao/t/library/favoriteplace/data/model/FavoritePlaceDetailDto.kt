package com.kakao.t.library.favoriteplace.data.model

import java.time.ZonedDateTime

/**
 * 즐겨찾기 장소 상세 DTO
 */
internal data class FavoritePlaceDetailDto(
    val id: Long,
    val category_id: String,
    val lat: Double,
    val lng: Double,
    val name: String,
    val address: String?,
    val address_detail: String?,
    val zone_num: String?,
    val contact: String?,
    val nickname: String?,
    val memo_list: List<FavoritePlaceMemoDto>?,
    val created_at: ZonedDateTime,
    val updated_at: ZonedDateTime
)
