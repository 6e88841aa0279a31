/*
 * Declares UI helpers on top of StringProvider: converting a resource to a Uri, showing toasts for
 * a message, string resource or exception, highlight and warning text styling, price formatting
 * from several input types, and string lookup with named substitutions.
 */
package app.result2

import android.net.Uri
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.util.StringProvider

interface UiResources : StringProvider {

    fun toUri(@DrawableRes resId: Int): Uri
    fun toast(message: String?)
    fun toast(@StringRes resId: Int)

    fun toast(exception: Exception)

    fun toHighlightPattern(text: String, isBold: Boolean): CharSequence
    fun toWarningPattern(text: String, isBold: Boolean): CharSequence

    fun toHighlightText(text: String, isBold: Boolean): CharSequence
    fun toWarningText(text: String, isBold: Boolean): CharSequence

    fun replacePriceFormat(price: String): String
    fun toPriceFormat(price: Long): String
    fun toPriceFormat(price: String): String
    fun toPriceFormat(price: Int): String

    fun getString(resId: Int, vararg dictionary: Pair<String, Any>): String
}
