/*
 * Serializable envelope that carries one BadgeDto under the JSON key badge.
 */
package app.loyalty.badge

import kotlinx.serialization.Serializable

@Serializable
data class BadgeResponseDto(
    val badge: BadgeDto,
)
