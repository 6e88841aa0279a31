/*
 * Models a chosen departure as either the current moment or a fixed future ZonedDateTime, and
 * turns it into display text. FutureTime's companion computes the earliest selectable slot, and
 * isAvailable checks a stored time against it. getDisplayTimeText hands future times to
 * formatDepartureTime, and getDisplayLeaveTimeText wraps that text in a templated string. Each
 * call reads the clock afresh, so results shift with the time of call.
 */
package app.home.items

import android.content.Context
import app.ui.util.formattedTime
import app.ui.util.format
import app.resources8.StringIds
import java.io.Serializable
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Locale

sealed interface DepartureTime : Serializable {
    data object Now : DepartureTime

    class FutureTime(
        val time: ZonedDateTime,
    ) : DepartureTime {
        companion object {
            val fastestTimeAvailable: FutureTime
                get() {
                    val now = ZonedDateTime.now()
                    val minutAfter = now.plusMinutes(30)
                    // Rounds up to the next multiple of ten minutes, and a minute already on a
                    // multiple still adds ten. For example, at 14:03 the shifted 14:33 gets offset
                    // 7 and becomes 14:40, while at 14:00 the shifted 14:30 gets offset 10 and
                    // also becomes 14:40.
                    val nextOffset = minutAfter.minute.let { min ->
                        10 - min % 10
                    }.toLong()

                    // Truncation drops seconds and nanoseconds, so the slot falls on a whole
                    // minute.
                    val nextTime = minutAfter.plusMinutes(nextOffset)
                        .truncatedTo(ChronoUnit.MINUTES)

                    return FutureTime(
                        time = nextTime,
                    )
                }
        }

        fun isAvailable(): Boolean {
            // The stored time is truncated too, so stray seconds on it cannot push an otherwise
            // equal slot below the threshold, which is recomputed on every call.
            val otherTime = time.truncatedTo(ChronoUnit.MINUTES)
            val fastestTim = fastestTimeAvailable.time
            return otherTime >= fastestTim
        }
    }

    /**
     * 호출 시간에 따라 텍스트로 표현
     *  - 당일: 오늘 HH:mm
     *  - 같은 해: MM.dd(E) HH:mm
     *  - 그 외: app.review2.MM.dd(E) HH:mm
     */
    fun getDisplayTimeText(context: Context): CharSequence {
        return when (this) {
            is Now -> {
                val now = ZonedDateTime.now()
                val nowTime = now.formattedTime()
                "${context.getString(StringIds.integrated_search_now)} ($nowTime)"
            }

            is FutureTime -> {
                formatDepartureTime(time, context)
            }
        }
    }

    /**
     * 선택한 기준 출발시간을 알려줌
     */
    fun getDisplayLeaveTimeText(context: Context): CharSequence {
        val leaveTxt = StringIds.integrated_search_standard_time_display_text.format(
            context,
            "time" to getDisplayTimeText(context),
        )

        return leaveTxt
    }

    /**
     * 미래 시간일때만 시간을 넘겨주고
     * 지금 시간일때는 그낭 null을 넘기겠음
     */
    fun getTimeIfFutureOrNull(): ZonedDateTime? {
        return when (this) {
            is Now -> null
            is FutureTime -> time
        }
    }
}

private fun DepartureTime.formatDepartureTime(time: ZonedDateTime, context: Context): String {
    fun ZonedDateTime.formatWith(pattern: String): String =
        this.format(DateTimeFormatter.ofPattern(pattern, Locale.getDefault()))

    val now = ZonedDateTime.now()

    // Compares epoch-day numbers of each time's local date, so the difference counts calendar
    // days, not 24-hour spans, with each side read in its own zone.
    fun ZonedDateTime.dateOfDay() = toLocalDate().toEpochDay()
    val nowDate = now.dateOfDay()
    val targetDate = time.dateOfDay()

    val daysDiff = targetDate - nowDate

    // Only a zero day difference gets the today label. Any other date in the current year, past or
    // future, takes the month-day form, and other years add a two-digit year.
    return when {
        daysDiff == 0L -> "${context.getString(StringIds.base_today)} ${time.formattedTime()}"
        time.year == now.year -> time.formatWith("MM.dd(E) HH:mm")
        else -> time.formatWith("yy.MM.dd(E) HH:mm")
    }
}
