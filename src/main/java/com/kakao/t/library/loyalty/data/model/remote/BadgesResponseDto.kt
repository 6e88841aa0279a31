/*
 * Wraps a list of BadgeDto entries; internal, so visible only inside this module.
 */
package com.kakao.t.library.loyalty.data.model.remote

internal data class BadgesResponseDto(
    val badges: List<BadgeDto>
)
