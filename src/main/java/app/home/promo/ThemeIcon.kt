/*
 * Describes one bottom navigation tab's themed icon, with selected and default image URLs.
 */
package app.home.promo

data class ThemeIcon(
    val id: Long,
    val iconCode: ThemeNavbarTab,
    val selectedIconUrl: String,
    val defaultIconUrl: String,
)
