/*
 * Holds a type and a list of RollingAttrsDto image/color pairs.
 */
package com.kakao.splyt.dto

data class RollingDto(
    val type: String,
    val image_urls_and_text_colors: List<RollingAttrsDto>
)
