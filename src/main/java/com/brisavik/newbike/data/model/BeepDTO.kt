package com.brisavik.newbike.data.model

// 비프음 발생 요청 모델
data class BeepDTO(
    val partner: String  // 파트너 식별자
)
