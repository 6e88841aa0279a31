/*
 * Decides whether a date-time picked for a reservation is allowed, and on each call also sets the
 * description text, its color and whether the next button is enabled to match the result.
 */
package com.kakao.galnemex.presentation.map

import androidx.core.content.ContextCompat
import java.time.ZonedDateTime
import app.databinding4.MapReservationDateBinding
import com.kakao.taxi.R

internal class AvailableTimeCondition(
    private val baseTime: ZonedDateTime,
    private val views: MapReservationDateBinding,
    private val fragment: MapFragment,
) : (ZonedDateTime) -> Boolean {

    override operator fun invoke(selectedDateTime: ZonedDateTime): Boolean {
        /**
         * 기준 DateTime에서 6시간을 더한 시각부터 탑승일시 선택 가능
         */
        return if (baseTime.plusHours(6L).compareTo(selectedDateTime) <= 0) {
            views.description.text = fragment.getString(R.string.galnemex_reservation_date_message_1)
            views.description.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.neutral2))
            views.next.isEnabled = true
            true
        } else {
            views.description.text = fragment.getString(R.string.galnemex_reservation_date_error_message_1)
            views.description.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.primary5))
            views.next.isEnabled = false
            false
        }
    }
}
