/*
 * Serializable wrapper for a response body listing badge DTOs under the "badges" key.
 */
package app.loyalty.badge

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.kakao.t.library.loyalty.data.model.remote.BadgesResponseDto")
data class BadgesResponseDto(
    val badges: List<BadgeDto>,
)
