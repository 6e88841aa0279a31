/*
 * Converts a Badge into the normal-badge view object and, only while the badge is unacquired, adds
 * one acquisition step per action. A performed action gets the on check and neutral2 color, and
 * any other action gets the off check and neutral3. Use-count actions with a count above 1 also
 * get a progress suffix.
 */
package loyalty

import app.badge.Badge
import app.badge.BadgeAction
import app.resources8.ColorResources

internal fun Badge.toLoyaltyBadgeNormalVo(): LoyaltyBadgeNormalVo {
    return LoyaltyBadgeNormalVo(
        badgeId = badgeId,
        badgeName = badgeName,
        description = description,
        iconImageUrl = iconImageUrl,
        lottieAnimationUrl = lottieAnimationUrl,
        acquisition = acquisition,
        loyaltyAcquisitionStateList = if (acquisition) {
            // Acquired badges get no step list, whatever their actions are.
            null
        } else {
            // Null actions give a null list, not an empty one, and the steps keep the order of the
            // actions.
            actions?.map { action ->
                val (icon, title, titleTextColor) = when (action.type) {
                    BadgeAction.ActionType.USE_COUNT -> {
                        // A null performCount counts as zero, meaning not performed.
                        if ((action.performCount ?: 0) > 0) {
                            // A performed action shows full progress: count 3 gives "title (3/3)"
                            // whatever progress holds.
                            val title =
                                if (action.count > 1) "${action.title} (${action.count}/${action.count})"
                                else action.title

                            Triple(
                                AcquisitionIcon.DrawableIcon.CheckOnIcon,
                                title,
                                ColorResources.neutral2
                            )
                        } else {
                            // An unperformed action shows its current progress: progress 2 with
                            // count 3 gives "title (2/3)", and a null progress gives 0/3.
                            val title =
                                if (action.count > 1) "${action.title} (${action.progress ?: 0}/${action.count})"
                                else action.title

                            Triple(
                                AcquisitionIcon.DrawableIcon.CheckOffIcon,
                                title,
                                ColorResources.neutral3
                            )
                        }
                    }

                    else -> {
                        // Other action types never get a progress suffix, only the icon and color.
                        if ((action.performCount ?: 0) > 0) {
                            Triple(
                                AcquisitionIcon.DrawableIcon.CheckOnIcon,
                                action.title,
                                ColorResources.neutral2
                            )
                        } else {
                            Triple(
                                AcquisitionIcon.DrawableIcon.CheckOffIcon,
                                action.title,
                                ColorResources.neutral3
                            )
                        }
                    }
                }
                LoyaltyAcquisitionStateVo(
                    icon = icon,
                    description = title,
                    descriptionTextColor = titleTextColor,
                )
            }
        },
    )
}
