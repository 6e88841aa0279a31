/*
 * Holds one badge as read-only data; subBadges nests further Badge values, so badges can form a
 * tree, and equality compares every field.
 */
package app.badge

import java.time.ZonedDateTime

data class Badge(
    val acquisition: Boolean,
    val acquisitionFrom: ZonedDateTime?,
    val actions: List<BadgeAction>?,
    val badgeCode: String,
    val badgeId: Int,
    val badgeName: String,
    val badgeType: BadgeType,
    val description: String,
    val parentBadgeId: Int?,
    val iconImageUrl: String,
    val lottieAnimationUrl: String,
    val subBadges: List<Badge>?
)
