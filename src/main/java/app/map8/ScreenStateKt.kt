/*
 * Null-safe mode checks, where null matches neither mode.
 */
package app.map8

internal fun ScreenState?.isHome(): Boolean {
    return this == ScreenState.HOME
}

internal fun ScreenState?.isLocation(): Boolean {
    return this == ScreenState.LOCATION
}
