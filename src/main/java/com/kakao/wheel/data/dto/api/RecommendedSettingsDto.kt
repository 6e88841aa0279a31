/*
 * Pairs two required flags, one for origin and one for destination.
 */
package com.kakao.wheel.data.dto.api

data class RecommendedSettingsDto(
    val origin: Boolean,
    val destination: Boolean,
)
