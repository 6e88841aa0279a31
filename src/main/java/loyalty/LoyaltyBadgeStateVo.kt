/*
 * Badge-state row data: premium and normal badge counts, both defaulting to zero.
 */
package loyalty

data class LoyaltyBadgeStateVo(
    val premiumBadgeCount: Int = 0,
    val normalBadgeCount: Int = 0
) : LoyaltyBadgeVo(ViewType.BADGE_STATE)
