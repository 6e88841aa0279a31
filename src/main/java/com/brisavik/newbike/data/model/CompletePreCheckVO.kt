package com.brisavik.newbike.data.model

// 이용 완료 사전 요건 확인 응답 모델
data class CompletePreCheckVO(
    val status: String,           // 상태
    val complete_method: String,  // 완료 방식
    val end_area_type: String?,   // 종료 구역 타입
    val penalty: Long?     // 패널티
)
