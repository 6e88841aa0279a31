package com.kakao.t.library.favoriteplace.data.model

/**
 * 즐겨찾기 저장장소 DTO
 *
 * 홈, 회사, 그 외 사용자가 정의한 즐겨찾기 & 즐겨찾기의 최대 저장 가능 갯수를 포함한다
 */
internal data class FavoritePlaceContainerDto(
    val home: FavoritePlaceDto?,
    val office: FavoritePlaceDto?,
    val custom_list: List<FavoritePlaceDto>,
    val max_count: Int?,
)
