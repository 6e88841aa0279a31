/*
 * Shows the return-time wheel of the picker and keeps the chosen return time in the parent
 * picker's view model. Whenever the parent's pickup time changes, observe rebuilds the wheel's
 * bounds from the time policy: a minimum and a maximum duration after pickup, and a daily return
 * window. Each scroll is classified into a DateValidation in this fragment's own view model. That
 * value enables or disables both buttons, shows the matching guide text and is tracked when it
 * changes. Next stores the return time in the parent and sends the Finished result with both
 * times.
 */
package com.kakao.rentcar.rental.presentation.dialog.datetimepicker.skippable

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.autoclear.autoCleared
import app.concurrency.AnalyticsScreen
import app.databinding.SkippableDateTimePickerDropoffBinding
import app.resources6.StringIds
import app.resources8.ColorResources
import app.sharing.tiara.TiaraTracker
import app.sharing.tiara.TiaraTracker.DropoffTimeTracker.DropoffError
import app.ui.util.format
import app.ui.util.setThrottledOnClickListener
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.parentFragmentViewModel
import com.airbnb.mvrx.withState
import com.kakao.rentcar.common.presentation.core.RentcarBaseFragment
import com.kakao.rentcar.rental.presentation.dialog.datetimepicker.skippable.SkippableDropOffDateState.DateValidation
import datetimepicker.SkippableDateTimePickerArgs
import datetimepicker.SkippableDateTimePickerViewModel
import sensor.Direction
import sensor.toPickupDropoffTimeFormat

/**
 * The return page of the skippable date-time picker (nav_skippable_date_time_picker's second page, after
 * the pickup page): the return time is picked within the time policy's duration from the pickup and its
 * daily return hours; next ends the picker with both times, the pickup row goes back to the pickup page.
 */
class SkippableDropOffDateFragment : RentcarBaseFragment(), SelectResultSender, AnalyticsScreen {
    override val screenName: String = "렌터카_반납시각"
    override val screenNameForAppsFlyer: String? = null

    /**
     * Shared with the pickup page through the parent picker fragment, so both pages see the same
     * pickup time and kept return time.
     */
    private val parentViewModel: SkippableDateTimePickerViewModel by parentFragmentViewModel()
    private val viewModel: SkippableDropOffDateViewModel by fragmentViewModel()
    private var binding: SkippableDateTimePickerDropoffBinding by autoCleared()

    private val args: SkippableDateTimePickerArgs by args()

    override val pageViewCustomProperties: Map<String, String>
        get() = args.hcode?.toMap() ?: super.pageViewCustomProperties

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SkippableDateTimePickerDropoffBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun invalidate() = Unit

    override fun view() = with(binding) {
        // The pickup time is read from the parent state at the moment of the click, so a change
        // made on the pickup page is included.
        next.setThrottledOnClickListener {
            TiaraTracker.DropoffTimeTracker.clickDropoffDateTimeOkButton()
            val dropOff = timePicker.getSelectedDateTime()
            parentViewModel.updateDropOffDateTime(dropOff)
            setSelectResult(
                this@SkippableDropOffDateFragment,
                SkippableSelectResult.Finished(withState(parentViewModel) { it.pickupDateTime }, dropOff)
            )
        }
        pickUpContainer.setThrottledOnClickListener {
            // The return time is kept for when the user comes back from the pickup page.
            parentViewModel.updateDropOffDateTime(timePicker.getSelectedDateTime())
            findNavController().navigateUp()
        }
        // Filled once when the view is built; observe does not refresh it.
        textTimeRent.text = withState(parentViewModel) { it.pickupDateTime }.toPickupDropoffTimeFormat(requireContext(), Direction.FROM)
    }

