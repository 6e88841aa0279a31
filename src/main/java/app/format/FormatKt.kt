/*
 * Extension functions that turn durations, distances and fare amounts into display strings, and
 * convert between the core LatLng and Location models and the vector map LatLng. Duration strings
 * fill named placeholders in templates read from the Context, while distance and fare strings are
 * built inline, with fares in Korean units.
 */
package app.format

import android.content.Context
import app.resources6.StringIds
import app.ui.util.DurationUtils
import app.ui.util.toMoneyFormatString
import app.ui.util.format
import com.kakao.t.library.core.model.LatLng
import com.kakao.t.library.core.model.Location
import java.time.Duration

fun Duration.toSecondsFormatString(context: Context): String {
    val format = context.getString(StringIds.sharing_time_format_ss)
    return format.format("ss" to seconds).toString()
}

/**
 * The template depends on which of the day count, hour part and minute part are positive, so 1
 * day, 0 hours and 5 minutes picks the dd_mm template. With no positive day or hour count, the
 * minutes template is used even when mm is 0.
 */
fun Duration.toUsingTimeFormatString(context: Context): String {
    val dd = toDays()
    val hh = DurationUtils.toHoursPartCompat(this)
    val mm = DurationUtils.toMinutesPartCompat(this)
    return when {
        dd > 0 && hh > 0 && mm > 0 -> context.getString(StringIds.sharing_time_format_dd_hh_mm)
            .format("dd" to dd, "hh" to hh, "mm" to mm)
        dd > 0 && hh > 0 && mm == 0 -> context.getString(StringIds.sharing_time_format_dd_hh)
            .format("dd" to dd, "hh" to hh)
        dd > 0 && hh == 0 && mm > 0 -> context.getString(StringIds.sharing_time_format_dd_mm)
            .format("dd" to dd, "mm" to mm)
        dd > 0 && hh == 0 && mm == 0 -> context.getString(StringIds.sharing_time_format_dd)
            .format("dd" to dd)
        hh > 0 && mm > 0 -> context.getString(StringIds.sharing_time_format_hh_mm).format("hh" to hh, "mm" to mm)
        hh > 0 && mm == 0 ->  context.getString(StringIds.sharing_time_format_hh)
            .format("hh" to hh)
        else ->  context.getString(StringIds.sharing_time_format_mm)
            .format("mm" to mm)
    }.toString()
}

fun Long.toDistanceString(): String {
    // 999 gives "999m", while 1234 gives "1.2km" with one decimal.
    return if (this < 1000) "${this}m" else String.format("%.1fkm", this / 1000f)
}

fun Int.toInsuranceFareString() = toLong().toInsuranceFareString()

fun Long.toInsuranceFareString(): String {
    if (this < 10000) {
        return this.toMoneyFormatString() + "원"
    }
    // From 10000 up, only the 억 (100000000) and 만 (10000) parts are kept and any remainder below
    // 10000 is dropped, so 123450000 gives "1억 2345만 원".
    val eok = this / 100000000L
    val eokStr = if (eok == 0L) "" else "${eok}억 "
    val man = (this % 100000000L) / 10000
    val manStr = if (man == 0L) "" else "${man}만 "

    return eokStr + manStr + "원"
}

fun LatLng.toVectorMapLatLng(): com.kakao.vectormap.LatLng = com.kakao.vectormap.LatLng.from(lat, lng)


fun Location.toVectorMapLatLng(): com.kakao.vectormap.LatLng  = com.kakao.vectormap.LatLng.from(lat, lng)


fun com.kakao.vectormap.LatLng.toLatLng(): LatLng  = LatLng(latitude, longitude)


fun Location.toLatLng(): LatLng = LatLng(lat, lng)
