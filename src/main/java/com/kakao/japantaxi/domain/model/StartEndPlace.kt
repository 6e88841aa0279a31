package com.kakao.japantaxi.domain.model

/**
 * Both ends are required; each Place keeps its own source and status.
 */
data class StartEndPlace(
    val pickup: Place,      // Start point 출발지
    val dropOff: Place      // end point 목적지
)
