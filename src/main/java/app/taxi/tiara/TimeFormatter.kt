/*
 * Formats durations, clock times and masked names for display, reading the hour and minute unit
 * strings from TaxiPlugin.applicationContext. That context must be available before formatTime,
 * formatTimeWithUnit or getString is called.
 */
package app.taxi.tiara

import app.resources3.StringResourceIds
import app.resources8.StringIds
import app.ui.util.format
import com.kakao.taxi.TaxiPlugin
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TimeFormatter {
    @JvmField
    val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSzzzzz", Locale.getDefault())

    @JvmStatic
    fun formatTime(second: Int): String {
        val hour = format(StringIds.base_format_hour, TaxiPlugin.applicationContext, "hour" to "")
        val minute = format(StringIds.base_format_minute, TaxiPlugin.applicationContext, "minute" to "")

        // Anything under a minute, including zero or negative input, is shown as zero minutes.
        if (second < 60) {
            return "0$minute"
        }
        var formattedTime = ""
        val hours = second / 3600
        // The modulo keeps minutes within 0–59 once whole hours are taken out.
        val minutes = (second / 60) % 60

        if (hours != 0) formattedTime += "${hours}$hour"
        if (minutes != 0) formattedTime += "${minutes}$minute"

        return formattedTime
    }

    //HH<hour> mm<minute>
    @JvmStatic
    fun formatTimeWithUnit(date: Date?): String {
        return date?.let {
            val hour = format(StringResourceIds.taxi_hour, TaxiPlugin.applicationContext, "hour" to "")
            val minute = format(StringResourceIds.taxi_minute, TaxiPlugin.applicationContext, "minute" to "")
            val timeFormat = SimpleDateFormat("HH${hour} mm${minute}", Locale.getDefault())
            timeFormat.format(it)
        } ?: ""
    }

    //HH:mm
    @JvmStatic
    fun formatTimeWithoutUnit(date: Date?): String {
        val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
        return date?.let {
            timeFormat.format(it)
        } ?: ""
    }

    @JvmStatic
    fun getString(resId: Int): String {
        return TaxiPlugin.applicationContext.getString(resId)
    }


    /* 이름을 마스킹 처리한다.
     * 두글자 이면 두번째 글자를 *, 그 외는 첫번째, 마지막 글자를 제외한 글자를 * 처리
     */
    fun maskName(name: String?): String {
        // Null gives an empty string. For "abcd" the loop keeps a and d, giving "a**d", and a
        // one-letter name comes back unchanged.
        var toReturn = ""
        if (name == null) return toReturn
        if (name.length == 2) {
            toReturn = name[0].toString() + "*"
        } else {
            for (i in name.indices) {
                toReturn += if (i == 0 || i == name.length - 1) {
                    name[i]
                } else {
                    "*"
                }
            }
        }
        return toReturn
    }
}
