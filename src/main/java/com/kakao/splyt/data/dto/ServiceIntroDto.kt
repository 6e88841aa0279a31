/*
 * Carries one service introduction's title, body text and image URL.
 */
package com.kakao.splyt.data.dto

data class ServiceIntroDto(
    val title: String,
    val contents: String,
    val image_url: String
)
