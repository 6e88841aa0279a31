package com.kakao.t.library.favoriteplace.data.model

/**
 * 즐겨찾기 장소 메모 DTO
 */
internal data class FavoritePlaceMemoDto(
    val product_code: String,
    val product_name: String,
    val contents: String
)
