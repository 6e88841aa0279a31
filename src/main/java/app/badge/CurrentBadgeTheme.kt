/*
 * Wraps the active theme id and resolves its drawables at construction, so an out-of-range id
 * throws.
 */
package app.badge

data class CurrentBadgeTheme(
    val themeId: Int
) {
    val badgeThemeRes: BadgeThemeRes = findBadgeThemeRes(themeId)
}
