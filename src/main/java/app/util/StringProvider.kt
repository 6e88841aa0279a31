/*
 * Abstracts lookup of string and color resources, Won-formatted amounts, and strings filled from
 * named key-value pairs.
 */
package app.util

import androidx.annotation.ColorRes
import androidx.annotation.StringRes

/**
 * Interface to provide String resources
 */
interface StringProvider {
    fun getString(@StringRes resId: Int): String

    fun getKoreanWonString(amount: Long): CharSequence

    fun getFormatString(@StringRes resId: Int, vararg dictionary: Pair<String, *>): String

    fun getColor(@ColorRes resId: Int): Int
}
