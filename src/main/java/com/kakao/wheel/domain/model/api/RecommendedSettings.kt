/*
 * Holds two boolean flags, one for origin and one for destination.
 */
package com.kakao.wheel.domain.model.api

data class RecommendedSettings(
    val origin: Boolean,
    val destination: Boolean
)
