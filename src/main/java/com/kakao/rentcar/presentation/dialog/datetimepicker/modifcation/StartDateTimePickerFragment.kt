/*
 * Lets the user scroll to a start date and time, limiting which slots the picker offers and
 * checking each chosen value against the same limits. observe waits for a non-null time policy
 * from the parent-scoped view model, configures the picker, then seeds it with the passed-in or
 * current time. Each scroll and the initial seed go through validateStartDateTime, which shows the
 * first failing limit and, through setEndTimeEnabled, toggles the end-time controls and the
 * parent's OK button.
 */
package com.kakao.rentcar.presentation.dialog.datetimepicker.modifcation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.airbnb.mvrx.args
import com.airbnb.mvrx.parentFragmentViewModel
import app.databinding.StartDateTimeBinding
import app.picker.DateTimePickerTimePolicy
import app.picker.DateTimePickerViewModel
import app.picker.PickupTimeHelper
import app.picker.StartDateTimePickerArgs
import app.resources6.RentcarResourceIds
import app.resources6.StringIds
import app.resources8.ColorResources
import com.kakao.rentcar.rental.presentation.dialog.datetimepicker.modifcation.DateTimePickerViewState
import sensor.Direction
import com.kakao.rentcar.presentation.core.BaseFragment
import sensor.isSameDay
import sensor.toHourMin
import sensor.toPickupDropoffTimeFormat
import app.autoclear.autoCleared
import app.ui.util.format
import app.ui.util.setThrottledOnClickListener
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit

class StartDateTimePickerFragment : BaseFragment() {

    /**
     * Scoped to the parent fragment, so the OK button state and visual start time set here land on
     * the shared parent instance.
     */
    private val dateTimePickerViewModel: DateTimePickerViewModel by parentFragmentViewModel()

    private val args: StartDateTimePickerArgs by args()

    private var binding: StartDateTimeBinding by autoCleared()

    /**
     * Checks run in order and only the first failing one reports: minimum pickup time, allowed
     * time-of-day window, earliest pickup after the buffer, then latest start. Returns true only
     * on the else branch, which also hides the message.
     */
    private fun validateStartDateTime(
        selectedStartTime: ZonedDateTime,
        timePolicy: DateTimePickerTimePolicy
    ): Boolean {
        val enableStartAndEndTimeDuration = timePolicy.enableStartAndEndTimeDuration
        // Truncated so that, e.g., 14:07:42 becomes 14:07, keeping comparisons on whole minutes.
        val now = ZonedDateTime.now().truncatedTo(ChronoUnit.MINUTES)
        val fastestPickupDateTime = with(PickupTimeHelper) {
            now.getFastestPickupDateTime(
                timePolicy.bufferMinMinutes,
                args.intervalMin
            )
        }

        // Counted in hours from now; e.g. bufferMaxHours 48 at 14:07 allows up to 14:07 two days
        // later.
        val maxAvailableStartTime = now.plusHours(timePolicy.bufferMaxHours)

        val minTimeInterval = timePolicy.minPickupDateTime?.truncatedTo(ChronoUnit.MINUTES)
        var isValidate = true
        when {
            minTimeInterval != null && selectedStartTime < minTimeInterval -> {
                isValidate = false
                setEndTimeEnabled(false)
                // The formatted time is split on colons and the first two pieces fill hh and mm;
                // today or tomorrow wording depends on whether the selection shares the minimum's
                // day.
                minTimeInterval.toHourMin().split(":").apply {
                    showDescription(
                        binding.textDescription,
                        if (selectedStartTime.isSameDay(minTimeInterval)) {
                            StringIds.rentcar_available_time_hour_today.format(requireContext(), "hh" to this[0], "mm" to this[1])
                        } else {
                            StringIds.rentcar_available_time_hour_tomorrow.format(requireContext(), "hh" to this[0], "mm" to this[1])
                        }
                    )

                }
            }
            // Compares the selected time of day, in minutes, with the allowed start-time range
            enableStartAndEndTimeDuration != null && (selectedStartTime.hour * 60 + selectedStartTime.minute < enableStartAndEndTimeDuration.totalMinOfEarliestStartTime ||
                    selectedStartTime.hour * 60 + selectedStartTime.minute > enableStartAndEndTimeDuration.totalMinOfLatestStartTime)
            -> {
                // E.g. 09:30 gives 9 * 60 + 30 = 570; both bounds are inclusive, so a value equal
                // to either passes.
                isValidate = false
                setEndTimeEnabled(false)
                showDescription(
                    binding.textDescription,
                    PickupTimeHelper.getAvailableTimeString(
                        requireContext(),
                        enableStartAndEndTimeDuration.earliestOfStartTime,
                        enableStartAndEndTimeDuration.latestOfStartTime
                    )
                )
            }
            // The earliest slot comes from the minimum buffer and the picker step; a time exactly
            // equal to it passes.
            selectedStartTime.isBefore(fastestPickupDateTime) -> {
                isValidate = false
                setEndTimeEnabled(false)
                showDescription(
                    binding.textDescription,
                    StringIds.rentcar_time_require_time_n.format(requireContext(), "n" to timePolicy.bufferMinHours)
                )
            }
            selectedStartTime.isAfter(maxAvailableStartTime) -> {
                isValidate = false
                setEndTimeEnabled(false)
                showDescription(
                    binding.textDescription,
                    StringIds.rentcar_time_within_up_to_n.format(requireContext(), "n" to timePolicy.bufferMaxDays)
                )
            }
            else -> {
                setEndTimeEnabled(true)
                binding.textDescription.clearAndHide()
            }
        }
        return isValidate
    }

