/*
 * Builds the Accept-Language header from the app's display language followed by the device
 * locales.
 */
package app.network.header

import android.content.Context
import app.network.interceptor.HeaderProvider
import app.network.headers2.getLocales
import okhttp3.Request
import language.LanguageManager
import java.util.Locale

internal class AcceptLanguageHeaderProvider(
    private val context: Context,
    private val languageProvider: LanguageManager
) :
    HeaderProvider {
    private val headerName = "Accept-Language"
    override val name: String
        get() = headerName

    /**
     * Null locales are dropped, and each remaining one becomes language or language-country.
     * Duplicates are removed with the first occurrence kept. For example, "ko" with device locales
     * ko-KR and ko-KR gives "ko, ko-KR".
     */
    override suspend fun getValue(request: Request): String =
        (listOf(Locale(languageProvider.getDisplayLanguage())) + context.getLocales()).filterNotNull()
            .map {
                var value = it.language
                if (it.country.isNotEmpty()) {
                    value += "-${it.country}"
                }
                value
            }.distinct().joinToString(", ")
}
