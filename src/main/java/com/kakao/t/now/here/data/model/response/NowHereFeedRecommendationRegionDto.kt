package com.kakao.t.now.here.data.model.response

/**
 * 지역 데이터 응답 DTO
 */
data class NowHereFeedRecommendationRegionDto constructor(
    val depth: Int,             // 지역 깊이
    val code: String,           // 지역 코드
    val name: String,           // 지역 이름
    val short_name: String?,          // 지역 약칭
    val full_name: String,      // 지역 전체 이름
    val lat: Double,              // 위도
    val lng: Double               // 경도
)
