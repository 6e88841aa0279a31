package com.kakao.japantaxi.data.model.policy

/**
 * Coordinates are plain Doubles, and nothing here checks their range.
 */
data class GateData(
        val name: String, // 출구 명칭
        val latitude: Double, // 위도
        val longitude: Double // 경도
)
