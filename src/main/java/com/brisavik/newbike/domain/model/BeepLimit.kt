package com.brisavik.newbike.domain.model

// 사용자 삐삐 호출 제한 (n분 / m회, e미터 내에서만 가능)
data class BeepLimit(
    val count: Int, // 호출 제한 횟수
    val minutes: Int, // 호출 시간 제한 (분)
    val maxDistance: Int // 호출 제한 거리
)
