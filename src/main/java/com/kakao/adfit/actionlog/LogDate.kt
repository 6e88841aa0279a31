package com.kakao.adfit.actionlog

import com.kakao.adfit.util.Clock
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * 날짜형의 액션로그 기준 날짜 클래스입니다.
 *
 * 액션로그 기준 날짜는 한국 시간을 기준으로 하며, 객체 생성 시 기준 날짜의 `00:00:00`으로 변환됩니다.
 * 액션로그 전송을 위해 `yyyy-MM-dd` 형식으로 직렬화됩니다.
 *
 * @property millis `00:00:00`으로 변환된 기준 날짜의 밀리초 정보
 * @property text 기준 날짜의 문자열 정보 (`yyyy-MM-dd`)
 *
 * @internal
 */
internal class LogDate private constructor(
    val millis: Long,
    val text: String
) {

    companion object {

        private fun createDateFormat(): SimpleDateFormat {
            return SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).apply {
                // A fixed GMT+9 offset puts the day boundary at Korean midnight whatever the
                // device zone is. The format's calendar uses this zone as well.
                timeZone = TimeZone.getTimeZone("GMT+9")
            }
        }

        private fun truncateToDay(format: DateFormat, millis: Long): Long {
            // 00:00:00.000으로 변환
            return format.calendar.apply {
                timeInMillis = millis
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }.timeInMillis
        }

        private fun createFromMillis(format: DateFormat, millis: Long): LogDate {
            val truncated = truncateToDay(format, millis)
            // Formats the untruncated millis. Both values fall on the same GMT+9 day, so text
            // matches truncated; 15:00 UTC, for example, is already 00:00 of the next day here.
            val text = format.format(millis)
            return LogDate(truncated, text)
        }

        /**
         * 현재 날짜를 이용한 [LogDate] 객체를 생성합니다.
         */
        fun today(): LogDate {
            val format = createDateFormat()
            return createFromMillis(format, Clock.get().now())
        }

        /**
         * [source] 문자열을 이용한 [LogDate] 객체를 생성합니다.
         *
         * 파라미터의 형식은 `yyyy-MM-dd` 형식을 따라야 합니다.
         */
        @Throws(ParseException::class)
        fun parse(source: String): LogDate {
            val format = createDateFormat()
            val millis = format.parse(source).time
            return createFromMillis(format, millis)
        }

        /**
         * 수신 문자열을 이용한 [LogDate] 객체를 생성합니다.
         *
         * [LogDate.parse]와 다르게 파싱 에러 발생 시 예외를 발생시키지 않고 `null`을 반환합니다.
         * 문자열의 형식은 `yyyy-MM-dd` 형식을 따라야 합니다.
         */
        fun String.parseOrNull(): LogDate? {
            return try {
                parse(this)
            } catch (_: ParseException) {
                null
            }
        }
    }

    /**
     * 해당 날짜가 192시간 이상 지났는지 여부를 반환합니다.
     */
    fun isExpired(): Boolean {
        // 192 h is 691,200,000 ms after the date's GMT+9 midnight. A log is dropped from midnight
        // eight days after its date, so it can still be sent through the seventh day.
        return Clock.get().now() >= (millis + 192 * 60 * 60 * 1000L) // 192시간(8일) 이상 경과
    }

    /**
     * 해당 날짜가 오늘 날짜인지 여부를 반환합니다.
     */
    fun isToday(): Boolean {
        val now = Clock.get().now()
        val start = millis
        val end = millis + (24 * 60 * 60 * 1000L) // 24시간(1일) 이후
        // The range is half-open: exactly the next midnight is no longer today.
        return now in start until end
    }

    override fun equals(other: Any?): Boolean {
        return when {
            // 동일 객체 비교
            other === this -> true

            // LogDate의 text와 비교
            other is LogDate -> other.text == text

            // CharSequence로의 string 비교
            other is CharSequence -> other == text

            else -> false
        }
    }

    /**
     * Hashes only text, to stay consistent with equals, which compares text and also matches a
     * plain CharSequence.
     */
    override fun hashCode(): Int = text.hashCode()

    override fun toString(): String = text
}
