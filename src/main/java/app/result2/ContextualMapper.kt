package app.result2

import androidx.annotation.ColorRes
import androidx.annotation.StringRes

/**
 * A [Mapper] that needs strings, colours and price formats while mapping; it reads them through
 * its [contextProvider].
 */
interface ContextualMapper<in I, out O> : Mapper<I, O> {
    val contextProvider: UiResources

    fun getString(@StringRes resId: Int): String = contextProvider.getString(resId)

    fun getString(@StringRes resId: Int, vararg dictionary: Pair<String, Any>): String =
        contextProvider.getString(resId, *dictionary)

    fun getColor(@ColorRes resId: Int): Int = contextProvider.getColor(resId)

    fun toPriceFormat(price: Int): String = contextProvider.toPriceFormat(price)

    fun toPriceFormat(price: Long): String = contextProvider.toPriceFormat(price)

    fun replacePriceFormat(price: String): String = contextProvider.replacePriceFormat(price)
}
