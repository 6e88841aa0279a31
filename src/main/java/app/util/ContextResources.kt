/*
 * Adapts an Android Context to the string and temp-image/locale provider interfaces, delegating
 * each call to Context resources or app helpers.
 */
package app.util

import android.content.Context
import androidx.core.content.ContextCompat
import app.ui.util.toKoreanWonString
import app.ui.util.format
import app.network.headers2.getLocales
import java.io.File

class ContextResources(val context: Context) : StringProvider, TempImageAndLocaleProvider {

    override fun getString(resId: Int): String {
        return context.getString(resId)
    }

    override fun getFormatString(
        resId: Int,
        vararg dictionary: Pair<String, Any?>
    ): String {
        // Null values are replaced by empty strings before formatting, so a missing argument
        // renders as nothing rather than as the text null.
        return resId.format(context, *dictionary.map { (key, value) -> key to (value ?: "") }.toTypedArray()).toString()
    }

    override fun getColor(
        resId: Int
    ): Int {
        return ContextCompat.getColor(context, resId)
    }

    override fun getKoreanWonString(
        amount: Long
    ): CharSequence {
        return amount.toKoreanWonString(context)
    }

    override fun createBlankTempImageFile(): File {
        return createAppTempFile(context, ".jpg")
    }

    override val language: String
        get() = context.getLocales().first().language
}
