/*
 * Serializable wrapper for a response body carrying badge theme DTOs under the "badges" key.
 */
package app.loyalty.badge

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.kakao.t.library.loyalty.data.model.remote.BadgeThemeResponseDto")
data class BadgeThemeResponseDto(
    val badges: List<BadgeThemeDto>,
)
