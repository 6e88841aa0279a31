/*
 * Maps each bottom navigation tab to its string code; NOTIFICATION uses the HISTORY code.
 */
package app.home.promo

enum class ThemeNavbarTab(val value: String) {
    HOME("T_BOTTOM_NAVBAR_HOME"),
    BIZ("T_BOTTOM_NAVBAR_BIZ"),
    NOTIFICATION("T_BOTTOM_NAVBAR_HISTORY"),
    MY_INFO("T_BOTTOM_NAVBAR_INFO"),
    ;
}
