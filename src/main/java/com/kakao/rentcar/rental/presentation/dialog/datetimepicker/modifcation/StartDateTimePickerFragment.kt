/*
 * Shows a scrolling picker for the rental start date and time, limited by a time policy read from
 * a view model shared with the parent fragment. observe() waits for a non-null policy, then gives
 * the picker its allowed-time rule, sets the initial time and validates it. Each scroll pushes the
 * visual start time to the view model and runs validateSelectedTime again. That method shows a
 * message for the first broken limit and disables the return row and OK button; otherwise it hides
 * the message and enables them. view() shows the return row only when the args carry an end time.
 */
package com.kakao.rentcar.rental.presentation.dialog.datetimepicker.modifcation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.autoclear.autoCleared
import app.rental.launch.currentTimeInKorea
import app.rental.launch.nowWithKrZone
import app.resources6.RentcarResourceIds
import app.resources6.StringIds
import app.resources8.ColorResources
import app.ui.util.format
import app.ui.util.setThrottledOnClickListener
import com.airbnb.mvrx.args
import com.airbnb.mvrx.parentFragmentViewModel
import com.kakao.rentcar.common.presentation.core.RentcarBaseFragment
import app.databinding.StartDateTimeBinding
import app.picker.DateTimePickerArgs
import app.picker.DateTimePickerTimePolicy
import app.picker.DateTimePickerViewModel
import app.picker.EndDateTimePickerArgs
import app.picker.PickupTimeHelper
import app.picker.StartAndEndTimePickerArgs
import app.picker.StartDateTimePickerArgs
import sensor.Direction
import sensor.isSameDay
import sensor.toHourMin
import sensor.toPickupDropoffTimeFormat
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit

class StartDateTimePickerFragment : RentcarBaseFragment() {
    companion object {
        const val TAG = "StartDateTimePickerFragment"
    }

    private var binding by autoCleared<StartDateTimeBinding>()
    /**
     * Scoped to the parent fragment, so the OK button state and the visual start time set here are
     * seen by the parent and any sibling picker using the same view model.
     */
    internal val dateTimePickerViewModel: DateTimePickerViewModel by parentFragmentViewModel()
    internal val args: StartDateTimePickerArgs by args()

    /**
     * Returns true only when dateTime passes every limit. The when branches are checked in order,
     * so only the first broken limit is shown: minimum pickup time, then the daily start window,
     * then the fastest pickup, then the latest pickup. The limits must stay in step with
     * availableTimeCondition in observe().
     */
    internal fun validateSelectedTime(
        dateTime: ZonedDateTime,
        timePolicy: DateTimePickerTimePolicy
    ): Boolean {
        with(binding) {
            // 이용 가능 시간
            val enableStartAndEndTimeDuration = timePolicy.enableStartAndEndTimeDuration
            // Recomputed on every call, so the fastest and latest limits move with the clock while
            // the user scrolls; truncating to minutes keeps seconds from failing a time the picker
            // shows as exactly on the limit.
            val now = currentTimeInKorea().truncatedTo(ChronoUnit.MINUTES)
            val fastestPickupDateTime = with(PickupTimeHelper) { now.getFastestPickupDateTime(
                bufferMinMinutes = timePolicy.bufferMinMinutes,
                intervalMin = args.intervalMin
            ) }
            val lastPickupDateTime = now.plusHours(timePolicy.bufferMaxHours)
            val minPickupDateTime = timePolicy.minPickupDateTime?.truncatedTo(ChronoUnit.MINUTES)
            // Example for the window branch: if the earliest start is 540 (09:00) and the latest
            // is 1200 (20:00), then 21:30 gives 21*60+30 = 1290 > 1200. This picks the second
            // branch, unless the minimum pickup check already matched.
            val availableTimeString = when {
                minPickupDateTime != null && dateTime < minPickupDateTime -> {
                    setReturnFieldsEnabled(false)
                    // Relies on toHourMin returning text with a colon; split[0] fills the hour key
                    // and split[1] the minute key.
                    val split: List<String> = minPickupDateTime.toHourMin().split(":")
                    val hourString: String = split[0]
                    val minString: String = split[1]
                    // A date on the same day as the minimum gets the today message; any other date
                    // gets the tomorrow message.
                    if (dateTime.isSameDay(minPickupDateTime))
                        StringIds.rentcar_available_time_hour_today.format(
                            context = requireContext(),
                            "hh" to hourString,
                            "mm" to minString
                        )
                    else
                        StringIds.rentcar_available_time_hour_tomorrow.format(
                            context = requireContext(),
                            "hh" to hourString,
                            "mm" to minString
                        )
                }

                // Only the time of day is compared, in minutes since midnight, so the window
                // applies the same way on every date.
                enableStartAndEndTimeDuration != null
                        && ((dateTime.hour * 60 + dateTime.minute) < enableStartAndEndTimeDuration.totalMinOfEarliestStartTime
                        || (dateTime.hour * 60 + dateTime.minute) > enableStartAndEndTimeDuration.totalMinOfLatestStartTime) -> {
                    setReturnFieldsEnabled(false)
                    enableStartAndEndTimeDuration.run {
                        PickupTimeHelper.getAvailableTimeString(
                            context = requireContext(),
                            earliestOfStartTime,
                            latestOfStartTime
                        )
                    }
                }

                // The fastest time comes from PickupTimeHelper using the minimum buffer and the
                // picker interval, while the message quotes bufferMinHours.
                dateTime.isBefore(fastestPickupDateTime) -> {
                    setReturnFieldsEnabled(false)
                    StringIds.rentcar_time_require_time_n.format(requireContext(), "n" to timePolicy.bufferMinHours)
                }

                dateTime.isAfter(lastPickupDateTime) -> {
                    setReturnFieldsEnabled(false)
                    StringIds.rentcar_time_within_up_to_n.format(requireContext(), "n" to timePolicy.bufferMaxDays)
                }

                else -> {
                    setReturnFieldsEnabled(true)
                    textDescription.hideDescription()
                    // Returning here skips showDescription below, so a valid time never leaves a
                    // stale message visible.
                    return true
                }
            }
            textDescription.showDescription(availableTimeString)
        }
        return false
    }

