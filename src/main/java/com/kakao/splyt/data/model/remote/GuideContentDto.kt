/*
 * Carries one guide text block: a title and its contents.
 */
package com.kakao.splyt.data.model.remote

data class GuideContentDto(
    val title: String,
    val contents: String
)
