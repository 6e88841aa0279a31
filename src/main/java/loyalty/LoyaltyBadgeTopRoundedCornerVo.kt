/*
 * Top rounded-corner row whose only data is its height.
 */
package loyalty

data class LoyaltyBadgeTopRoundedCornerVo(val height: Int) :
    LoyaltyBadgeVo(ViewType.BADGE_TOP_ROUNDED_CORNER)
