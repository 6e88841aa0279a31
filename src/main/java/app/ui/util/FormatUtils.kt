/*
 * Extension functions that turn distances in metres, durations and amounts into display strings,
 * using DecimalFormat patterns and string-resource templates filled by name.
 */
package app.ui.util

import android.content.Context
import app.resources8.StringIds
import java.text.DecimalFormat

fun Int.toDistanceStringForKm(): CharSequence {
    return "${DecimalFormat("##,##0.00").format(this / 1000f)}km"
}

fun Int.toDistanceString(): CharSequence {
    // Values up to 1000 inclusive are shown in metres, so 1000 gives 1000m while 1001 gives
    // 1.00km; negative values take the km branch.
    return if (this in 0..1000) {
        "${this}m"
    } else {
        "${DecimalFormat("##,##0.00").format(this / 1000f)}km"
    }
}

fun Int.toDurationStringForHoursMin(context: Context): CharSequence {
    val inputMinutes = this
    // The receiver is divided by 60 before the checks, so 3700 gives 61, which the else branch
    // renders as 1 hour and 1 minute; anything under 60 shows as 1 minute.
    val minutes = inputMinutes / 60
    return when {
        minutes == 0 -> StringIds.base_format_minute.format(context, "minute" to 1)
        minutes in 1 until 60 -> StringIds.base_format_minute.format(context, "minute" to minutes)
        minutes == 60 -> StringIds.base_format_hour.format(context, "hour" to 1)
        else -> {
            "${StringIds.base_format_hour.format(context, "hour" to minutes/60)} " +
                "${StringIds.base_format_minute.format(context, "minute" to minutes%60)}"
        }
    }
}

fun Int.toKoreanWonString(context: Context): CharSequence {
    return StringIds.base_format_won_price.format(context, "fare" to DecimalFormat("##,###").format(this))
}

fun Long.toKoreanWonString(context: Context): CharSequence {
    return StringIds.base_format_won_price.format(context, "fare" to DecimalFormat("##,###").format(this))
}

val MONEY_FORMAT = DecimalFormat("#,##0")

fun Number.toMoneyFormatString(): String {
    return MONEY_FORMAT.format(this.toLong())
}

/**
 * Same as [Int.format], with the string id as first argument.
 */
fun format(id: Int, context: Context, vararg dictionary: Pair<String, Any>): CharSequence =
    id.format(context, *dictionary)
