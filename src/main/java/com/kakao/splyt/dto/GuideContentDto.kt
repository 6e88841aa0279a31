/*
 * Pairs a title with its contents text, both non-null strings.
 */
package com.kakao.splyt.dto

data class GuideContentDto(
    val title: String,
    val contents: String
)
