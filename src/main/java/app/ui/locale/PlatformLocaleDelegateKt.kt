/*
 * Holds the shared delegate, created once when top-level properties initialize.
 */
package app.ui.locale

val platformLocaleDelegate = createPlatformLocaleDelegate()
