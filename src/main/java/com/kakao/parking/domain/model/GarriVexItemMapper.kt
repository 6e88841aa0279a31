/*
 * Turns a GarriVex ticket into a GarriVexItem by comparing its start and expiry dates with the
 * current clock. The ticket is classed as waiting, in use, or counting down the last week before
 * expiry. The chosen Status constant then gets its text, color and background from Android
 * resources through the context, plus a message for the countdown states. The period text is built
 * from the ticket, and the remaining fields are copied across unchanged.
 */
package com.kakao.parking.domain.model

import app.res.StringResourceIds
import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import app.resources8.ColorResources
import com.kakao.parking.data.model.GarriVex
import com.kakao.parking.data.model.GarriVexKind
import com.kakao.parking.domain.model.GarriVexItem.Status
import app.result2.Mapper
import app.ui.util.format
import com.kakao.taxi.R
import java.util.Date

class GarriVexItemMapper(private val context: Context) : Mapper<GarriVex, GarriVexItem> {
    private fun getColor(id: Int): Int = ContextCompat.getColor(context, id)

    private fun getDrawable(id: Int): Drawable? = ContextCompat.getDrawable(context, id)

    private fun getString(id: Int, vararg args: Pair<String, Any>) =
            context.getString(id).format(*args).toString()

    override fun mapOf(ticket: GarriVex): GarriVexItem {
        val currentTIme = System.currentTimeMillis()

        // Integer division by the milliseconds in a day truncates toward zero. With 36 hours left
        // this gives 1, with 20 hours it gives 0, and an expiry already passed gives 0 or a
        // negative count.
        val remainingDays = (ticket.expiredAt.time - currentTIme) / (1000 * 60 * 60 * 24)

        val status: Status
        // A start date still in the future wins over every expiry check, so a ticket that has not
        // begun shows as waiting however close its expiry is.
        if (ticket.startAt.after(Date(currentTIme))) {
            // Assigning inside also changes the single WAITING enum instance itself, which every
            // item holding WAITING shares.
            status = Status.WAITING.also {
                it.text = getString(StringResourceIds.parking_season_ticket_state_waiting)
                it.color = getColor(ColorResources.neutral3)
                it.background = getDrawable(R.drawable.parking_new_home_season_ticket_state_backgroud)
            }
        } else if (remainingDays <= 7 && ticket.kind != GarriVexKind.SHORT_TERM) {
            if (remainingDays > 0) {
                status = Status.D_DAY_BEFORE.also {
                    it.text = "D-${remainingDays}"
                    it.color = getColor(ColorResources.primary5)
                    it.background = getDrawable(R.drawable.parking_new_home_season_ticket_state_red_backgroud)
                    // The day count goes into the extend message under the key day, so 3 days left
                    // gives text D-3 and day 3.
                    it.message = getString(StringResourceIds.parking_season_ticket_extend_message, "day" to remainingDays)
                }
            } else {
                // A count of zero or below, which includes tickets already past expiry, shows as
                // D-day.
                status = Status.D_DAY.also {
                    it.text = "D-day"
                    it.color = getColor(ColorResources.primary5)
                    it.background = getDrawable(R.drawable.parking_new_home_season_ticket_state_red_backgroud)
                    it.message = getString(StringResourceIds.parking_season_ticket_extend_message_day_0)
                }
            }
        } else {
            status = Status.IN_USE.also {
                it.text = getString(StringResourceIds.parking_season_ticket_state_in_use)
                it.color = getColor(ColorResources.neutral3)
                it.background = getDrawable(R.drawable.parking_new_home_season_ticket_state_backgroud)
            }
        }

        return GarriVexItem(
                token = ticket.token,
                parkingLotName = ticket.parkingLotName,
                remainingDays = remainingDays.toInt(),
                status = status,
                period = ticket.getPeriodWithWDay(context),
                carNumber = ticket.carNumber,
                garriVex = ticket
        )
    }
}
