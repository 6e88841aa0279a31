/*
 * Wraps a PlatformLocale and exposes its language, region, script and tag, resolving parsing and
 * the current locale through platformLocaleDelegate. Equality and hashing both go by the language
 * tag.
 */
package app.ui.locale

class AppLocale(internal val platformLocale: PlatformLocale) {
    companion object {
        /**
         * Takes index 0 of the current list, so that list must not be empty.
         */
        val current: AppLocale get() = platformLocaleDelegate.current[0]
    }

    constructor(languageTag: String) : this(platformLocaleDelegate.parseLanguageTag(languageTag))

    val language: String get() = platformLocale.language

    val region: String get() = platformLocale.region

    val script: String get() = platformLocale.script

    fun toLanguageTag(): String = platformLocale.toLanguageTag()

    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (other !is AppLocale) return false
        if (this === other) return true
        return toLanguageTag() == other.toLanguageTag()
    }

    override fun hashCode(): Int = toLanguageTag().hashCode()

    override fun toString(): String = toLanguageTag()
}
