/*
 * Holds one service introduction entry: a title, its body text and an image URL.
 */
package com.kakao.splyt.domain.model

data class ServiceIntro(
    val title: String,
    val contents: String,
    val imageUrl: String,
)
