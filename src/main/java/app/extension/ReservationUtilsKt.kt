/*
 * Builds rows of cancellation-penalty text into a layout and converts reservation times between
 * Date, ZonedDateTime and display strings. addPenaltyInfo fills a GridLayout or LinearLayout from
 * a ReservationProperty, or from ReservationProperty defaults when it is null; checkAfterPenalty
 * reads the same property's cancelPenalty list. The time helpers round a start time up to a
 * 10-minute slot, build today/tomorrow/date labels, and parse incoming strings into the device's
 * time zone.
 */
package app.extension

import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.keyboard.dpToPx
import app.resources8.ColorResources
import app.resources8.StringIds
import app.ui.util.setupAccessibility
import app.ui.util.format
import app.ui.util.toMoneyFormatString
import app.wheel.call.ReserveDate
import com.kakao.wheel.domain.model.api.ReservationProperty
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Date
import java.util.Locale

fun ViewGroup.addPenaltyInfo(
    context: Context,
    reservationProperty: ReservationProperty?
) {
    // Clears earlier rows first so that calling this again on data changes replaces the list
    // instead of appending to it.
    removeAllViews()

    val penaltyInfo =
        reservationProperty?.penaltyInfo ?: ReservationProperty.DEFAULT_PENALTY_INFO
    penaltyInfo.forEachIndexed { index, info ->
        val desc = TextView(context).apply {
            text = info.desc
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F)
            setTextColor(ContextCompat.getColor(context, ColorResources.neutral3))
            isSingleLine = true
            ellipsize = TextUtils.TruncateAt.END
        }

        val fare = TextView(context).apply {
            // Null fare shows "-", 0 shows the no-cancel-fee text, and any other value is
            // formatted as money; the non-zero check must come first so 0 never reaches the money
            // branch.
            text = when {
                info.fare != null && info.fare != 0 ->
                    StringIds.wheel_fare_format.format(
                        context,
                        "fare" to info.fare!!.toMoneyFormatString(),
                    ).toString()

                info.fare == 0 -> context.getString(StringIds.wheel_reserve_no_cancel_fee)
                else -> "-"
            }
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F)
            setTextColor(ContextCompat.getColor(context, ColorResources.neutral2))
        }
        // Only GridLayout and LinearLayout parents are handled; for any other ViewGroup the two
        // TextViews are built but nothing is added.
        when (this) {
            is GridLayout -> {
                // Entry index picks the grid row, so entry 2 lands in row 2 with its description
                // in column 0 and fare in column 1.
                val row = GridLayout.spec(index)
                val startCol = GridLayout.spec(0)
                val endCol = GridLayout.spec(1)
                columnCount = 2
                rowCount = penaltyInfo.size
                // Desc
                val descLayoutParams = GridLayout.LayoutParams(row, startCol).apply {
                    setGravity(Gravity.CENTER_VERTICAL)
                    topMargin = context.dpToPx(8F)
                }

                // Cancel Fee
                val feeLayoutParams = GridLayout.LayoutParams(row, endCol).apply {
                    setGravity(Gravity.END or Gravity.CENTER_VERTICAL)
                    topMargin = context.dpToPx(8F)
                }
                addView(desc, descLayoutParams)
                addView(fare, feeLayoutParams)
            }

            is LinearLayout -> {
                // Each entry gets its own horizontal row: the description takes weight 1 of the
                // leftover width and ellipsizes, while the fare keeps its natural width at the
                // end.
                val horizontalLayout = LinearLayout(this.context).apply {
                    orientation = LinearLayout.HORIZONTAL
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                }
                // Desc
                horizontalLayout.addView(
                    desc,
                    LinearLayout.LayoutParams(
                        0,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        1f
                    ).apply {
                        gravity = Gravity.CENTER_VERTICAL
                        topMargin = context.dpToPx(8F)
                    }
                )

                // Fare
                setGravity(Gravity.END or Gravity.CENTER_VERTICAL)
                horizontalLayout.addView(
                    fare,
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        topMargin = context.dpToPx(8F)
                    }
                )
                // Row is read as one item by accessibility services, e.g. "description fare"
                // instead of two separate stops.
                horizontalLayout.setupAccessibility {
                    it.setContentDescription("${desc.text} ${fare.text}")
                }
                addView(horizontalLayout)
            }
        }
    }
}

fun Date.checkAfterPenalty(reservationProperty: ReservationProperty?): Boolean {
    val cancelPenalty =
        reservationProperty?.cancelPenalty ?: ReservationProperty.DEFAULT_CANCEL_PENALTY
    // Uses the smallest min among the entries; first() throws if the list is empty.
    val min = cancelPenalty.sortedBy { it.min }.first().min

    // Minutes become milliseconds: with min 30 and a reservation at 10:00, this returns true from
    // just after 10:30 onward.
    return this.time + min * 60000L < System.currentTimeMillis()
}

internal fun ZonedDateTime.convertReserveDate(context: Context): ReserveDate {
    // Calendar days ahead of today: 0 today, 1 tomorrow; past or later days use the MM.dd form.
    val diff = ChronoUnit.DAYS.between(ZonedDateTime.now().toLocalDate(), toLocalDate()).toInt()

    val date = when (diff) {
        0 -> context.getString(StringIds.base_today) +
            format(DateTimeFormatter.ofPattern(" (E)", Locale.getDefault()))

        1 -> context.getString(StringIds.base_tomorrow) +
            format(DateTimeFormatter.ofPattern(" (E)", Locale.getDefault()))

        else -> format(DateTimeFormatter.ofPattern("MM.dd (E)", Locale.getDefault()))
    }
    // Time part always uses the 24-hour HH:mm pattern, whatever the date branch chose.
    val hour = format(DateTimeFormatter.ofPattern("HH:mm", Locale.getDefault()))

    return ReserveDate(Date.from(this.toInstant()), date, hour)
}

internal fun Date.formatReserveDate(): String {
    return format("yyyy-MM-dd'T'HH:mm:ssZ")
}

fun ZonedDateTime.getReserveAvailableMinTime(minHours: Long): ZonedDateTime {
    val minuteUnit = 10
    // Rounds up to the next multiple of 10 minutes: at 14:37 ceil is 3, giving 14:40; at 14:40
    // ceil is 0.
    val ceil = if (minute % minuteUnit != 0) minuteUnit - minute % minuteUnit else 0

    // Seconds and nanos are dropped before rounding, and minHours is then added as a number of
    // minutes.
    return this.truncatedTo(ChronoUnit.MINUTES)
        .plusMinutes(ceil.toLong())
        .plusMinutes(minHours)
}

/**
 * String 형식 시간을 디바이스 설정 된 시간으로 변환
 */
fun String.toZonedDateTime(): ZonedDateTime? {
    return try {
        // Keeps the same instant but shifts the wall-clock time: a string ending in +09:00 at
        // 10:00 becomes 01:00 on a UTC device; any parse failure yields null.
        ZonedDateTime.parse(this)
            .withZoneSameInstant(ZoneId.systemDefault())
    } catch (e: Exception) {
        null
    }
}
