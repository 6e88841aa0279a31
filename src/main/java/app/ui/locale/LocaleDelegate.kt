/*
 * Platform hooks for the current locale list and language-tag parsing.
 */
package app.ui.locale

interface LocaleDelegate {
    val current: AppLocaleList

    fun parseLanguageTag(languageTag: String): PlatformLocale
}
