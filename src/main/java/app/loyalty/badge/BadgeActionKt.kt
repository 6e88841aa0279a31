/*
 * Maps the JSON badge action to the BadgeAction model, copying fields unchanged except the type
 * string.
 */
package app.loyalty.badge

import app.badge.BadgeAction

fun BadgeActionDto.toBadgeAction(): BadgeAction {
    // The type is uppercased before valueOf, so "abc" is looked up as "ABC"; an unmatched name
    // throws IllegalArgumentException.
    return BadgeAction(
        accumulatedDistance = accumulatedDistance,
        actionCode = actionCode,
        actionId = actionId,
        amount = amount,
        badgeId = badgeId,
        count = count,
        hourFrom = hourFrom,
        hourTo = hourTo,
        performCount = performCount,
        productType = productType,
        progress = progress,
        progressRate = progressRate,
        title = title,
        type = BadgeAction.ActionType.valueOf(type.uppercase()),
        visitedProduct = visitedProduct
    )
}
