/*
 * Provides view and date helpers. One click listener ignores repeat taps while a click is handled,
 * and two text setters apply highlight styling. Date formatters compare against the current clock,
 * choosing a pattern by year and by distance in days from today. A boolean setter toggles
 * visibility.
 */
package app.ui.util2

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.coroutineScope
import app.lorbeto.DateUtils.format
import app.lorbeto.DateUtils.toCalendar
import app.navi.text.applyHighlight
import app.navi.text.applyHighlightBold
import com.kakao.taxi.R as NaviVerticalRes
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.Date

/**
 * The first click launches a coroutine that runs the listener, waits 500 ms, then clears job; any
 * tap while job is non-null is ignored.
 */
fun View.onClickDebounce(onClickListener: View.OnClickListener) {
    var job: Job? = null
    // The scope is looked up at setup. If the view has no lifecycle owner yet, each click looks
    // again, and if none is found the click does nothing.
    val scope = this.findViewTreeLifecycleOwner()?.lifecycle?.coroutineScope

    setOnClickListener {
        job ?: run {
            job = (scope ?: it.findViewTreeLifecycleOwner()?.lifecycle?.coroutineScope)?.launch {
                onClickListener.onClick(it)
                delay(500L)
                job = null
            }
        }
    }
}

fun TextView.setHighlightBoldText(targetText: String?) {
    (targetText ?: return).also {
        text = it.applyHighlightBold(context)
    }
}

fun TextView.setHighlightText(targetText: String?) {
    (targetText ?: return).also {
        text = it.applyHighlight(context)
    }
}

/** 다른 해: yy.MM.dd(E) HH:mm, 오늘/내일: 해당 문구 + HH:mm, 그 외: MM.dd(E) HH:mm */
fun Date.toDateCommonFormat(context: Context): String {
    val thisCalendar = this.toCalendar()
    val todayCalendar = Date(System.currentTimeMillis()).toCalendar()

    return when {
        thisCalendar[Calendar.YEAR] != todayCalendar[Calendar.YEAR] -> {
            this.format("yy.MM.dd(E) HH:mm")
        }
        else -> {
            // This is the day-of-year difference within one year. For example, today on day 100
            // and the date on day 101 gives 1, the tomorrow label. Past days give negatives and
            // use the month/day pattern.
            val diff =
                thisCalendar[Calendar.DAY_OF_YEAR] - todayCalendar[Calendar.DAY_OF_YEAR]
            val todayText = context.getString(NaviVerticalRes.string.navi_vertical_today)
            val tomorrowText = context.getString(NaviVerticalRes.string.navi_vertical_tomorrow)

            when (diff) {
                0 -> "$todayText" + this.format(" HH:mm")
                1 -> "${tomorrowText}" + this.format(" HH:mm")
                else -> {
                    this.format("MM.dd(E) HH:mm")
                }
            }
        }
    }
}

/** 다른 해: yy.MM.dd(E), 오늘/내일: 해당 문구, 그 외: MM.dd(E) */
fun Date.toDateCommonFormatOnlyDate(context: Context): String {
    val thisCalendar = this.toCalendar()
    val todayCalendar = Date(System.currentTimeMillis()).toCalendar()

    return when {
        thisCalendar[Calendar.YEAR] != todayCalendar[Calendar.YEAR] -> {
            this.format("yy.MM.dd(E)")
        }
        else -> {
            val diff =
                thisCalendar[Calendar.DAY_OF_YEAR] - todayCalendar[Calendar.DAY_OF_YEAR]
            val todayText = context.getString(NaviVerticalRes.string.navi_vertical_today)
            val tomorrowText = context.getString(NaviVerticalRes.string.navi_vertical_tomorrow)

            when (diff) {
                0 -> "$todayText"
                1 -> "${tomorrowText}"
                else -> {
                    this.format("MM.dd(E)")
                }
            }
        }
    }
}

fun Date.toDateElectroReviewFormat(context: Context) : String {
    // 경과시간
    val diffTime: Long = System.currentTimeMillis() - this.time
    // Each unit is a separate floor of the elapsed milliseconds. For example, 90 minutes gives
    // diffHour 1 and the hours string, and 25 hours gives diffDay 1 and the full date. A future
    // date makes every value zero or negative and reaches the seconds branch.
    val diffDay: Long = diffTime / (24 * 60 * 60 * 1000)
    val diffHour: Long = diffTime / (60 * 60 * 1000)
    val diffMin: Long = diffTime / (60 * 1000)
    val diffSec: Long = diffTime / 1000

    return when {
        diffDay > 0 -> {
            this.format("yyyy.MM.dd. HH:mm")
        }
        diffHour > 0 -> {
            context.getString(NaviVerticalRes.string.navi_vertical_diff_hours, diffHour)
        }
        diffMin > 0 -> {
            context.getString(NaviVerticalRes.string.navi_vertical_diff_minutes, diffMin)
        }
        else -> {
            context.getString(NaviVerticalRes.string.navi_vertical_diff_seconds, diffSec)
        }
    }
}

/**
 * This uses the same year rule as the formatters above, without today or tomorrow labels and
 * without a time.
 */
fun Date.toOnlyDate(): String {
    val thisCalendar = this.toCalendar()
    val todayCalendar = Date(System.currentTimeMillis()).toCalendar()

    return when {
        thisCalendar[Calendar.YEAR] != todayCalendar[Calendar.YEAR] -> {
            this.format("yy.MM.dd(E)")
        }
        else -> {
            this.format("MM.dd(E)")
        }
    }
}

fun View.visible(visible: Boolean?) {
    // Null counts as false and hides the view with GONE, so it takes no layout space.
    visibility = if (visible == true) View.VISIBLE else View.GONE
}
