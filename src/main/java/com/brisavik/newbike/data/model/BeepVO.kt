package com.brisavik.newbike.data.model

// 비프음 발생 응답 모델
data class BeepVO(
    val result_type: String  // 결과 타입
)
