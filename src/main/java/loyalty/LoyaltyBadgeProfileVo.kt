/*
 * Badge-profile row data: profile image, theme resource, optional background color.
 */
package loyalty

data class LoyaltyBadgeProfileVo(
    val profileImage: String?,
    val profileThemeImageRes: Int?,
    val profileBackgroundColor: String? = null
) : LoyaltyBadgeVo(ViewType.BADGE_PROFILE)
