/*
 * Groups theme assets for the top tab animation and bottom navigation icons.
 */
package app.home.promo

data class StartupLazy(
    val themeTopTabLottie: ThemeLottie?,
    val themeBottomNavbarIcons: List<ThemeIcon>,
)
