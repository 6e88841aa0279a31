package app.resource

import android.content.Context
import app.resources7.NaviVerticalStringIds
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateUtils {

    /**
     * The 'Z' is a quoted literal, so it is not read as an offset. Parsers must set the UTC zone
     * themselves, or the time is read as device-local.
     */
    val dbDefault = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"

    /**
     * The offset is read from the string, so a parsed value is the true instant whatever zone the
     * parser holds.
     */
    val dbDefault2 = "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"

    /**
     * No time zone is set, so parsing uses the device default zone. This one instance is shared by
     * every toDateFormatNotUTC call.
     */
    private val notUtcFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.KOREA)

    /**
     * 한국 시간대의 날짜 문자열(yyyy-MM-dd'T'HH:mm:ss)을 UTC(협정 세계시) 기준 문자열로 변환하는 함수
     *
     * @receiver 한국 시간대의 날짜 문자열
     * @return dbDefault 형식의 UTC 날짜 문자열, 실패 시 null 반환
     */
    fun String.convertKstToUtc(): String? {
        return try {
            // 한국 표준시(KST)의 ZoneId 가져오기
            val kstZoneId = ZoneId.of("Asia/Seoul")

            // 협정 세계시(UTC)의 ZoneId 가져오기
            val utcZoneId = ZoneId.of("UTC")

            val str = this

            // Accepts only seconds precision with no offset. Any other shape throws here, and the
            // catch returns null.
            val localDateTime = LocalDateTime.parse(str, DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"))

            val kstZonedDateTime = localDateTime.atZone(kstZoneId)

            // Same instant shifted from +09:00 to UTC. T09:30:00 becomes T00:30:00.000Z, and any
            // time before 09:00 falls on the previous day.
            val utcZonedDateTime = kstZonedDateTime.withZoneSameInstant(utcZoneId)

            // Formatting with dbDefault always writes .000 millis and a literal Z.
            utcZonedDateTime.format(DateTimeFormatter.ofPattern(dbDefault))
        } catch (e: Exception) {
            null
        }

    }

    /**
     * Date 객체를 지정된 형식으로 포매팅하여 문자열로 반환합니다.
     *
     * @receiver 포매팅할 Date 객체
     * @param pattern 포맷 패턴
     * @return 포매팅된 날짜 문자열
     */
    fun Date.format(pattern: String): String {
        val dateFormat = SimpleDateFormat(pattern, Locale.getDefault())
        return dateFormat.format(this)
    }

    /**
     * 데이터베이스 날짜 문자열을 지정된 형식으로 파싱하여 Calendar로 변환합니다.
     *
     * @receiver 파싱할 날짜 문자열
     * @param fromFormat 파싱 포맷 패턴 (기본값: dbDefault)
     * @return 변환된 Calendar 객체, 실패 시 null 반환
     */
    fun String.fromDbDateStringToCalendar(fromFormat: String = dbDefault): Calendar? {
        val sdf = SimpleDateFormat(fromFormat, Locale.KOREA)
        // Without the UTC zone, the literal Z in dbDefault would leave the string read as
        // device-local time.
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        return runCatching {
            val date = sdf.parse(this)
            // toCalendar uses the device default zone, so the Calendar fields are local, not UTC.
            date?.let { it.toCalendar() }
        }.getOrNull()
    }

    /**
     * 데이터베이스 날짜 문자열을 지정된 형식으로 포매팅하여 문자열로 반환합니다.
     *
     * @receiver 포매팅할 날짜 문자열
     * @param format 출력 포맷 패턴 (기본값: "HH:mm")
     * @return 포매팅된 날짜 문자열, 실패 시 null 반환
     */
    fun String.fromDbDateStringToFormatString(format: String = "HH:mm"): String? {
        val sdf = SimpleDateFormat(dbDefault, Locale.KOREA)
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        // The output formatter keeps the device zone, so on a +09:00 device T00:30:00.000Z yields
        // "09:30".
        val formatter = SimpleDateFormat(format, Locale.KOREA)

        return runCatching {
            val date = sdf.parse(this)
            date?.let { formatter.format(it) }
        }.getOrNull()
    }

    /**
     * Date 객체를 "MM.dd(E)" 형식으로 포매팅하여 문자열로 반환합니다.
     * E: 요일의 짧은 형식
     *
     * @param date 포매팅할 Date 객체
     * @return 포매팅된 날짜 문자열
     */
    fun getInTimeFormat(date: Date): String {
        val sdf = SimpleDateFormat("MM.dd(E)", Locale.getDefault())
        return sdf.format(date)
    }

    /**
     * 주어진 Date가 오늘 날짜인지 확인합니다.
     *
     * @receiver 확인할 Date 객체
     * @return 오늘 날짜이면 true, 그렇지 않으면 false
     */
    fun Date.isToday(): Boolean {
        val today = Calendar.getInstance()
        val todayYear = today[Calendar.YEAR]
        val todayMonth = today[Calendar.MONTH] + 1
        val todayDay = today[Calendar.DATE]

        // The same Calendar is reused. Both dates are compared by year, month and day in the
        // device default zone.
        today.time = this
        val dateYear = today[Calendar.YEAR]
        val dateMonth = today[Calendar.MONTH] + 1
        val dateDay = today[Calendar.DATE]

        return (todayYear == dateYear) && (todayMonth == dateMonth) && (todayDay == dateDay)
    }

    /**
     * Date 객체를 Calendar 객체로 변환합니다.
     *
     * @receiver 변환할 Date 객체
     * @return 변환된 Calendar 객체
     */
    fun Date.toCalendar(): Calendar {
        val cal = Calendar.getInstance()
        cal.time = this
        return cal
    }

    /**
     * 날짜/시간 객체를 Date 객체로 변환합니다.
     *
     * @receiver 변환할 날짜/시간 객체
     * @return 변환된 Date 객체
     */
    fun ZonedDateTime.toDate(): Date {
        val cal = Calendar.getInstance()
        val now = ZonedDateTime.now()
        // Calendar months are 0-based, hence month.value - 1. The three-argument set keeps the
        // current hour, minute and second.
        if (now.year == year && now.month.value == month.value && now.dayOfMonth == dayOfMonth) {
            // 오늘이면 현재 시각을 그대로 유지
            cal.set(
                year,
                month.value - 1,
                dayOfMonth
            )
        } else cal.set(year, month.value - 1, dayOfMonth, 0, 0, 0)
        return cal.time
    }

    // 시간대 지정 없이 기기 기본 시간대로 파싱
    fun String.toDateFormatNotUTC(): Date? {
        // Throws ParseException on a mismatched string; callers catch it.
        return notUtcFormat.parse(this)
    }

    /**
     * 시간대 변환 없이 날짜 문자열을 "MM.dd(E)" 형식으로 변환합니다. (UTC 아님)
     *
     * @receiver 변환할 날짜 문자열 (yyyy-MM-dd'T'HH:mm:ss 형식)
     * @param context 문자열 변환에 필요한 Context
     * @return 포매팅된 날짜 문자열
     */
    fun String.toDateFormatStringNotUTC(context: Context): String {
        var resultString = ""
        try {
            // Any parse failure leaves the result as "".
            val date = toDateFormatNotUTC() ?: return ""

            val cal = date.toCalendar()

            // MONTH is 0-based. "00" pads to two digits, so March gives "03".
            val monthFormat =
                DecimalFormat("00").format(cal[Calendar.MONTH] + 1)
            val dayFormat = DecimalFormat("00").format(
                cal[Calendar.DAY_OF_MONTH]
            )
            val dayOfWeekFormat =
                cal[Calendar.DAY_OF_WEEK].toDayOfWeekString(context)

            resultString = "$monthFormat.$dayFormat($dayOfWeekFormat)"
        } catch (e: Exception) {
        }

        return resultString
    }

    /**
     * 오프셋이 포함된 날짜 문자열(dbDefault2 형식)을 "MM.dd(E) HH:mm" 형식으로 반환합니다.
     *
     * @receiver 포매팅할 날짜 문자열
     * @param context 문자열 변환에 필요한 Context
     * @return 포매팅된 날짜 문자열
     */
    fun String.toDateFormatStringKST(context: Context): String {

        // Returns "" when parsing fails. Fields are in the device zone, not the offset in the
        // string.
        val cal =
            fromDbDateStringToCalendar(dbDefault2) ?: return ""
        val monthFormat =
            DecimalFormat("00").format(cal[Calendar.MONTH] + 1)
        val dayFormat = DecimalFormat("00").format(cal[Calendar.DAY_OF_MONTH])
        val dayOfWeekFormat =
            cal[Calendar.DAY_OF_WEEK]?.let { it.toDayOfWeekString(context) }
        val dateStr = "$monthFormat.$dayFormat($dayOfWeekFormat)"
        val hourFormat =
            DecimalFormat("00").format(cal[Calendar.HOUR_OF_DAY])
        val minFormat = DecimalFormat("00").format(cal[Calendar.MINUTE])
        val timeStr = "$hourFormat:$minFormat"

        return "$dateStr $timeStr"
    }

    /**
     * UTC 기준 날짜 문자열(dbDefault 형식)을 "MM.dd(E)" 형식으로 반환합니다.
     *
     * @receiver 포매팅할 날짜 문자열
     * @param context 문자열 변환에 필요한 Context
     * @return 포매팅된 날짜 문자열
     */
    fun String.toDateFormatString(context: Context): String {
        var resultString = ""
        try {
            val cal =
                fromDbDateStringToCalendar() ?: return ""

            val monthFormat =
                DecimalFormat("00").format(cal[Calendar.MONTH] + 1)
            val dayFormat = DecimalFormat("00").format(
                cal[Calendar.DAY_OF_MONTH]
            )
            val dayOfWeekFormat =
                cal[Calendar.DAY_OF_WEEK].toDayOfWeekString(context)

            resultString = "$monthFormat.$dayFormat($dayOfWeekFormat)"
        } catch (e: Exception) {
        }
        return resultString
    }

    /**
     * 날짜 문자열을 "MM.dd(E)" 형식으로 변환하고, 필요 시 "오늘" 또는 "내일" 문자열로 대체하여 반환합니다.
     * 올해 이후의 연도이면 "yy." 접두어를 붙입니다.
     *
     * @receiver 포매팅할 날짜 문자열 (yyyy-MM-dd 형식)
     * @param isFormatted 오늘과 내일을 문자열로 표시할지 여부
     * @param context 문자열 변환에 필요한 Context
     * @return 포매팅된 날짜 문자열
     */
    fun String.toDateFormatStringOnlyDate(
        isFormatted: Boolean,
        context: Context
    ): String {
        var resultString = ""
        try {
            // Expects yyyy-MM-dd. Fewer than three parts or non-numeric parts throw, and the
            // function returns "".
            val dateToken = split("-")

            val day = Calendar.getInstance()
            day.set(
                dateToken[0].toInt(),
                dateToken[1].toInt() - 1,
                dateToken[2].toInt()
            )

            val today = Calendar.getInstance()
            // 두 Calendar 모두 현재 시각을 가지므로 밀리초 차이를 일 단위로 반올림 (윤년, 서머타임 반영)
            val diffDay =
                Math.round((day.timeInMillis - today.timeInMillis) / 86_400_000.0).toInt()

            // Past dates (diffDay below 0) are also shown as today when isFormatted is true.
            resultString  = if (diffDay <= 0 && isFormatted) {
                context.getString(NaviVerticalStringIds.navi_vertical_today)
            } else if (diffDay == 1 && isFormatted) {
                context.getString(NaviVerticalStringIds.navi_vertical_tomorrow)
            } else {
                var preString = ""
                // Only later years get a prefix, so 2031 gives "31.". Earlier years show no year.
                if (day.get(Calendar.YEAR) > today.get(Calendar.YEAR)) {
                    preString = day.get(Calendar.YEAR).toString()
                    preString = preString.substring(
                        preString.length - 2,
                        preString.length
                    ) + "."
                }
                val monthFormat =
                    DecimalFormat("00").format(day[Calendar.MONTH] + 1)
                val dayFormat = DecimalFormat("00").format(
                    day[Calendar.DAY_OF_MONTH]
                )
                val dayOfWeekFormat =
                    day[Calendar.DAY_OF_WEEK].toDayOfWeekString(context)
                preString + "$monthFormat.$dayFormat($dayOfWeekFormat)"
            }
        } catch (e: Exception) {
        }
        return resultString
    }

    /**
     * UTC 기준 날짜 문자열(dbDefault 형식)을 "MM.dd(E) HH:mm" 형식으로 반환합니다.
     *
     * @receiver 포매팅할 날짜 문자열
     * @param context 문자열 변환에 필요한 Context
     * @return 포매팅된 날짜 문자열
     */
    fun String.toDateFormatStringWithTime(context: Context): String {
        var resultString = ""
        try {
            val cal =
                fromDbDateStringToCalendar() ?: return ""
            val monthFormat =
                DecimalFormat("00").format(cal[Calendar.MONTH] + 1)
            val dayFormat = DecimalFormat("00").format(
                cal[Calendar.DAY_OF_MONTH]
            )
            val dayOfWeekFormat =
                cal[Calendar.DAY_OF_WEEK].toDayOfWeekString(context)

            val hourFormat =
                DecimalFormat("00").format(cal[Calendar.HOUR_OF_DAY])
            val minFormat = DecimalFormat("00").format(cal[Calendar.MINUTE])

            resultString =
                "$monthFormat.$dayFormat($dayOfWeekFormat) $hourFormat:$minFormat"
        } catch (e: Exception) {
        }
        return resultString
    }

    /**
     * 요일의 숫자 값을 해당하는 요일 문자열로 변환합니다.
     *
     * @receiver 요일을 나타내는 정수 (1=일요일, 2=월요일, ...)
     * @param context 문자열 변환에 필요한 Context
     * @return 변환된 요일 문자열
     */
    fun Int.toDayOfWeekString(context: Context): String {
        // Follows Calendar.DAY_OF_WEEK, where 1 is SUNDAY. Values outside 1 to 7 give "".
        return when (this) {
            1 -> context.getString(NaviVerticalStringIds.navi_vertical_sunday)
            2 -> context.getString(NaviVerticalStringIds.navi_vertical_monday)
            3 -> context.getString(NaviVerticalStringIds.navi_vertical_tuesday)
            4 -> context.getString(NaviVerticalStringIds.navi_vertical_wednesday)
            5 -> context.getString(NaviVerticalStringIds.navi_vertical_thursday)
            6 -> context.getString(NaviVerticalStringIds.navi_vertical_friday)
            7 -> context.getString(NaviVerticalStringIds.navi_vertical_saturday)
            else -> ""
        }
    }

    fun Date.toDbDefault2String(): String {
        val sdf = SimpleDateFormat(dbDefault2, Locale.getDefault())
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        return sdf.format(this)
    }

    fun Date.toDbDefaultString(): String {
        // Formatted in UTC, so the literal Z in dbDefault matches the real offset.
        val sdf = SimpleDateFormat(dbDefault, Locale.getDefault())
        sdf.timeZone = TimeZone.getTimeZone("UTC")

        return sdf.format(this)
    }

    fun Date.toZonedDateTime() =
        ZonedDateTime.ofInstant(
            toInstant(),
            ZoneId.systemDefault()
        )
}
