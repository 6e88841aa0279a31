package app.ui.locale

/**
 * The platform's locale as [AppLocale] reads it; [JavaLocaleAdapter] wraps a java.util.Locale.
 */
interface PlatformLocale {
    val language: String

    val region: String

    val script: String

    fun toLanguageTag(): String
}
