/*
 * Pairs a required image URL string with a required text color string.
 */
package com.kakao.splyt.data.dto

data class RollingAttrsDto(
    val image_url: String,
    val text_color: String
)
