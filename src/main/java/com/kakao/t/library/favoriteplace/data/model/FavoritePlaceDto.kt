package com.kakao.t.library.favoriteplace.data.model

/**
 * 즐겨찾기 장소 DTO
 */
internal data class FavoritePlaceDto(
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
    val memo: FavoritePlaceMemoDto?,
)
