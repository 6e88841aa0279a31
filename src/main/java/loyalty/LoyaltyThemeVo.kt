/*
 * Holds one loyalty theme's display data: identity, optional badge name, acquisition time in epoch
 * milliseconds, three status flags defaulting to false, and image resource values for the icon and
 * four buttons.
 */
package loyalty

data class LoyaltyThemeVo(
    val themeId: Int,
    val themeName: String,
    val badgeName: String?,
    val acquisitionFromTime: Long,
    val isApplied: Boolean = false,
    val isUpdateRequired: Boolean = false,
    val isBadgeRequired: Boolean = false,
    val themeIconImageUrl: String?,
    val themeIconImageRes: Int? = null,
    val profileThemeImageRes: Int?,
    val homeButtonImageRes: Int,
    val bizButtonImageRes: Int,
    val noticeButtonImageRes: Int,
    val myInfoButtonImageRes: Int,
)
