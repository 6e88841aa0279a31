/*
 * Pairs a RecommendPlace with an integer position; equality covers both fields.
 */
package com.kakao.wheel.domain.model.api

import favorite.RecommendPlace

data class RecommendPlaceWithPosition(
    val place: RecommendPlace,
    val position: Int
)
