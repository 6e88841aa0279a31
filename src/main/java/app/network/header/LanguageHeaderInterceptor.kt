/*
 * Supplies Accept-Language with only the language code of the first configured locale.
 */
package app.network.header

import android.content.Context
import app.network.interceptor.HeaderProvider
import app.network.headers2.getLocales
import okhttp3.Request

class LanguageHeaderInterceptor(
    private val context: Context
) : HeaderProvider {

    private val headerName: String = "Accept-Language"
    override val name: String get() = this.headerName

    override suspend fun getValue(request: Request): String? {
        // An empty locale list gives null, and a first locale of en-US yields just "en".
        val primaryLanguage = this.context.getLocales().firstOrNull()
        return primaryLanguage?.language
    }
}
