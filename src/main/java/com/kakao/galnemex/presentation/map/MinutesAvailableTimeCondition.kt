/*
 * Checks a picked date-time against a ten-minute lead over baseTime, and on each call sets the
 * description message, its color and the next button's enabled state to match the result.
 */
package com.kakao.galnemex.presentation.map

import androidx.core.content.ContextCompat
import java.time.ZonedDateTime
import app.databinding4.MapReservationDateBinding
import com.kakao.taxi.R

internal class MinutesAvailableTimeCondition(
    private val baseTime: ZonedDateTime,
    private val views: MapReservationDateBinding,
    private val fragment: MapFragment,
) : (ZonedDateTime) -> Boolean {

    override operator fun invoke(selectedDateTime: ZonedDateTime): Boolean {
        // The boundary is inclusive: with baseTime 09:00, 09:10 passes and enables next, while
        // 09:05 fails, shows the error message in primary5 and disables next.
        return if (baseTime.plusMinutes(10L).compareTo(selectedDateTime) <= 0) {
            views.description.text = fragment.getString(R.string.galnemex_reservation_date_message_2)
            views.description.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.neutral2))
            views.next.isEnabled = true
            true
        } else {
            views.description.text = fragment.getString(R.string.galnemex_reservation_date_error_message_2)
            views.description.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.primary5))
            views.next.isEnabled = false
            false
        }
    }
}
