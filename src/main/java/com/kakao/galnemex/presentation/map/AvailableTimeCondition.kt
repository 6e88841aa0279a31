package com.kakao.galnemex.presentation.map

import androidx.core.content.ContextCompat
import datetime.DateTime
import databinding.DatePickerViews
import designresources.ColorResources
import resources.StringResources

/**
 * Picker check that accepts a time at least six hours after baseTime. It also sets the description
 * text, its colour and the next button to match.
 */
internal class AvailableTimeCondition(
    private val baseTime: DateTime,
    private val views: DatePickerViews,
    private val fragment: MapFragment,
) : (DateTime) -> Boolean {

    /**
     * Each call rewrites the views, so they follow the last time checked.
     */
    override operator fun invoke(selectedDateTime: DateTime): Boolean {
        /**
         * 기준 DateTime에서 6시간을 더한 시각부터 탑승일시 선택 가능
         */
        return if (baseTime.plusHours(6L).compareTo(selectedDateTime) <= 0) {
            // The boundary is inclusive: with baseTime 12:00, 18:00 passes and 17:50 fails.
            views.description.text = fragment.getString(StringResources.galnemex_reservation_date_message_1)
            views.description.setTextColor(ContextCompat.getColor(fragment.requireContext(), ColorResources.neutral2))
            views.next.isEnabled = true
            true
        } else {
            views.description.text = fragment.getString(StringResources.galnemex_reservation_date_error_message_1)
            views.description.setTextColor(ContextCompat.getColor(fragment.requireContext(), ColorResources.primary5))
            // Blocks moving on while the chosen time is too early.
            views.next.isEnabled = false
            false
        }
    }
}