    /**
     * Re-applying the color state list each time lets the end-time text color follow the enabled
     * state just set. The OK button is toggled together with the return row.
     */
    private fun setReturnFieldsEnabled(enable: Boolean) =
        with(binding) {
            textReturnTitle.isEnabled = enable
            valueEndDateTime.isEnabled = enable
            valueEndDateTime.setTextColor(
                ContextCompat.getColorStateList(
                    valueEndDateTime.context,
                    RentcarResourceIds.rentcar_change_datetime_text_color
                )
            )
            dateTimePickerViewModel.setOkButtonEnable(enable)
        }

    private fun TextView.hideDescription() {
        text = ""
        visibility = View.GONE
    }

    private fun TextView.showDescription(message: CharSequence) {
        text = message
        setTextColor(ContextCompat.getColor(requireContext(), ColorResources.primary5))
        visibility = View.VISIBLE
    }

    override fun invalidate() {

    }

    override fun observe() {
        // uniqueOnly makes this run again only when timePolicy changes, and a null policy is
        // ignored. Until a policy arrives, the picker is not set up and no validation runs.
        dateTimePickerViewModel.onEach(DateTimePickerViewState::timePolicy, uniqueOnly("timePolicy")) { timePolicy ->
            if (timePolicy == null) return@onEach
            with(binding) {
                // 이용 가능 시간
                val enableStartAndEndTimeDuration = timePolicy.enableStartAndEndTimeDuration
                val now = currentTimeInKorea().truncatedTo(ChronoUnit.MINUTES)
                val fastestPickupDateTime = with(PickupTimeHelper) { now.getFastestPickupDateTime(
                    bufferMinMinutes = timePolicy.bufferMinMinutes,
                    intervalMin = args.intervalMin
                ) }
                // 이 시간보다 크게 선택할 수 없다.
                val lastPickupDateTime = now.plusHours(timePolicy.bufferMaxHours)

                val minPickupDateTime = timePolicy.minPickupDateTime?.truncatedTo(ChronoUnit.MINUTES)
                // The picker range is given one day more than bufferMaxDays, and its steps follow
                // the same interval that is used for the fastest pickup time.
                timePicker.init {
                    zoneId(ZoneId.of("Asia/Seoul"))
                    period(timePolicy.bufferMaxDays + 1)
                    interval(args.intervalMin)
                    // This is the negation of the failure branches in validateSelectedTime. All
                    // bounds are inclusive, so a time exactly equal to the minimum, fastest or
                    // last pickup time is allowed.
                    availableTimeCondition { dateTime ->
                        (minPickupDateTime == null || dateTime >= minPickupDateTime)
                        && !dateTime.isBefore(fastestPickupDateTime)
                        && (enableStartAndEndTimeDuration == null ||
                            (
                                (dateTime.hour * 60 + dateTime.minute) >= enableStartAndEndTimeDuration.totalMinOfEarliestStartTime &&
                                (dateTime.hour * 60 + dateTime.minute) <= enableStartAndEndTimeDuration.totalMinOfLatestStartTime
                            )
                        )
                        && !dateTime.isAfter(lastPickupDateTime)
                    }
                    // The visual start time is updated before validation, so the view model holds
                    // the scrolled time even when it fails the checks.
                    onScrolled { information ->
                        val dateTime = information.dateTime
                        dateTimePickerViewModel.setVisualStartDateTime(dateTime)
                        validateSelectedTime(dateTime, timePolicy)
                    }
                }
                // The initial time is not clamped to the policy, so a preselected or current time
                // outside the limits shows its message right away.
                val initialDatePickerTime =
                    args.selectedDateTime ?: nowWithKrZone().truncatedTo(ChronoUnit.MINUTES)
                timePicker.setDateTime(initialDatePickerTime)
                dateTimePickerViewModel.setVisualStartDateTime(initialDatePickerTime)
                validateSelectedTime(initialDatePickerTime, timePolicy)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = StartDateTimeBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    /**
     * The return divider, title and value are made visible only for a non-null endDateTime;
     * otherwise their visibility stays as the layout sets it.
     */
    override fun view() {
        with(binding) {
            val endDateTime = args.endDateTime
            if (endDateTime != null) {
                dividerBottom.isVisible = true
                textReturnTitle.isVisible = true
                valueEndDateTime.isVisible = true

                valueEndDateTime.text = endDateTime.toPickupDropoffTimeFormat(requireContext(), type = Direction.TO)
                // The title and the value trigger the same view model call, with the same
                // argument, through a throttled listener so fast repeated taps do not fire it
                // several times.
                textReturnTitle.setThrottledOnClickListener {
                    dateTimePickerViewModel.onClickEndTimeTitle(30)
                }
                valueEndDateTime.setThrottledOnClickListener {
                    dateTimePickerViewModel.onClickEndTimeTitle(30)
                }
            }
        }
    }
}
