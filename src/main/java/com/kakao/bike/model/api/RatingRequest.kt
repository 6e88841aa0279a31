/*
 * Wraps a single Float rating point in its own type.
 */
package com.kakao.bike.model.api

data class RatingRequest(
    val point: Float
)
