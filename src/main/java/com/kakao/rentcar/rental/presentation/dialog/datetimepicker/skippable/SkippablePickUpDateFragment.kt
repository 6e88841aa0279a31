/*
 * Shows the pickup step of a skippable date-time picker, in which the user scrolls to a pickup
 * time, confirms it and moves on to drop-off, or skips the step. Each time the parent view model's
 * pickup time changes, the picker is rebuilt from args.timePolicy. Its availability rule and
 * scroll callback use Korea-time "now" values captured at that moment. Each scroll stores the time
 * in the parent and writes a DateValidation into this fragment's own view model. Two subscriptions
 * on that validation log an analytics error once per distinct value and redraw the guide text and
 * the next button.
 */
package com.kakao.rentcar.rental.presentation.dialog.datetimepicker.skippable

import app.concurrency.AnalyticsScreen
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.autoclear.autoCleared
import app.resources8.ColorResources
import com.airbnb.mvrx.args
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.parentFragmentViewModel
import com.airbnb.mvrx.withState
import com.kakao.rentcar.common.domain.entity.Hcode
import com.kakao.rentcar.common.presentation.core.RentcarBaseFragment
import app.databinding.SkippableDateTimePickerPickupBinding
import sensor.isSameDay
import sensor.toHourMin
import datetimepicker.SkippableDateTimePickerArgs
import datetimepicker.SkippableDateTimePickerViewModel
import java.time.ZoneId
import app.resources6.StringIds
import app.resources6.ViewIds
import app.rental.launch.currentTimeInKorea
import app.rental.launch.isKrZone
import app.rental.launch.nowWithKrZone
import app.sharing.tiara.TiaraTracker
import app.ui.util.format
import app.ui.util.setThrottledOnClickListener

class SkippablePickUpDateFragment : RentcarBaseFragment(), SelectResultSender, AnalyticsScreen {


    /**
     * Assigned in onCreateView, so view() and observe(), which read it, depend on the view having
     * been inflated.
     */
    private var binding: SkippableDateTimePickerPickupBinding by autoCleared()
    /**
     * Shared with the parent picker fragment. It holds the confirmed pickup time and any
     * temporarily scrolled one, and receives the final pickup time when next is tapped.
     */
    private val parentViewModel: SkippableDateTimePickerViewModel by parentFragmentViewModel()
    /**
     * Holds only the validation of the currently scrolled time, which drives the guide text and
     * the next button.
     */
    private val viewModel: SkippablePickUpDateViewModel by fragmentViewModel()

    override val screenName: String = "렌터카_대여시각"
    override val screenNameForAppsFlyer: String? = null

    private val args: SkippableDateTimePickerArgs by args()

    /**
     * Used for the Ok case. It empties the guide and resets it to the neutral color, undoing the
     * primary color set by showGuideMessage.
     */
    private fun clearTextView(textView: TextView) {
        textView.text = ""
        textView.setTextColor(ContextCompat.getColor(requireContext(), ColorResources.neutral3))
    }

    /**
     * Pads every part to two digits, so (9, 0, 22, 30) fills the template with "09", "00", "22"
     * and "30".
     */
    private fun formatTimeRange(
        dayStartHours: Int,
        dayStartMinutes: Int,
        dayEndHours: Int,
        dayEndMinutes: Int
    ): String {
        return format(
            StringIds.rentcar_time_maximum_hour,
            requireContext(),
            "start_hh" to dayStartHours.toString().padStart(2, '0'),
            "start_mm" to dayStartMinutes.toString().padStart(2, '0'),
            "end_hh" to dayEndHours.toString().padStart(2, '0'),
            "end_mm" to dayEndMinutes.toString().padStart(2, '0')
        ).toString()
    }

    override fun view() {
        binding.run {
            // Confirms whatever the picker currently shows, whether or not it was scrolled, then
            // forwards the same args to the drop-off step.
            next.setThrottledOnClickListener {
                TiaraTracker.PickupTracker.clickPickupDateTimeOkButton()
                parentViewModel.updatePickupDateTime(
                    timePicker.getSelectedDateTime()
                )
                findNavController().navigate(
                    ViewIds.action_skippablePickUpDateFragment_to_skippableDropOffDateFragment,
                    args.asMavericksArgs()
                )
            }


            // Ends the dialog with Dismissed through SelectResultSender. No pickup time is stored
            // in the parent here.
            skip.setThrottledOnClickListener {
                TiaraTracker.PickupTracker.clickSkipSettingDateTime()
                setSelectResult(this@SkippablePickUpDateFragment, SkippableSelectResult.Dismissed)
            }

            // The picker always shows Seoul time, so the guide is shown only when the device is
            // outside the Korean zone.
            textTimezoneGuide.visibility = if (isKrZone()) View.GONE else View.VISIBLE
        }
    }

