/*
 * Fragment for the end-time half of a date-time picker: it shows the fixed start time from its
 * arguments and lets the user scroll to an end time. When the parent-scoped view model emits a
 * time policy, observe() derives the end-time bounds, sets up the picker, seeds it, and reports
 * the visual end time to the view model. Each scroll pushes the new end time to the view model and
 * reruns updateTimeValidation. That check shows or hides a message and enables or disables the
 * start fields and the OK button together. Tapping the start title or value calls
 * onClickStartTimeTitle on the view model.
 */
package com.kakao.rentcar.rental.presentation.dialog.datetimepicker.modifcation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.autoclear.autoCleared
import app.resources8.ColorResources
import app.resources6.RentcarResourceIds
import app.resources6.StringIds
import app.ui.util.format
import app.ui.util.setThrottledOnClickListener
import com.airbnb.mvrx.args
import com.airbnb.mvrx.parentFragmentViewModel
import com.kakao.rentcar.common.presentation.core.RentcarBaseFragment
import app.databinding.EndDateTimeBinding
import app.picker.DateTimePickerArgs
import app.picker.DateTimePickerTimePolicy
import app.picker.DateTimePickerViewModel
import app.picker.EndDateTimePickerArgs
import app.picker.PickupTimeHelper
import app.picker.StartAndEndTimePickerArgs
import app.picker.StartDateTimePickerArgs
import java.time.ZoneId
import java.time.ZonedDateTime
import sensor.Direction
import sensor.toPickupDropoffTimeFormat

class EndDateTimePickerFragment : RentcarBaseFragment() {
    companion object {
        const val TAG = "EndDateTimePickerFragment"
    }

    /**
     * Assigned in onCreateView; observe, view and the helpers read it, so they must run only while
     * the view is inflated.
     */
    private var binding by autoCleared<EndDateTimeBinding>()

    /**
     * Scoped to the parent fragment, so the visual end time and OK-button state set here are read
     * through that shared instance.
     */
    private val dateTimePickerViewModel: DateTimePickerViewModel by parentFragmentViewModel()

    private val args: EndDateTimePickerArgs by args()

    /**
     * Argument values are read lazily on first use, after the fragment's arguments exist.
     */
    private val intervalMin by lazy { args.intervalMin }

    private val startDateTime by lazy { args.startDateTime }

    private val initialVisualEndTime by lazy { args.initialVisualEndTime }

    override fun observe() {
        // A null policy is skipped, so nothing is set up until a policy arrives.
        dateTimePickerViewModel.onEach(DateTimePickerViewState::timePolicy, uniqueOnly("timePolicy")) { timePolicy ->
            timePolicy ?: return@onEach
            with(binding) {
                val enableStartAndEndTimeDuration = timePolicy.enableStartAndEndTimeDuration
                // For example, start 10:00 with durationMinHours 1 and durationMaxHours 72 gives a
                // minimum of 11:00 the same day and a maximum of 10:00 three days later.
                val minEndTime = startDateTime.plusHours(timePolicy.durationMinHours.toLong())
                val maxEndTime = startDateTime.plusHours(timePolicy.durationMaxHours.toLong())
                // Fall back to 24 hours after the start when the initial end time is outside the allowed range
                val visualEndTime = if (initialVisualEndTime.isBefore(minEndTime) || initialVisualEndTime.isAfter(maxEndTime)) {
                    // With start 10:00 and an initial end at 10:30, below the 11:00 minimum, the
                    // picker opens at 10:00 the next day.
                    startDateTime.plusHours(24)
                } else {
                    initialVisualEndTime
                }
                timePicker.init {
                    // The zone is fixed here rather than taken from the device.
                    zoneId(ZoneId.of("Asia/Seoul"))
                    period(timePolicy.durationMaxDays)
                    interval(intervalMin)
                    // Minute-of-day is hour*60+minute, so 21:30 gives 1290, accepted for a window
                    // of 480 to 1320; a null window skips that check.
                    availableTimeCondition {
                        // Evaluating this condition only checks the candidate time; the visual
                        // end time is stored when the user scrolls to a time.
                        // All bounds are inclusive: a time exactly at the minimum or maximum end,
                        // or at the earliest or latest allowed minute, is accepted.
                        !it.isBefore(minEndTime) &&
                            (enableStartAndEndTimeDuration == null || (it.hour * 60 + it.minute >= enableStartAndEndTimeDuration.totalMinOfEarliestEndTime &&
                                it.hour * 60 + it.minute <= enableStartAndEndTimeDuration.totalMinOfLatestEndTime)) &&
                            !it.isAfter(maxEndTime)
                    }
                    onScrolled {
                        dateTimePickerViewModel.setVisualEndDateTime(it.dateTime)
                        updateTimeValidation(it.dateTime, timePolicy)
                    }
                }
                // init must come first so the bounds and scroll callback exist; the seeded time is
                // then pushed to the view model and validated so the initial UI matches it.
                timePicker.setDateTime(visualEndTime)
                dateTimePickerViewModel.setVisualEndDateTime(visualEndTime)
                updateTimeValidation(visualEndTime, timePolicy)
            }
        }
    }

