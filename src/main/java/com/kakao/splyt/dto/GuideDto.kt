/*
 * Groups a list of product guide entries with an optional card entry.
 */
package com.kakao.splyt.dto

data class GuideDto(
    val product: List<GuideContentDto>,
    val card: GuideContentDto?
)