    private fun showDescription(view: TextView, sequence: CharSequence) {
        view.apply {
            text = sequence
            setTextColor(ContextCompat.getColor(requireContext(), ColorResources.primary5))
            isVisible = true
        }
    }

    private fun TextView.clearAndHide() {
        text = ""
        isGone = true
    }

    /**
     * Sets the enabled flag on both end-time views, re-applies their color state list, and mirrors
     * the flag onto the parent's OK button, so an invalid start also blocks confirmation.
     */
    private fun setEndTimeEnabled(isEnabled: Boolean) {
        binding.let {
            it.textReturnTitle.isEnabled = isEnabled

            it.valueEndDateTime.isEnabled = isEnabled
            it.valueEndDateTime.setTextColor(
                ContextCompat.getColorStateList(it.valueEndDateTime.context, RentcarResourceIds.rentcar_change_datetime_text_color)
            )
        }
        dateTimePickerViewModel.setOkButtonEnable(isEnabled)
    }

    override fun view() {
        binding.run {
            // Only a non-null end time shows and fills the end-time row and attaches its click
            // listeners.
            args.endDateTime?.let { returnDateTime ->
                dividerBottom.isVisible = true
                textReturnTitle.isVisible = true
                valueEndDateTime.isVisible = true

                valueEndDateTime.text = returnDateTime.toPickupDropoffTimeFormat(requireContext(), Direction.TO)

                // Title and value forward the same call with 30; the throttled listener drops
                // rapid repeat taps.
                textReturnTitle.setThrottledOnClickListener {
                    dateTimePickerViewModel.onClickEndTimeTitle(30)
                }
                valueEndDateTime.setThrottledOnClickListener {
                    dateTimePickerViewModel.onClickEndTimeTitle(30)
                }
            }
        }
    }

    override fun invalidate() {}

    override fun observe() {
        // Runs only when timePolicy changes to a distinct value; a null policy leaves the picker
        // unconfigured.
        dateTimePickerViewModel.onEach(DateTimePickerViewState::timePolicy, uniqueOnly("timePolicy")) { timePolicy ->
            if (timePolicy == null) return@onEach
            binding.run {
                val enableStartAndEndTimeDuration = timePolicy.enableStartAndEndTimeDuration
                // Captured once per emitted policy, so the availability rule below uses this
                // instant while validateStartDateTime reads the clock on each call.
                val now = ZonedDateTime.now().truncatedTo(ChronoUnit.MINUTES)
                val fastestPickupDateTime = with(PickupTimeHelper) {
                    now.getFastestPickupDateTime(
                        timePolicy.bufferMinMinutes,
                        args.intervalMin
                    )
                }
                val maxAvailableStartTime = now.plusHours(timePolicy.bufferMaxHours)
                val minTimeInterval = timePolicy.minPickupDateTime?.truncatedTo(ChronoUnit.MINUTES)
                timePicker.init {
                    // The maximum-day buffer plus one, e.g. bufferMaxDays 7 gives a period of 8.
                    period(timePolicy.bufferMaxDays + 1)
                    interval(args.intervalMin)
                    // Mirrors validateStartDateTime's checks so unavailable slots match its
                    // messages; since && binds tighter than ||, a null window accepts any time of
                    // day, otherwise both inclusive bounds must hold.
                    availableTimeCondition { selectedStartTime ->
                        (minTimeInterval == null || selectedStartTime >= minTimeInterval) &&
                            !selectedStartTime.isBefore(fastestPickupDateTime) &&
                            (
                                enableStartAndEndTimeDuration == null ||
                                    (selectedStartTime.hour * 60 + selectedStartTime.minute) >= enableStartAndEndTimeDuration.totalMinOfEarliestStartTime &&
                                    (selectedStartTime.hour * 60 + selectedStartTime.minute) <= enableStartAndEndTimeDuration.totalMinOfLatestStartTime
                            ) &&
                            !selectedStartTime.isAfter(maxAvailableStartTime)
                    }
                    // Publishes the new time to the parent before validation updates the message
                    // and buttons.
                    onScrolled { information ->
                        dateTimePickerViewModel.setVisualStartDateTime(information.dateTime)
                        validateStartDateTime(information.dateTime, timePolicy)
                    }
                }
                // Falls back to the current minute, then sets the picker, publishes and validates
                // the value so the message and buttons are right before any scroll.
                val initDateTime = (args.selectedDateTime ?: ZonedDateTime.now().truncatedTo(ChronoUnit.MINUTES))
                timePicker.setDateTime(initDateTime)
                dateTimePickerViewModel.setVisualStartDateTime(initDateTime)
                validateStartDateTime(initDateTime, timePolicy)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The other methods read binding, so they rely on this assignment having run.
        binding = StartDateTimeBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    companion object {
        const val TAG = "StartDateTimePickerFragment"
    }
}
