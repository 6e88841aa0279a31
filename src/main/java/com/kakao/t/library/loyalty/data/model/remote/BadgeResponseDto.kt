/*
 * Wraps exactly one non-null badge record in an outer object.
 */
package com.kakao.t.library.loyalty.data.model.remote

internal data class BadgeResponseDto(
    val badge: BadgeDto,
)
