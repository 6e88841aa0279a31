/*
 * Two screen modes. The view model starts in LOCATION.
 */
package app.map8

internal enum class ScreenState {
    HOME,
    LOCATION
}
