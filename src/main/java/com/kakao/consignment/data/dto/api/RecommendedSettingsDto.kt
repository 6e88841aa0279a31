/*
 * Holds two required flags, one for origin and one for destination.
 */
package com.kakao.consignment.data.dto.api

data class RecommendedSettingsDto(
    val origin: Boolean,
    val destination: Boolean
)
