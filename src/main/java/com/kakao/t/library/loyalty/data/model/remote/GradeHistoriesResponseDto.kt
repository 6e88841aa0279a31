package com.kakao.t.library.loyalty.data.model.remote

/**
 * 등급 이력 응답 DTO
 */
data class GradeHistoriesResponseDto(
    val grade_histories: List<GradeHistoryDto>
)
