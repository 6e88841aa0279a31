/*
 * Holds an image URL and a text color, both as raw strings.
 */
package com.kakao.splyt.data.model.remote

data class RollingAttrsDto(
    val image_url: String,
    val text_color: String
)
