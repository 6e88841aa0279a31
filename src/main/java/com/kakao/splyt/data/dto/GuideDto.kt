/*
 * Pairs a list of product guide contents with an optional card guide.
 */
package com.kakao.splyt.data.dto

data class GuideDto(
        val product: List<GuideContentDto>,
        val card: GuideContentDto?
)
