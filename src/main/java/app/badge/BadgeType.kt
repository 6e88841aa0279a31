/*
 * Lists the two badge tiers used as BadgeTheme.badgeType.
 */
package app.badge

enum class BadgeType {
    PREMIUM,
    NORMAL
}
