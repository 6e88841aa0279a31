/*
 * Turns a decoded badge into the domain Badge, converting each action with toBadgeAction and
 * parsing the type string into BadgeType. Child badges pass through toSubBadge, which keeps only
 * one level of nesting.
 */
package app.loyalty.badge

import app.badge.Badge
import app.badge.BadgeType

/**
 * The type string is upper-cased before valueOf, so "silver" would look up SILVER; a string with
 * no matching constant throws IllegalArgumentException.
 */
fun BadgeDto.toBadge(): Badge {
    return Badge(
        acquisition = acquisition,
        acquisitionFrom = acquisitionFrom,
        actions = actions?.map { it.toBadgeAction() },
        badgeCode = badgeCode,
        badgeId = badgeId,
        badgeName = badgeName,
        badgeType = BadgeType.valueOf(badgeType.uppercase()),
        description = description,
        parentBadgeId = parentBadgeId,
        iconImageUrl = iconImageUrl,
        lottieAnimationUrl = lottieAnimationUrl,
        subBadges = subBadges?.map { it.toSubBadge() }
    )
}

/**
 * Same copy as toBadge but with subBadges forced to null: for root, child and grandchild, the
 * child keeps no list and the grandchild is dropped.
 */
fun BadgeDto.toSubBadge() : Badge {
    return Badge(
        acquisition = acquisition,
        acquisitionFrom = acquisitionFrom,
        actions = actions?.map { it.toBadgeAction() },
        badgeCode = badgeCode,
        badgeId = badgeId,
        badgeName = badgeName,
        badgeType = BadgeType.valueOf(badgeType.uppercase()),
        description = description,
        parentBadgeId = parentBadgeId,
        iconImageUrl = iconImageUrl,
        lottieAnimationUrl = lottieAnimationUrl,
        subBadges = null
    )
}
