/*
 * Builds a context whose resources use a given locale.
 */
package app.util2

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.os.LocaleList
import java.util.Locale

fun Context.wrap(locale: Locale): Context {
    val config = Configuration()
    // This also replaces the process-wide default Locale and LocaleList, not only this
    // configuration.
    config.overrideLocale(locale)

    // Every other setting comes from a blank Configuration.
    return createConfigurationContext(config)
}

@SuppressLint("NewApi")
fun Configuration.overrideLocale(locale: Locale) {
    Locale.setDefault(locale)
    setLocale(locale)
    val localeList = LocaleList(locale)
    LocaleList.setDefault(localeList)
    setLocales(localeList)
}
