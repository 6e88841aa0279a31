/*
 * Lists the theme kinds, whose ordinals are the themeIds that findBadgeThemeRes resolves, so
 * reordering them remaps ids.
 */
package app.badge

enum class BadgeThemeType {
    DEFAULT,
    HELLO_RYAN,
    LIFE_OF_CHUNSIK
}
