/*
 * The fragment shows a fixed rental start time and lets the user choose an end time on a picker.
 * It works within a time policy held by a view model shared with the parent fragment. When observe
 * receives a non-null policy, it derives the earliest and latest end times from the start, sets up
 * the picker's range and availability check, and seeds an initial end time. The seeding and every
 * later scroll push the end time to the view model and run validateEndTime. That check either
 * shows a message and turns off start editing and the OK button, or hides the message and turns
 * them back on.
 */
package com.kakao.rentcar.presentation.dialog.datetimepicker.modifcation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.airbnb.mvrx.args
import com.airbnb.mvrx.parentFragmentViewModel
import app.databinding.EndDateTimeBinding
import app.picker.DateTimePickerTimePolicy
import app.picker.DateTimePickerViewModel
import app.picker.EndDateTimePickerArgs
import app.picker.PickupTimeHelper
import app.resources6.RentcarResourceIds
import app.resources6.StringIds
import app.resources8.ColorResources
import com.kakao.rentcar.rental.presentation.dialog.datetimepicker.modifcation.DateTimePickerViewState
import sensor.Direction
import com.kakao.rentcar.presentation.core.BaseFragment
import sensor.toPickupDropoffTimeFormat
import java.time.ZonedDateTime
import app.autoclear.autoCleared
import app.ui.util.format
import app.ui.util.setThrottledOnClickListener

/**
 * 반납시간 selection
 */
class EndDateTimePickerFragment : BaseFragment() {
    companion object {
        const val TAG = "EndDateTimePickerFragment"
    }

    private var binding by autoCleared<EndDateTimeBinding>()
    private val dateTimePickerViewModel: DateTimePickerViewModel by parentFragmentViewModel()

    private val args: EndDateTimePickerArgs by args()

    /**
     * Each argument is read only on first access and then cached by the lazy delegate below.
     */
    private val intervalMinLazy = lazy { args.intervalMin }
    private val startDateTimeLazy = lazy { args.startDateTime }
    private val initialVisualEndTimeLazy = lazy { args.initialVisualEndTime }

    private val intervalMin: Int by intervalMinLazy
    private val startDateTime: ZonedDateTime by startDateTimeLazy
    private val initialVisualEndTime: ZonedDateTime by initialVisualEndTimeLazy

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = EndDateTimeBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun view() {
        // The start time never changes in this fragment; every minimum and maximum end time is
        // derived from it.
        binding.valueStartDateTime.text =
            startDateTime.toPickupDropoffTimeFormat(requireContext(), Direction.FROM)

        // Both views send the same callback, and setStartEditable turns both off while the end
        // time is invalid.
        binding.textStartTitle.setThrottledOnClickListener { dateTimePickerViewModel.onClickStartTimeTitle() }
        binding.valueStartDateTime.setThrottledOnClickListener { dateTimePickerViewModel.onClickStartTimeTitle() }
    }

    override fun observe() {
        // uniqueOnly keyed by "timePolicy" limits delivery to distinct policy values, and each
        // delivery sets up the picker again from scratch.
        dateTimePickerViewModel.onEach(DateTimePickerViewState::timePolicy, uniqueOnly("timePolicy")) { timePolicy ->
            if (timePolicy == null) {
                // With no policy yet, the picker stays unset and nothing is validated.
                return@onEach
            }

            val enableDuration = timePolicy.enableStartAndEndTimeDuration
            // Example: a start of 10:00, durationMinHours 1 and durationMaxHours 72 give a minimum
            // end of 11:00 the same day and a maximum of 10:00 three days later.
            val minimumEndTime = startDateTime.plusHours(timePolicy.durationMinHours)
            val maximumEndTime = startDateTime.plusHours(timePolicy.durationMaxHours)

            // An initial end time outside the allowed range falls back to 24 hours after the start.
            val initialDateTime = if (initialVisualEndTime.isBefore(minimumEndTime) || initialVisualEndTime.isAfter(maximumEndTime)) {
                // The 24-hour fallback is not itself checked here; validateEndTime below still
                // flags it if it breaks the time-of-day window or the range.
                startDateTime.plusHours(24)
            } else {
                initialVisualEndTime
            }

            binding.timePicker.init {
                // The picker spans durationMaxDays and steps by intervalMin minutes.
                this.period(timePolicy.durationMaxDays)
                this.interval(intervalMin)
                this.availableTimeCondition { dateTime ->
                    // This only decides availability; the selected time is pushed to the view
                    // model as the visual end time when the picker scrolls. A time is allowed when it
                    // lies between the minimum and maximum end time, both ends included, and, if a
                    // time-of-day window is set, its minute of the day lies inside that window,
                    // also inclusive; 21:30 counts as 21 * 60 + 30 = 1290.
                    !dateTime.isBefore(minimumEndTime) &&
                            (
                                    enableDuration == null ||
                                            (
                                                    dateTime.hour * 60 + dateTime.minute >= enableDuration.totalMinOfEarliestEndTime &&
                                                            dateTime.hour * 60 + dateTime.minute <= enableDuration.totalMinOfLatestEndTime
                                                    )
                                    ) &&
                            !dateTime.isAfter(maximumEndTime)
                }
                // Each scroll stores the new end time in the view model and refreshes the message,
                // the start views and the OK button.
                this.onScrolled { information ->
                    dateTimePickerViewModel.setVisualEndDateTime(information.dateTime)
                    validateEndTime(information.dateTime, timePolicy)
                }
            }

            // The initial value goes to the picker, the view model and the validation together, so
            // the OK button matches it before any scroll.
            binding.timePicker.setDateTime(initialDateTime)
            dateTimePickerViewModel.setVisualEndDateTime(initialDateTime)
            validateEndTime(initialDateTime, timePolicy)
        }
    }