    override fun observe() {
        parentViewModel.onEach(SkippableDateTimePickerState::pickupDateTime) { pickup ->
            val timePolicy = args.timePolicy
            // Example: a pickup at 10:00 on day 1 with durationMinHours 1 and durationMaxHours 72
            // gives a range from 11:00 on day 1 to 10:00 on day 4.
            val minDateTime = pickup.plusHours(timePolicy.durationMinHours.toLong())
            val maxDateTime = pickup.plusHours(timePolicy.durationMaxHours.toLong())
            // Parses hours and minutes around a colon, with a missing part read as 0: 09:30 gives
            // (9, 30) and 22 gives (22, 0). A part that is not a number throws.
            val (startHour, startMin) = timePolicy.dropoffStartTime.split(":").map { it.toInt() }
                .let { it.getOrElse(0) { 0 } to it.getOrElse(1) { 0 } }
            val (endHour, endMin) = timePolicy.dropoffEndTime.split(":").map { it.toInt() }
                .let { it.getOrElse(0) { 0 } to it.getOrElse(1) { 0 } }
            // A return time kept from before is used while it still lies in the range, else a day after pickup.
            val kept = withState(parentViewModel) { it.tempDropOffDateTime }
            // Example: with a pickup at 10:00 and a 1-hour minimum, a kept return at 09:00 the
            // next day is kept. A kept return at 10:30 the same day lies before 11:00, so 10:00
            // the next day is used instead.
            val initial = if (kept == null || kept.isBefore(minDateTime) || kept.isAfter(maxDateTime)) pickup.plusHours(24) else kept

            // The wheel is set up again on each pickup change, with durationMaxDays and a
            // 30-minute interval. A slot counts as available only when it is both inside the
            // duration range and inside the return window.
            binding.timePicker.init {
                period(timePolicy.durationMaxDays)
                interval(30)
                availableTimeCondition { dateTime ->
                    !dateTime.isBefore(minDateTime) && !dateTime.isAfter(maxDateTime) &&
                        dateTime.hour * 60 + dateTime.minute in (startHour * 60 + startMin)..(endHour * 60 + endMin)
                }
                onScrolled { time ->
                    lifecycleScope.launchWhenCreated {
                        val dateTime = time.dateTime
                        parentViewModel.scrollDropOffDateTime(dateTime)
                        // The checks run in order, so a time outside the window reports
                        // NotAvailableTime even when it is also too early or too late; the wheel's
                        // availability flag passes through unchanged, and the max case carries
                        // durationMaxDays, not hours.
                        viewModel.updateSelectedDateValidation(
                            when {
                                dateTime.hour * 60 + dateTime.minute !in (startHour * 60 + startMin)..(endHour * 60 + endMin) ->
                                    DateValidation.NotAvailableTime(time.isAvailable, startHour, startMin, endHour, endMin)
                                dateTime.isBefore(minDateTime) -> DateValidation.RequireMoreThenMinHours(time.isAvailable, timePolicy.durationMinHours)
                                dateTime.isAfter(maxDateTime) -> DateValidation.RequireLessThenMaxHours(time.isAvailable, timePolicy.durationMaxDays)
                                else -> DateValidation.Ok(time.isAvailable)
                            }
                        )
                    }
                }
            }
            binding.timePicker.setDateTime(initial)
        }

        // uniqueOnly keys this subscription so each validation value is tracked once and not again
        // after the view is recreated; the subscription below has no key and updates the views on
        // every delivery.
        viewModel.onEach(SkippableDropOffDateState::selectedDateValidation, uniqueOnly("selectedDateValidation")) {
            when (it) {
                is DateValidation.NotAvailableTime -> TiaraTracker.DropoffTimeTracker.errorMessage(DropoffError.TYPE1)
                is DateValidation.RequireMoreThenMinHours -> TiaraTracker.DropoffTimeTracker.errorMessage(DropoffError.TYPE2)
                is DateValidation.RequireLessThenMaxHours -> TiaraTracker.DropoffTimeTracker.errorMessage(DropoffError.TYPE3)
                else -> Unit
            }
        }

        viewModel.onEach(SkippableDropOffDateState::selectedDateValidation) {
            // Disabled on an unavailable slot, so neither next nor going back to the pickup page
            // can store such a return time.
            binding.next.isEnabled = it.isAvailable
            binding.pickUpContainer.isEnabled = it.isAvailable
            val guide = binding.textTimesettingGuide
            when (it) {
                is DateValidation.RequireLessThenMaxHours ->
                    showGuideText(guide, format(StringIds.rentcar_time_maximum_day_n, requireContext(), "n" to it.durationMaxDays))
                is DateValidation.RequireMoreThenMinHours ->
                    showGuideText(guide, format(StringIds.rentcar_time_minimum_hour_n, requireContext(), "n" to it.durationMinHours))
                is DateValidation.NotAvailableTime -> showGuideText(
                    guide,
                    format(
                        StringIds.rentcar_time_maximum_hour,
                        requireContext(),
                        "start_hh" to it.dayStartHours.toString().padStart(2, '0'),
                        "start_mm" to it.dayStartMinutes.toString().padStart(2, '0'),
                        "end_hh" to it.dayEndHours.toString().padStart(2, '0'),
                        "end_mm" to it.dayEndMinutes.toString().padStart(2, '0')
                    )
                )
                else -> {
                    // Ok clears the guide text and returns it to the neutral color; the error
                    // cases use primary5 through showGuideText.
                    guide.text = ""
                    guide.setTextColor(ContextCompat.getColor(requireContext(), ColorResources.neutral3))
                }
            }
        }
    }

    private fun showGuideText(view: TextView, text: CharSequence) {
        view.text = text
        view.setTextColor(ContextCompat.getColor(requireContext(), ColorResources.primary5))
    }
}
