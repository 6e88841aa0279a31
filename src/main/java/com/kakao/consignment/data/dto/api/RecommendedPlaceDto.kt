package com.kakao.consignment.data.dto.api

import java.util.Date

// ============================================================
// 추천/기타
// ============================================================

data class RecommendedPlaceDto(
    val type: String,
    val sub_type: String?,
    val lat: Double,
    val lng: Double,
    val name: String,
    val address: String?,
    val place_id: Int?,
    val place_type: String?,
    val date_time: Date?,
    val t_place_category_code: String?,
    val phone_number: String,
    val additional_info: String?
)
