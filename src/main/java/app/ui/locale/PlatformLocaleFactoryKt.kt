/*
 * Returns a new Android-backed delegate on every call.
 */
package app.ui.locale

fun createPlatformLocaleDelegate(): LocaleDelegate = AndroidLocaleDelegate()
