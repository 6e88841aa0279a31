/*
 * Holds one badge as decoded from JSON with snake_case keys, including its actions and,
 * recursively, its child badges under sub_badges. Fields with null defaults may be absent from the
 * input, while the others must be present.
 */
package app.loyalty.badge

import java.time.ZonedDateTime
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BadgeDto(
    @SerialName("acquisition")
    val acquisition: Boolean,
    @SerialName("acquisition_from")
    val acquisitionFrom: @Contextual ZonedDateTime? = null,
    @SerialName("actions")
    val actions: List<BadgeActionDto>? = null,
    @SerialName("badge_code")
    val badgeCode: String,
    @SerialName("badge_id")
    val badgeId: Int,
    @SerialName("badge_name")
    val badgeName: String,
    @SerialName("badge_type")
    val badgeType: String,
    @SerialName("description")
    val description: String,
    @SerialName("parent_badge_id")
    val parentBadgeId: Int? = null,
    @SerialName("icon_image_url")
    val iconImageUrl: String,
    @SerialName("lottie_animation_url")
    val lottieAnimationUrl: String,
    @SerialName("sub_badges")
    val subBadges: List<BadgeDto>? = null,
)
