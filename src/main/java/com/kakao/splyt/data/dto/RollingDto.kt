/*
 * Groups a type string with an ordered list of image-and-color pairs.
 */
package com.kakao.splyt.data.dto

data class RollingDto(
    val type: String,
    val image_urls_and_text_colors: List<RollingAttrsDto>
)
