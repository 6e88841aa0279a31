/*
 * Two navigation actions, with no data or behaviour of their own.
 */
package app.navigation

enum class NavigationAction {
    SHOW_T_HOME,
    BACK_TO_KAKAOTALK,
}
