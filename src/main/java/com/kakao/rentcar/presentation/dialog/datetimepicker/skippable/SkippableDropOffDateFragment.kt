/*
 * Lets the user choose a drop-off date and time after the pickup time held by a parent picker view
 * model, and checks each scrolled position against the rental time policy passed in args. A
 * subscription on the parent's pickup time rebuilds the picker's bounds and scroll handler. Each
 * scroll reports the time to the parent and stores a validation in this fragment's own view model.
 * Two subscriptions on that validation then log error events and drive the buttons and guide text.
 * The confirm button and the pickup container both write the chosen drop-off back to the parent
 * before leaving.
 */
package com.kakao.rentcar.presentation.dialog.datetimepicker.skippable

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.autoclear.autoCleared
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.parentFragmentViewModel
import com.airbnb.mvrx.withState
import app.databinding.SkippableDateTimePickerDropoffBinding
import sensor.Direction
import com.kakao.rentcar.presentation.core.BaseFragment
import com.kakao.rentcar.rental.presentation.dialog.datetimepicker.skippable.SkippableDateTimePickerState
import com.kakao.rentcar.rental.presentation.dialog.datetimepicker.skippable.SkippableDropOffDateState
import com.kakao.rentcar.rental.presentation.dialog.datetimepicker.skippable.SkippableDropOffDateState.DateValidation.NotAvailableTime
import com.kakao.rentcar.rental.presentation.dialog.datetimepicker.skippable.SkippableDropOffDateState.DateValidation.Ok
import com.kakao.rentcar.rental.presentation.dialog.datetimepicker.skippable.SkippableDropOffDateState.DateValidation.RequireLessThenMaxHours
import com.kakao.rentcar.rental.presentation.dialog.datetimepicker.skippable.SkippableDropOffDateState.DateValidation.RequireMoreThenMinHours
import com.kakao.rentcar.rental.presentation.dialog.datetimepicker.skippable.SkippableDropOffDateViewModel
import datetimepicker.SkippableDateTimePickerArgs
import datetimepicker.SkippableDateTimePickerViewModel
import sensor.toPickupDropoffTimeFormat
import app.sharing.tiara.TiaraTracker
import app.sharing.tiara.TiaraTracker.DropoffTimeTracker.DropoffError
import app.concurrency.AnalyticsScreen
import app.resources6.StringIds as StringResources
import app.resources8.ColorResources
import app.ui.util.format
import app.ui.util.setThrottledOnClickListener

class SkippableDropOffDateFragment : BaseFragment(), SelectResultCallback, AnalyticsScreen {
    override val screenName: String = "렌터카_반납시각"
    override val screenNameForAppsFlyer: String? = null

    private val parentViewModel: SkippableDateTimePickerViewModel by parentFragmentViewModel()
    private val viewModel: SkippableDropOffDateViewModel by fragmentViewModel()
    private var binding: SkippableDateTimePickerDropoffBinding by autoCleared()

    private val args: SkippableDateTimePickerArgs by args()
    /**
     * Properties come from the hcode in args when present, otherwise the base class defaults are
     * kept.
     */
    override val pageViewCustomProperties: Map<String, String>
        get() = getHcodeAtLocation()?.toMap() ?: super.pageViewCustomProperties


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            SkippableDateTimePickerDropoffBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    /**
     * Left empty because all rendering happens in the subscriptions set up in observe.
     */
    override fun invalidate() {}

