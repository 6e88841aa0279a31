/*
 * Wraps a list of theme-carrying badge records under a single badges field.
 */
package com.kakao.t.library.loyalty.data.model.remote

data class BadgeThemeResponseDto(
    val badges: List<BadgeThemeDto>
)
