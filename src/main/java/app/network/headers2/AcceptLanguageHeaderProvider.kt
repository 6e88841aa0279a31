/*
 * Sends the device locales as Accept-Language, in configured order and joined by ", "; for
 * example, locales en_GB and fr give "en-GB, fr".
 */
package app.network.headers2

import android.content.Context
import okhttp3.Request

internal class AcceptLanguageHeaderProvider(
    private val context: Context,
) : HeaderProvider {
    override val name: String = "Accept-Language"

    override suspend fun getValue(request: Request): String {
        return context.getLocales().joinToString { locale ->
            "${locale.language}" + if (locale.country.isNotEmpty()) "-${locale.country}" else ""
        }
    }
}