    /**
     * Branches are tested in order and the first match wins, so a time outside the daily window
     * shows only that message even if it also breaks the duration bounds.
     */
    private fun updateTimeValidation(
        dateTime: ZonedDateTime,
        timePolicy: DateTimePickerTimePolicy
    ) {
        with(binding) {
            val enableStartAndEndTimeDuration = timePolicy.enableStartAndEndTimeDuration
            val minVisualEndTime = startDateTime.plusHours(timePolicy.durationMinHours.toLong())
            val maxVisualEndTime = startDateTime.plusHours(timePolicy.durationMaxHours.toLong())
            when {
                enableStartAndEndTimeDuration != null &&
                    (dateTime.hour * 60 + dateTime.minute < enableStartAndEndTimeDuration.totalMinOfEarliestEndTime ||
                        dateTime.hour * 60 + dateTime.minute > enableStartAndEndTimeDuration.totalMinOfLatestEndTime) -> {
                    setStartFieldsEnabled(false)
                    // The message names the earliest and latest allowed end times from the policy.
                    textDescription.showDescription(PickupTimeHelper.getAvailableTimeString(requireContext(), enableStartAndEndTimeDuration.earliestOfEndTime, enableStartAndEndTimeDuration.latestOfEndTime))
                }
                dateTime.isBefore(minVisualEndTime) -> {
                    setStartFieldsEnabled(false)
                    textDescription.showDescription(StringIds.rentcar_time_minimum_hour_n.format(requireContext(), "n" to timePolicy.durationMinHours))
                }
                dateTime.isAfter(maxVisualEndTime) -> {
                    setStartFieldsEnabled(false)
                    // The bound is checked in hours (durationMaxHours) but the message reports
                    // durationMaxDays.
                    textDescription.showDescription(StringIds.rentcar_time_maximum_day_n.format(requireContext(), "n" to timePolicy.durationMaxDays))
                }
                else -> {
                    setStartFieldsEnabled(true)
                    textDescription.hideDescription()
                }
            }
        }
    }

    /**
     * The OK button is enabled in step with the start fields, so an invalid end time also blocks
     * confirmation.
     */
    private fun setStartFieldsEnabled(enable: Boolean) {
        with(binding) {
            textStartTitle.isEnabled = enable
            valueStartDateTime.isEnabled = enable
            // The color comes from a state list, so the text color follows the enabled flag set
            // above.
            valueStartDateTime.setTextColor(
                ContextCompat.getColorStateList(
                    valueStartDateTime.context,
                    RentcarResourceIds.rentcar_change_datetime_text_color
                )
            )

            dateTimePickerViewModel.setOkButtonEnable(enable)
        }
    }

    private fun TextView.showDescription(description: CharSequence) {
        text = description
        // Messages are always drawn in the primary5 color.
        setTextColor(ContextCompat.getColor(requireContext(), ColorResources.primary5))
        visibility = View.VISIBLE
    }

    private fun TextView.hideDescription() {
        // The text is cleared and the view removed from layout, so no empty space remains.
        setText("")
        visibility = View.GONE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = EndDateTimeBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    /**
     * Rendering is driven from observe, so there is nothing to redraw here.
     */
    override fun invalidate() {}

    override fun view() {
        with(binding) {
            // The start time is read-only here; only its display and click handlers are set.
            valueStartDateTime.text = startDateTime.toPickupDropoffTimeFormat(requireContext(), Direction.FROM)
            // The title and the value trigger the same view-model call, with clicks throttled.
            textStartTitle.setThrottledOnClickListener {
                dateTimePickerViewModel.onClickStartTimeTitle()
            }
            valueStartDateTime.setThrottledOnClickListener {
                dateTimePickerViewModel.onClickStartTimeTitle()
            }
        }
    }
}
