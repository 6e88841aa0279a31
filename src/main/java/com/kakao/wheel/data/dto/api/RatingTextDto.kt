/*
 * Holds three required non-null strings: a title, content and button title.
 */
package com.kakao.wheel.data.dto.api

data class RatingTextDto(
    val title: String,
    val content: String,
    val button_title: String
)
