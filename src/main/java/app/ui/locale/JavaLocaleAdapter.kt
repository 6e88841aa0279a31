/*
 * Adapts a java.util.Locale to PlatformLocale by delegating each property, with region mapped to
 * the Java country field.
 */
package app.ui.locale

import java.util.Locale

class JavaLocaleAdapter(val javaLocale: Locale) : PlatformLocale {
    override val language: String get() = javaLocale.language
    override val region: String get() = javaLocale.country
    override val script: String get() = javaLocale.script

    override fun toLanguageTag(): String = javaLocale.toLanguageTag()
}
