package com.kakao.mdrt.data.model.remote

/**
 * 가격 Dto 클래스
 */
data class FareDto(
    val adult: Int,
    val teen: Int,
    val child: Int
)
