/*
 * Two-value enum telling whether the app is in foreground or background.
 */
package app.norlario

enum class AppState { FOREGROUND, BACKGROUND }
