/*
 * Builds display strings for fares and travel times. Both getFareStr overloads treat a null, zero
 * or negative fare as free; otherwise they group thousands and pass the text to getKrwFareStr,
 * which picks the plain or approximate won template. getSpendTimeStrFromSec rounds seconds up to
 * whole minutes before formatting.
 */
package app.fare

import android.content.Context
import app.resources8.StringIds
import app.ui.util.format
import java.text.DecimalFormat
import kotlin.math.ceil

fun Context.getFareStr(fare: Int?, hasApproxPrefix: Boolean = false): String {
    return if (fare == null || fare <= 0) {
        getString(StringIds.integrated_search_result_fare_free)
    } else {
        val decimalFormat = DecimalFormat("#,###")
        val priceStr = decimalFormat.format(fare)

        getKrwFareStr(priceStr, hasApproxPrefix)
    }
}

fun Context.getKrwFareStr(fareStr: String, hasApproxPrefix: Boolean = false): String {
    val strRes =
        if (hasApproxPrefix) StringIds.integrated_search_approx_won_price else StringIds.integrated_search_won_price

    return format(strRes, this, "price" to fareStr).toString()
}

fun Context.getSpendTimeStrFromSec(seconds: Int, hasTotalPrefix: Boolean = false): String {
    val str = StringBuilder()

    var hour = seconds / 3600
    // Minutes round up, so 3599 seconds gives ceil(59.98) = 60, and the next line carries that
    // into 1 hour 0 minutes.
    var min = ceil((seconds % 3600).toDouble() / 60).toInt()
    if (min == 60) { hour += 1; min = 0 }

    if (hasTotalPrefix) {
        str.append(getString(StringIds.integrated_search_total)).append(" ")
    }

    if (hour > 0) {
        str.append(format(StringIds.base_format_hour, this, "hour" to hour)).append(" ")
    }

    // Minutes appear when nonzero or when there is no hour, so 0 seconds still prints 0 minutes
    // and 7200 seconds prints only hours.
    if (min != 0 || hour == 0) {
        str.append(format(StringIds.base_format_minute, this, "minute" to min))
    }

    return str.toString()
}

fun Context.getFareStr(fare: Double?, hasApproxPrefix: Boolean = false): String {
    if (fare == null || fare <= 0) {
        return getString(StringIds.integrated_search_result_fare_free)
    }

    val decimalFormat = DecimalFormat("#,###.#")
    val priceStr = decimalFormat.format(fare)
    return getKrwFareStr(priceStr, hasApproxPrefix)
}
