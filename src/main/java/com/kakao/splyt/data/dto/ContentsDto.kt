/*
 * Bundles a URL with original and translated ContentDto, each of which may be null.
 */
package com.kakao.splyt.data.dto

data class ContentsDto(
    val url: String?,
    val original: ContentDto?,
    val translation: ContentDto?
)
