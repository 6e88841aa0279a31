package com.kakao.parking.extension

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.TypedValue
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * Joins the items into one spannable text, keeping the spans [transform] gives each item.
 */
fun <T> Iterable<T>.joinToSpannable(
    separator: CharSequence = ", ",
    transform: ((T) -> CharSequence)? = null,
): SpannableStringBuilder {
    val builder = SpannableStringBuilder()
    forEachIndexed { index, item ->
        if (index > 0) builder.append(separator)
        builder.append(transform?.invoke(item) ?: item.toString())
    }
    return builder
}

/**
 * A text line for a vertical list (guide lines and the like): [text] in [colorRes] at [textSizeSp],
 * with the given top and bottom margins in dp.
 */
fun createTextView(
    context: Context,
    text: CharSequence,
    @ColorRes colorRes: Int,
    textSizeSp: Float,
    topMarginDp: Int,
    bottomMarginDp: Int,
): TextView {
    val density = context.resources.displayMetrics.density
    return TextView(context).apply {
        this.text = text
        setTextColor(ContextCompat.getColor(context, colorRes))
        setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp)
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT,
        ).apply {
            topMargin = (topMarginDp * density).toInt()
            bottomMargin = (bottomMarginDp * density).toInt()
        }
    }
}
