/*
 * Holds a type string and a list of RollingAttrsDto entries.
 */
package com.kakao.splyt.data.model.remote

data class RollingDto(
    val type: String,
    val image_urls_and_text_colors: List<RollingAttrsDto>
)