    override fun observe() {
        parentViewModel.onEach(SkippableDateTimePickerState::pickupDateTime) { currentPickupDateTime ->
            val timePolicy = args.timePolicy
            // A temporarily scrolled time takes precedence over the confirmed pickup time.
            val pickupDateTime = withState(parentViewModel) {
                it.tempPickupDateTime
            } ?: currentPickupDateTime
            // now is used only for the same-day check below, and currentTime is the base for both
            // buffer bounds. Both are captured once per emission, so they stay fixed until the
            // pickup time changes again.
            val now = nowWithKrZone()
            val currentTime = currentTimeInKorea()
            val minPickupDateTime = timePolicy.minPickupDateTime
            val minBufferTime = currentTime.plusHours(timePolicy.bufferMinHours.toLong())
            val maxBufferTime = currentTime.plusHours(timePolicy.bufferMaxHours.toLong())
            // Parses "HH:mm" into a pair, defaulting a missing part to 0, so "09:30" gives (9, 30)
            // and "9" gives (9, 0). A non-numeric part makes toInt throw.
            val (startTimeHour, startTimeMin) = timePolicy.pickupStartTime.split(":")
                .map { it.toInt() }.let {
                    it.getOrElse(0) { 0 } to
                            it.getOrElse(1) { 0 }
                }
            val (endTimeHour, endTimeMin) = timePolicy.pickupEndTime.split(":")
                .map { it.toInt() }.let {
                    it.getOrElse(0) { 0 } to
                            it.getOrElse(1) { 0 }
                }
            // The whole picker is reconfigured on every pickup-time emission. This replaces the
            // condition and scroll callback with ones that use the fresh bounds.
            binding.timePicker.init {
                // Fixed to Seoul so picker times compare consistently with the Korea-based bounds
                // computed above.
                zoneId(ZoneId.of("Asia/Seoul"))
                period(timePolicy.bufferMaxDays + 1)
                interval(30)
                // Inclusive bounds. The lower one is minPickupDateTime when present, otherwise
                // currentTime plus bufferMinHours. Time of day must fall within the start and end
                // minutes: with 08:00 to 22:00, 22:30 gives 1350 > 1320 and is rejected.
                availableTimeCondition { dateTime ->
                    dateTime >= (minPickupDateTime
                        ?: minBufferTime) && dateTime <= maxBufferTime &&
                            dateTime.hour * 60 + dateTime.minute >= (startTimeHour * 60 + startTimeMin) &&
                            dateTime.hour * 60 + dateTime.minute <= (endTimeHour * 60 + endTimeMin)
                }
                // The cases are checked in order. A time before a set minPickupDateTime is
                // reported first. Next, a time inside daily hours is checked against the min
                // buffer, then the max buffer, then counts as Ok. Any other time is
                // NotAvailableTime, even if it also breaks a buffer.
                onScrolled { time ->
                    lifecycleScope.launchWhenCreated {
                        val dateTime = time.dateTime
                        // Stores the scrolled time as the parent's temporary pickup. Later
                        // emissions then start from it, as the comment above explains.
                        parentViewModel.scrollPickupDateTime(dateTime)
                        if (minPickupDateTime != null && dateTime < minPickupDateTime) {
                            // hour and min stay strings from toHourMin and are passed directly
                            // into the format templates.
                            val (hour, min) = minPickupDateTime.toHourMin().split(":")
                            // Chooses the "today" message when the minimum falls on the current
                            // Korean day, and the "tomorrow" message for any other day.
                            if (now.isSameDay(minPickupDateTime)) {
                                viewModel.updateSelectedDateValidation(
                                    SkippablePickUpDateState.DateValidation.BeforeTheOpenToday(
                                        time.isAvailable,
                                        hour,
                                        min
                                    )
                                )
                            } else {
                                viewModel.updateSelectedDateValidation(
                                    SkippablePickUpDateState.DateValidation.BeforeTheOpenTomorrow(
                                        time.isAvailable,
                                        hour,
                                        min
                                    )
                                )
                            }
                        } else if (dateTime.hour * 60 + dateTime.minute >= (startTimeHour * 60 + startTimeMin) &&
                            dateTime.hour * 60 + dateTime.minute <= (endTimeHour * 60 + endTimeMin)
                        ) {
                            if (dateTime < minBufferTime) {
                                viewModel.updateSelectedDateValidation(
                                    SkippablePickUpDateState.DateValidation.RequireMoreThenMinHours(
                                        time.isAvailable,
                                        timePolicy.bufferMinHours
                                    )
                                )
                            } else if (dateTime > maxBufferTime) {
                                // The check uses bufferMaxHours, but the message carries
                                // bufferMaxDays.
                                viewModel.updateSelectedDateValidation(
                                    SkippablePickUpDateState.DateValidation.RequireLessThenMaxHours(
                                        time.isAvailable,
                                        timePolicy.bufferMaxDays
                                    )
                                )
                            } else {
                                viewModel.updateSelectedDateValidation(
                                    SkippablePickUpDateState.DateValidation.Ok(
                                        time.isAvailable
                                    )
                                )
                            }
                        } else {
                            viewModel.updateSelectedDateValidation(
                                SkippablePickUpDateState.DateValidation.NotAvailableTime(
                                    time.isAvailable,
                                    startTimeHour,
                                    startTimeMin,
                                    endTimeHour,
                                    endTimeMin
                                )
                            )
                        }
                    }
                }
            }
            // Runs after init so the rebuilt condition and callback are in place before the picker
            // is positioned on the temporary or confirmed time.
            binding.timePicker.setDateTime(pickupDateTime)
        }

        // uniqueOnly keeps this subscription from re-delivering the last value when the view is
        // recreated, so each distinct validation logs its error type once. Ok logs nothing.
        viewModel.onEach(
            SkippablePickUpDateState::selectedDateValidation,
            uniqueOnly("selectedDateValidation")
        ) { validation ->
            when (validation) {
                is SkippablePickUpDateState.DateValidation.BeforeTheOpenToday,
                is SkippablePickUpDateState.DateValidation.BeforeTheOpenTomorrow -> {
                    TiaraTracker.PickupTracker.errorMessage(
                        TiaraTracker.PickupTracker.PickupError.TYPE3
                    )
                }
                is SkippablePickUpDateState.DateValidation.NotAvailableTime -> {
                    TiaraTracker.PickupTracker.errorMessage(
                        TiaraTracker.PickupTracker.PickupError.TYPE2
                    )
                }
                is SkippablePickUpDateState.DateValidation.RequireMoreThenMinHours -> {
                    TiaraTracker.PickupTracker.errorMessage(
                        TiaraTracker.PickupTracker.PickupError.TYPE1
                    )
                }
                is SkippablePickUpDateState.DateValidation.RequireLessThenMaxHours -> {
                    TiaraTracker.PickupTracker.errorMessage(
                        TiaraTracker.PickupTracker.PickupError.TYPE4
                    )
                }
                is SkippablePickUpDateState.DateValidation.Ok -> {
                }
            }
        }

        // This subscription has no uniqueOnly, so it redraws the text and button state whenever
        // the value is delivered, including after view recreation.
        viewModel.onEach(SkippablePickUpDateState::selectedDateValidation) { validation ->
            binding.next.isEnabled = validation.isAvailable
            when (validation) {
                is SkippablePickUpDateState.DateValidation.BeforeTheOpenToday -> {
                    showGuideMessage(
                        binding.textTimeSettingGuide,
                        format(
                            StringIds.rentcar_available_time_hour_today,
                            requireContext(),
                            "hh" to validation.hour,
                            "mm" to validation.min
                        )
                    )
                }
                is SkippablePickUpDateState.DateValidation.BeforeTheOpenTomorrow -> {
                    showGuideMessage(
                        binding.textTimeSettingGuide,
                        format(
                            StringIds.rentcar_available_time_hour_tomorrow,
                            requireContext(),
                            "hh" to validation.hour,
                            "mm" to validation.min
                        )
                    )
                }
                is SkippablePickUpDateState.DateValidation.RequireMoreThenMinHours -> {
                    showGuideMessage(
                        binding.textTimeSettingGuide,
                        format(
                            StringIds.rentcar_time_require_time_n,
                            requireContext(),
                            "n" to validation.bufferMinHours
                        )
                    )
                }
                is SkippablePickUpDateState.DateValidation.NotAvailableTime -> {
                    showGuideMessage(
                        binding.textTimeSettingGuide,
                        formatTimeRange(
                            validation.dayStartHours,
                            validation.dayStartMinutes,
                            validation.dayEndHours,
                            validation.dayEndMinutes
                        )
                    )
                }
                is SkippablePickUpDateState.DateValidation.RequireLessThenMaxHours -> {
                    showGuideMessage(
                        binding.textTimeSettingGuide,
                        format(
                            StringIds.rentcar_time_within_up_to_n,
                            requireContext(),
                            "n" to validation.bufferMaxDays
                        )
                    )
                }
                is SkippablePickUpDateState.DateValidation.Ok -> {
                    clearTextView(binding.textTimeSettingGuide)
                }
            }
        }
    }

    /**
     * Counterpart of clearTextView. It shows an error or hint in the primary color.
     */
    private fun showGuideMessage(textView: TextView, message: CharSequence) {
        textView.text = message
        textView.setTextColor(ContextCompat.getColor(requireContext(), ColorResources.primary5))
    }

    /**
     * Rendering is driven by the onEach subscriptions in observe(), so nothing needs to happen
     * here.
     */
    override fun invalidate() = Unit

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching, because the fragment framework adds the returned root to the
        // container itself.
        binding = SkippableDateTimePickerPickupBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    private fun getHcode3(): Hcode? = args.hcode

    /**
     * Sends the hcode's map when the args carry one. Otherwise it falls back to the base
     * properties.
     */
    override val pageViewCustomProperties: Map<String, String>
        get() = getHcode3()?.toMap() ?: super.pageViewCustomProperties

}
