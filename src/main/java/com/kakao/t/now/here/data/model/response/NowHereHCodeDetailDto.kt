package com.kakao.t.now.here.data.model.response

/**
 * Entries in shape are nullable, so callers must skip null polygons. Unlike the region DTO, both
 * short names here are non-null; lat and lng are the centre for this depth.
 */
data class NowHereHCodeDetailDto constructor(
    val code: String,
    val code1: String,              // 도시/도, 특/광역시 code
    val code2: String,              // 구
    val code3: String,              // 동
    val depth: Int,                 // 행정동 레벨
    val full_name: String,          // 전체 주소 이름
    val short_name1: String,        // 도시/도, 특/광역시 (축약어)
    val short_name2: String,        // 구 (축약어)
    val lat: Double,                // 해당 level의 지도상 중심점 위도
    val lng: Double,                // 해당 level의 지도상 중심점 경도
    val name: String,               // 현재 해당하는 level의 h-code 행정동 이름
    val name0: String,              // 국가
    val name1: String,              // 도시/도, 특/광역시
    val name2: String,              // 구
    val name3: String,              // 동
    val shape: List<NowHereRegionShapeDto?>,        // 지역의 폴리곤 정보
    val in_use_count: Long,
    val restriction: Boolean
)
