/*
 * Holds a banner's image URL, link URL, background and link type, all nullable.
 */
package com.kakao.wheel.data.dto.api

data class WheelBannerDto(
    val image_url: String?,
    val link_url: String?,
    val background: String?,
    val link_type: String?,
)
