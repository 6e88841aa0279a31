/*
 * Pairs one image_url with its text_color, both non-null strings.
 */
package com.kakao.splyt.dto

data class RollingAttrsDto(
    val image_url: String,
    val text_color: String
)
