/*
 * Holds two required text fields and two integer fares, recommend_fare and estimated_fare.
 */
package com.kakao.wheel.data.dto.api

data class RecommendedFareDto(
    val title: String,
    val message: String,
    val recommend_fare: Int,
    val estimated_fare: Int
)
