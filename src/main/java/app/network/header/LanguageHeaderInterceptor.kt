package app.network.header

import android.content.Context
import app.network.interceptor.HeaderProvider
import app.ui.util.getLocales
import kD.B_2

class LanguageHeaderInterceptor(
    private val context: Context
) : HeaderProvider {

    private val headerName: String = "Accept-Language"
    override fun getName(): String = this.headerName

    override suspend fun getValue(request: B_2): String? {
        // Only the first locale's language code is sent, e.g. "en"; an empty list gives null.
        val primaryLanguage = this.context.getLocales().firstOrNull()
        return primaryLanguage?.language
    }
}
