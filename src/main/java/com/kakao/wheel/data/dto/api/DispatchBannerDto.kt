/*
 * Carries a single nullable banner_type string, so readers must check for null.
 */
package com.kakao.wheel.data.dto.api

data class DispatchBannerDto(
    val banner_type: String?
)
