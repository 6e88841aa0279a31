/*
 * Copies the configuration's locale list into a Kotlin list, keeping its order.
 */
package app.network.headers2

import android.content.Context
import java.util.Locale

fun Context.getLocales(): List<Locale> {
    val locales = this.resources.configuration.locales
    return (0 until locales.size()).map {
        locales.get(it)
    }
}