    /**
     * Rendering is driven entirely by the subscription in observe.
     */
    override fun invalidate() {}

    /**
     * The checks run in a fixed order, and the first one that fails picks the message. Example:
     * with a window of 360 to 1320 minutes (06:00 to 22:00), an end at 23:00 gives 1380, which is
     * over 1320, so the window message is shown even if the time is also past the maximum.
     */
    private fun validateEndTime(endTime: ZonedDateTime, timePolicy: DateTimePickerTimePolicy) {
        val enableDuration = timePolicy.enableStartAndEndTimeDuration
        val minimumEndTime = startDateTime.plusHours(timePolicy.durationMinHours)
        val maximumEndTime = startDateTime.plusHours(timePolicy.durationMaxHours)

        when {
            enableDuration != null &&
                    (
                            endTime.hour * 60 + endTime.minute < enableDuration.totalMinOfEarliestEndTime ||
                                    endTime.hour * 60 + endTime.minute > enableDuration.totalMinOfLatestEndTime
                            ) -> {
                setStartEditable(false)
                showDescription(
                    binding.textDescription,
                    PickupTimeHelper.getAvailableTimeString(
                        requireContext(),
                        enableDuration.earliestOfEndTime,
                        enableDuration.latestOfEndTime
                    )
                )
            }
            endTime.isBefore(minimumEndTime) -> {
                setStartEditable(false)
                showDescription(
                    binding.textDescription,
                    StringIds.rentcar_time_minimum_hour_n.format(requireContext(), "n" to timePolicy.durationMinHours)
                )
            }
            endTime.isAfter(maximumEndTime) -> {
                setStartEditable(false)
                showDescription(
                    binding.textDescription,
                    StringIds.rentcar_time_maximum_day_n.format(requireContext(), "n" to timePolicy.durationMaxDays)
                )
            }
            else -> {
                // Only an end time that passes every check enables start editing and the OK button
                // and hides the message.
                setStartEditable(true)
                hideTextView(binding.textDescription)
            }
        }
    }

    private fun hideTextView(view: TextView) {
        // The text is cleared as well as hidden, so no stale message remains.
        view.text = ""
        view.visibility = View.GONE
    }

    private fun setStartEditable(enabled: Boolean) {
        binding.textStartTitle.isEnabled = enabled
        binding.valueStartDateTime.isEnabled = enabled
        // The color state list resolves against the enabled state set just above, so the start
        // value's color follows validity.
        binding.valueStartDateTime.setTextColor(
            ContextCompat.getColorStateList(
                binding.valueStartDateTime.context,
                RentcarResourceIds.rentcar_change_datetime_text_color
            )
        )
        // The OK button follows the same flag as start editing.
        dateTimePickerViewModel.setOkButtonEnable(enabled)
    }

    private fun showDescription(view: TextView, text: CharSequence) {
        view.text = text
        view.setTextColor(ContextCompat.getColor(requireContext(), ColorResources.primary5))
        view.visibility = View.VISIBLE
    }
}
