/*
 * Holds banner state, where is_active is required and type and message may be null.
 */
package com.kakao.wheel.data.dto.api

data class DriverHomeBannerDto(
    val is_active: Boolean,
    val type: String?,
    val message: String?,
)
