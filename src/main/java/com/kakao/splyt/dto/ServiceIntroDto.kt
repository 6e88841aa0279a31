/*
 * Carries one service introduction entry: a title, its text contents and an image URL string.
 */
package com.kakao.splyt.dto

data class ServiceIntroDto(
    val title: String,
    val contents: String,
    val image_url: String
)
