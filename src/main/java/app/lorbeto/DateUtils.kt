/*
 * Parses date-time strings with java.text.SimpleDateFormat and formats dates and calendars for
 * display. fromDbDateStringToCalendar is the central parser: it reads in UTC, returns null on a
 * mismatch, and wraps the Date in a Calendar that uses the default time zone.
 * toDateFormatStringKST builds on it and on toDayOfWeekString to produce a short month, day,
 * weekday and time label.
 */
package app.lorbeto

import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateUtils {


    /**
     * A single shared instance with no time zone set, so dateFormat reads times in the default
     * zone.
     */
    private val isoFormat: SimpleDateFormat =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.KOREA)
    private val utcPattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
    private val kstPattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"

    private val dottedPattern = "yyyy.MM.dd'T'HH:mm:ss.SSS"

    /**
     * Unlike the String helpers below, a non-matching string makes parse throw ParseException.
     */
    fun dateFormat(dateStr: String?): Date? {
        return if (dateStr == null) null else isoFormat.parse(dateStr)
    }

    fun Date.format(pattern: String): String {
        return SimpleDateFormat(pattern, Locale.getDefault()).format(this)
    }

    /**
     * The formatter is built outside the try block, so an invalid pattern still throws, while a
     * string that doesn't match the pattern returns null.
     */
    fun String.fromDbDateStringToCalendar(fromFormat: String = utcPattern): Calendar?{
        var calendar: Calendar?
        val format = SimpleDateFormat(fromFormat, Locale.KOREA).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
        try {
            calendar = format.parse(this)?.toCalendar()
        } catch (e: Throwable) {
            calendar = null
        }
        return calendar
    }
    fun String.getCalendarFromKST() : Calendar? {
        return fromDbDateStringToCalendar(kstPattern)
    }
    fun String.getUtcISO8601() : Date? {
        try {
            val format = SimpleDateFormat(dottedPattern, Locale.KOREA).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }
            val date = format.parse(this)

            return date
        } catch(e: Exception) {
            return null
        }
    }
    fun Date.toCalendar(locale: Locale = Locale.getDefault()): Calendar {
        return Calendar.getInstance(locale).apply {
            time = this@toCalendar
        }
    }
    fun String.toDateFormatStringKST(): String {
        // An unparseable string yields "".
        var calendar = fromDbDateStringToCalendar(kstPattern) ?: kotlin.run {
            return ""
        }

        // Calendar.MONTH counts from 0, hence the +1. A Tuesday, 5 March at 14:07 gives "03.05(화)
        // 14:07".
        return DecimalFormat("00").format(calendar[Calendar.MONTH] + 1)  + "." +
        DecimalFormat("00").format(calendar[Calendar.DAY_OF_MONTH]) + "(" +
        calendar[Calendar.DAY_OF_WEEK].toDayOfWeekString() + ") " +
        DecimalFormat("00").format(calendar[Calendar.HOUR_OF_DAY]) + ":" +
        DecimalFormat("00").format(calendar[Calendar.MINUTE])
    }
    /**
     * Turns Calendar weekday constants into one-character Korean day names; any other value gives
     * "".
     */
    fun Int.toDayOfWeekString() : String {
        return when (this) {
            Calendar.SUNDAY -> "일"
            Calendar.MONDAY -> "월"
            Calendar.TUESDAY -> "화"
            Calendar.WEDNESDAY -> "수"
            Calendar.THURSDAY -> "목"
            Calendar.FRIDAY -> "금"
            Calendar.SATURDAY -> "토"
            else -> ""
        }
    }
}
