/*
 * Holds one badge's ownership and display data, and resolves the drawable set for its theme from
 * themeId as soon as it is built.
 */
package app.badge

data class BadgeTheme(
    val badgeId: Int,
    val badgeCode: String,
    val badgeType: BadgeType,
    val badgeName: String,
    val acquisition: Boolean,
    val acquisitionFrom: String?,
    val description: String,
    val iconPackCode: String?,
    val stickerImageUrl: String?,
    val themeIconImageUrl: String?,
    val themeName: String,
    val themeId: Int,
    val badgeThemeType: BadgeThemeType
) {
    /**
     * This is computed once at construction, so a themeId outside BadgeThemeType's ordinal range
     * makes building a BadgeTheme throw.
     */
    val badgeThemeRes: BadgeThemeRes = findBadgeThemeRes(themeId)
}