    override fun observe() {
        // Runs again whenever the parent's pickup time changes, so the picker's allowed range,
        // time window and scroll handler are always rebuilt from the current pickup.
        parentViewModel.onEach(SkippableDateTimePickerState::pickupDateTime) {
            val timePolicy = args.timePolicy

            // Bounds are relative to pickup, e.g. pickup 10:00 with a 2-hour minimum and 72-hour
            // maximum gives 12:00 the same day up to 10:00 three days later.
            val minDateTime = it.plusHours(timePolicy.durationMinHours.toLong())
            val maxDateTime = it.plusHours(timePolicy.durationMaxHours.toLong())

            // Parses "HH:mm" into two ints, e.g. "09:00" gives (9, 0) and "9" gives (9, 0) because
            // a missing part defaults to 0; a non-numeric part makes toInt throw
            // NumberFormatException.
            val (dayStartHours, dayStartMinutes) = timePolicy.dropoffStartTime.split(":").map { it.toInt() }
                .run { getOrElse(0) { 0 } to getOrElse(1) { 0 } }
            val (dayEndHours, dayEndMinutes) = timePolicy.dropoffEndTime.split(":").map { it.toInt() }
                .run { getOrElse(0) { 0 } to getOrElse(1) { 0 } }

            // Reads the parent's pending drop-off once, so a value the user already scrolled to
            // survives a rebuild if it still fits the new bounds.
            val dt = withState(parentViewModel) { it.tempDropOffDateTime }
            val initialVisualDateTime =
                if (dt == null || dt.isBefore(minDateTime) || dt.isAfter(maxDateTime)) {
                    // 임시 반납일시가 없거나 범위를 벗어나면 대여일시 24시간 후를 기본값으로 설정
                    it.plusHours(24)
                } else dt

            with(binding) {
                timePicker.init {
                    // 선택할 수 있는 날짜 전달
                    period(timePolicy.durationMaxDays)
                    interval(30) // for 30 minutes interval
                    // Accepts a time only if it lies within the min/max bounds and its
                    // minute-of-day is inside the drop-off window, e.g. with 09:00–21:30 the range
                    // is 540..1290, so 21:30 passes and 22:00 fails; both ends are inclusive.
                    availableTimeCondition { dateTime ->
                        !dateTime.isBefore(minDateTime) &&
                                !dateTime.isAfter(maxDateTime) &&
                                dateTime.hour * 60 + dateTime.minute >= dayStartHours * 60 + dayStartMinutes &&
                                dateTime.hour * 60 + dateTime.minute <= dayEndHours * 60 + dayEndMinutes
                    }
                    onScrolled { information ->
                        this@SkippableDropOffDateFragment.lifecycleScope.launchWhenCreated {
                            val dateTime = information.dateTime

                            // The parent is told about every scrolled time, valid or not, before
                            // any validation is done.
                            parentViewModel.scrollDropOffDateTime(dateTime)

                            // Checks only the time of day; the date bounds are tested in the
                            // branches below, so an out-of-window time is reported as
                            // NotAvailableTime even when it also breaks the min or max duration.
                            val isValidTime =
                                dateTime.hour * 60 + dateTime.minute >= dayStartHours * 60 + dayStartMinutes &&
                                        dateTime.hour * 60 + dateTime.minute <= dayEndHours * 60 + dayEndMinutes

                            when {
                                isValidTime -> {
                                    // Within the window, a time before the minimum reports the
                                    // minimum-hours rule, after the maximum reports the
                                    // maximum-days rule, and anything else is Ok.
                                    if (dateTime.isBefore(minDateTime)) {
                                        val durationMinHours = timePolicy.durationMinHours
                                        viewModel.updateSelectedDateValidation(
                                            RequireMoreThenMinHours(
                                                information.isAvailable,
                                                durationMinHours
                                            )
                                        )
                                        format(
                                            StringResources.rentcar_time_minimum_hour_n,
                                            requireContext(),
                                            "n" to durationMinHours
                                        ).apply {
                                            // Comparing with the current guide text means the
                                            // event is logged and the text set only when the
                                            // message actually changes, not on every scroll tick
                                            // that stays too early.
                                            if (binding.textTimesettingGuide.text != this) {
                                                TiaraTracker.DropoffTimeTracker.errorMessage(
                                                    DropoffError.TYPE2
                                                )
                                                showGuideText(binding.textTimesettingGuide, this)
                                            }
                                        }
                                    } else if (dateTime.isAfter(maxDateTime)) {
                                        viewModel.updateSelectedDateValidation(
                                            RequireLessThenMaxHours(
                                                information.isAvailable,
                                                timePolicy.durationMaxDays
                                            )
                                        )
                                    } else {
                                        viewModel.updateSelectedDateValidation(
                                            Ok(information.isAvailable)
                                        )
                                        // Clears the guide immediately on a valid scroll instead
                                        // of waiting for the validation subscription.
                                        resetGuideText(binding.textTimesettingGuide)
                                    }
                                }
                                else -> {
                                    viewModel.updateSelectedDateValidation(
                                        NotAvailableTime(
                                            information.isAvailable,
                                            dayStartHours, dayStartMinutes, dayEndHours, dayEndMinutes
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
                // Runs after init so the picker starts on the chosen time inside the newly set
                // bounds.
                timePicker.setDateTime(initialVisualDateTime)
            }
        }

        // uniqueOnly keeps a given validation from being logged again when the subscription
        // restarts, e.g. after the view is recreated.
        viewModel.onEach(
            SkippableDropOffDateState::selectedDateValidation,
            uniqueOnly("selectedDateValidation")
        ) {
            when(it) {
                is NotAvailableTime ->
                    TiaraTracker.DropoffTimeTracker.errorMessage(DropoffError.TYPE1)
                is RequireLessThenMaxHours ->
                    TiaraTracker.DropoffTimeTracker.errorMessage(DropoffError.TYPE3)
                is RequireMoreThenMinHours ->
                    TiaraTracker.DropoffTimeTracker.errorMessage(DropoffError.TYPE2)
                is Ok -> {}
            }
        }


        // Without uniqueOnly this replays the latest validation each time the view is created, so
        // button states and guide text are restored.
        viewModel.onEach(
            SkippableDropOffDateState::selectedDateValidation
        ) {
            with(binding) {
                // Both controls follow the isAvailable flag that every validation variant carries,
                // whatever its type.
                next.isEnabled = it.isAvailable
                pickUpContainer.isEnabled = it.isAvailable
            }

            when (it) {
                is RequireLessThenMaxHours -> format(
                    StringResources.rentcar_time_maximum_day_n,
                    requireContext(),
                    "n" to it.durationMaxDays
                ).run {
                    showGuideText(binding.textTimesettingGuide, this)
                }
                is RequireMoreThenMinHours -> format(
                    StringResources.rentcar_time_minimum_hour_n,
                    requireContext(),
                    "n" to it.durationMinHours
                ).run {
                    showGuideText(binding.textTimesettingGuide, this)
                }
                is NotAvailableTime -> formatTimeRange(
                    it.dayStartHours,
                    it.dayStartMinutes,
                    it.dayEndHours,
                    it.dayEndMinutes
                ).run {
                    showGuideText(binding.textTimesettingGuide, this)
                }
                is Ok -> resetGuideText(binding.textTimesettingGuide)
            }
        }
    }

    /**
     * Empties the guide and switches it to the neutral color used for the no-message state.
     */
    private fun resetGuideText(view: TextView) {
        view.text = ""
        view.setTextColor(ContextCompat.getColor(requireContext(), ColorResources.neutral3))
    }

    /**
     * Shows a message in the primary color that marks a rule the current time breaks.
     */
    private fun showGuideText(view: TextView, text: CharSequence) {
        view.text = text
        view.setTextColor(ContextCompat.getColor(requireContext(), ColorResources.primary5))
    }

    /**
     * Pads each part to two digits, e.g. (9, 0, 21, 30) fills the placeholders with "09", "00",
     * "21" and "30".
     */
    private fun formatTimeRange(
        startHours: Int,
        startMinutes: Int,
        endHours: Int,
        endMinutes: Int
    ): String = format(
        StringResources.rentcar_time_maximum_hour,
        requireContext(),
        "start_hh" to startHours.toString().padStart(2, '0'),
        "start_mm" to startMinutes.toString().padStart(2, '0'),
        "end_hh" to endHours.toString().padStart(2, '0'),
        "end_mm" to endMinutes.toString().padStart(2, '0')
    ).toString()

    override fun view() = with(binding) {
        // Confirm stores the drop-off in the parent first, then returns a Confirmed result pairing
        // the parent's pickup time with the picker's selected time.
        next.setThrottledOnClickListener {
            TiaraTracker.DropoffTimeTracker.clickDropoffDateTimeOkButton()

            parentViewModel.updateDropOffDateTime(timePicker.getSelectedDateTime())

            setSelectResult(
                DateTimePickerResult.Confirmed(
                    withState(parentViewModel) {
                        it.pickupDateTime
                    },
                    timePicker.getSelectedDateTime()
                )
            )
        }

        pickUpContainer.setThrottledOnClickListener {
            // Saves the current drop-off before going up, so the user's choice is kept when they
            // go back to change the pickup.
            parentViewModel.updateDropOffDateTime(timePicker.getSelectedDateTime())
            findNavController().navigateUp()
        }

        // Reads the pickup once when the view is set up and shows it as the start of the rental.
        withState(parentViewModel) {
            textTimeRent.text = it.pickupDateTime.toPickupDropoffTimeFormat(
                requireContext(),
                Direction.FROM
            )
        }
    }

    /**
     * Returns null when args has no hcode, and page-view properties then fall back to the default
     * ones.
     */
    private fun getHcodeAtLocation() = args.hcode
}
