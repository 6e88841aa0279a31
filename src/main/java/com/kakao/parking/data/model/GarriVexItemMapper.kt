/*
 * Turns a GarriVex ticket into a GarriVexItem for display. The clock is read once, so the day
 * count and the not-yet-started check use the same instant. The status is chosen in order: a
 * ticket that has not started is WAITING. Otherwise a non-short-term ticket with seven or fewer
 * days left gets a D-n or D-day countdown with an extend message. Anything else is IN_USE.
 * Strings, colours and drawables all come from the injected Context.
 */
package com.kakao.parking.data.model

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.format.DateUtils
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import app.resource2.ColorIds
import com.kakao.taxi.R
import app.res.StringResourceIds
import com.kakao.parking.api.model.GarriVex
import com.kakao.parking.api.model.GarriVexKind
import app.result2.Mapper
import app.ui.util.format
import java.util.Date
import kotlin.math.floor

internal class GarriVexItemMapper(
    private val context: Context
) : Mapper<GarriVex, GarriVexItem> {
    /**
     * Reads the resource string, passes the named pairs to format and returns the result as a
     * plain String.
     */
    private fun getString(resId: Int, vararg dictionary: Pair<String, Any?>): String {
        return context.getString(resId).format(*dictionary).toString()
    }

    private fun getColor(@ColorRes id: Int): Int {
        return ContextCompat.getColor(context, id)
    }

    private fun getDrawable(
        @DrawableRes id: Int
    ): Drawable? {
        return ContextCompat.getDrawable(context, id)
    }

    override fun mapOf(ticket: GarriVex): GarriVexItem {
        val now = System.currentTimeMillis()
        // Whole days left, rounded down, plus one. 30 hours left gives 1 + 1 = 2, shown as D-2. 10
        // hours left gives 0 + 1, shown as D-1.
        val remainingDays = floor((ticket.expiredAt.time - now).toDouble() / DateUtils.DAY_IN_MILLIS).toLong() + 1
        // A future start always gives WAITING, however close the expiry is.
        val status = if (ticket.startAt.after(Date(now))) {
            GarriVexItem.Status(GarriVexItem.Status.Type.WAITING).apply {
                text = getString(StringResourceIds.parking_season_ticket_state_waiting)
                color = getColor(ColorIds.neutral3)
                background = getDrawable(R.drawable.parking_new_home_season_ticket_state_backgroud)
            }
        } else {
            // SHORT_TERM tickets never get a countdown. For the rest, 7 means D-7 is the first
            // countdown shown.
            if (remainingDays <= 7 && ticket.kind != GarriVexKind.SHORT_TERM) {
                // floor rounds negatives down, so a ticket that expired 5 hours ago gives
                // floor(-0.2) + 1 = 0 and lands in the D-day branch, as does exactly zero time
                // left.
                if (remainingDays > 0) {
                    GarriVexItem.Status(GarriVexItem.Status.Type.D_DAY_BEFORE).apply {
                        text = "D-$remainingDays"
                        color = getColor(ColorIds.primary5)
                        background = getDrawable(R.drawable.parking_new_home_season_ticket_state_red_backgroud)
                        message = getString(StringResourceIds.parking_season_ticket_extend_message, Pair("day", remainingDays))
                    }
                } else {
                    GarriVexItem.Status(GarriVexItem.Status.Type.D_DAY).apply {
                        text = "D-day"
                        color = getColor(ColorIds.primary5)
                        background = getDrawable(R.drawable.parking_new_home_season_ticket_state_red_backgroud)
                        message = getString(StringResourceIds.parking_season_ticket_extend_message_day_0)
                    }
                }
            } else {
                GarriVexItem.Status(GarriVexItem.Status.Type.IN_USE).apply {
                    text = getString(StringResourceIds.parking_season_ticket_state_in_use)
                    color = getColor(ColorIds.neutral3)
                    background = getDrawable(R.drawable.parking_new_home_season_ticket_state_backgroud)
                }
            }
        }
        // remainingDays is narrowed from Long to Int here. The same value feeds the D-n label
        // above.
        return GarriVexItem(
            ticket.token,
            ticket.parkingLotName,
            remainingDays.toInt(),
            status,
            ticket.getPeriodWithWDay(context),
            ticket.carNumber,
            ticket
        )
    }
}
