/*
 * Updates the picker sheet's subtitle, divider and confirm button on every picker scroll,
 * depending on whether the selected time is available. ReserveDatePickerFragment.initView
 * registers it through onScrolled, and it reads that fragment's binding and minute bounds.
 */
package com.kakao.wheel.presentation.fragment

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.kakao.t.library.core.ui.time_picker.DateTimePicker
import app.extension.toMinuteDurationStringForDaysHoursMin
import java.time.ZonedDateTime
import app.resources8.ColorResources
import app.resources8.StringIds
import app.ui.util.format

internal class ScrollSubtitleUpdater(
    private val fragment: ReserveDatePickerFragment,
) : (DateTimePicker.SelectedDateTimeInform) -> Unit {
    override fun invoke(inform: DateTimePicker.SelectedDateTimeInform) {
        val subtitleView = fragment.binding.dateTimePickerSubtitle

        // The subtitle and divider show only for an unavailable time. The confirm button is
        // enabled and white only for an available one.
        subtitleView.isVisible = !inform.isAvailable
        fragment.binding.divider.isVisible = !inform.isAvailable
        fragment.binding.positive.isEnabled = inform.isAvailable

        fragment.binding.positive.setTextColor(
            if (inform.isAvailable) {
                ContextCompat.getColor(fragment.requireContext(), ColorResources.white1)
            } else {
                ContextCompat.getColor(fragment.requireContext(), ColorResources.neutral1)
            },
        )

        // Picks the message by checking the bounds again against a fresh now(). Example: with
        // minAvailableTime 60, a selection 30 minutes ahead takes the first branch and shows 60
        // minutes formatted as a duration. With the default 10080, a selection 8 days ahead takes
        // the second branch.
        val subtitle: CharSequence = when {
            inform.dateTime < ZonedDateTime.now().plusMinutes(fragment.minAvailableTime) ->
                format(
                    StringIds.wheel_reserve_available_time_remain_message,
                    fragment.requireActivity(),
                    "time" to fragment.minAvailableTime.toMinuteDurationStringForDaysHoursMin(fragment.requireActivity()),
                )
            inform.dateTime > ZonedDateTime.now().plusMinutes(fragment.maxAvailableTime) ->
                format(
                    StringIds.wheel_reserve_available_duration_over_message,
                    fragment.requireActivity(),
                    "duration" to fragment.maxAvailableTime.toMinuteDurationStringForDaysHoursMin(fragment.requireActivity()),
                )
            else -> ""
        }
        // Between the two bounds the subtitle is cleared to an empty string.
        subtitleView.text = subtitle
    }
}
