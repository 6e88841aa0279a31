/*
 * Helpers that switch the app's locale in both the JVM and Android configurations.
 */
package app.norlario

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.os.LocaleList
import java.util.Locale

@SuppressLint("NewApi")
fun Configuration.overrideLocale(locale: Locale) {
    // Process-wide side effect: this changes Locale.getDefault for all code, not just this
    // Configuration.
    Locale.setDefault(locale)
    setLocale(locale)

    val localeList = LocaleList(locale)
    LocaleList.setDefault(localeList)
    setLocales(localeList)
}

fun Context.wrap(locale: Locale): Context {
    // A fresh Configuration carries only the locale override into createConfigurationContext.
    val configuration = Configuration()
    configuration.overrideLocale(locale)
    return createConfigurationContext(configuration)
}
