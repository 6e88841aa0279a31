/*
 * Converts dp to pixels using the display density, truncating the result.
 */
package app.util2

import android.content.Context
import android.util.TypedValue

/**
 * For example, 33dp at density 1.5 gives 49.5, which becomes 49.
 */
fun Context.dpToPx(dp: Float): Int {
    val px = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            resources.displayMetrics)
    return px.toInt()
}

fun Context.dpToPx(dp: Int): Int {
    val px = dpToPx(dp.toFloat())
    return px
}
