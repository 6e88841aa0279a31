/*
 * Shows the dashboard panel for a rental that is in use. It counts down to the booking's drop-off
 * time, or, once that time has passed, shows only when the car was due back. All rendering happens
 * in invalidate, which reads the booking from the view model shared with the parent fragment,
 * toggles a progress dialog while extension requests load, and picks a text layout by comparing
 * the clock with drop-off. The two format helpers need an attached context.
 */
package com.kakao.rentcar.rental.presentation.postbooking.info.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.autoclear.autoCleared
import app.resources6.DrawableIds
import app.resources6.StringIds
import app.ui.util.format
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.parentFragmentViewModel
import com.airbnb.mvrx.withState
import com.kakao.rentcar.common.presentation.core.RentcarBaseFragment
import app.databinding.DashboardInUseStateBinding
import postbooking.PostBookingMainViewModel
import sensor.toMonthDay
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import kotlin.math.abs

class InUseStateFragment : RentcarBaseFragment() {

    companion object {
        const val TAG = "InUseStateFragment"
    }

    /**
     * Assigned in onCreateView; invalidate reads it, so rendering must happen only while the view
     * exists.
     */
    private var binding by autoCleared<DashboardInUseStateBinding>()

    /**
     * Scoped to the parent fragment, so this panel sees the same booking and extension request
     * state that the parent holds.
     */
    private val parentViewModel: PostBookingMainViewModel by parentFragmentViewModel()

    /**
     * Splits the whole minutes left into days, hours of the day and minutes, then picks the string
     * naming only the nonzero parts; a negative count selects the matching "over" strings instead.
     */
    private fun formatRemainingTime(dropOff: ZonedDateTime): String {
        val currentDateTime = ZonedDateTime.now()
        // until truncates partial minutes, so 59 seconds left gives 0 and ends in the minute-only
        // branch.
        val remainingMinute = currentDateTime.until(dropOff, ChronoUnit.MINUTES).toInt()
        // Integer division truncates toward zero, so for negative counts all parts stay negative
        // and abs gives their sizes; e.g. -90 gives hour -1, hour of day -1, minute -30, shown as
        // 1 hour 30 minutes over.
        val remainingHour = remainingMinute / 60
        val remainingHourOfDay = remainingHour % 24
        val remainingDay = remainingHour / 24
        return StringBuilder().apply {
            if (remainingMinute >= 0) {
                // Branches run from most to fewest nonzero parts, so their order matters: e.g.
                // 1565 minutes gives day 1, hour of day 2, minute 5 and takes the first branch,
                // while 1500 gives 1, 1, 0 and takes the day-hour branch.
                when {
                    abs(remainingDay) > 0 && abs(remainingHourOfDay) > 0 && abs(remainingMinute % 60) > 0 -> {
                        append(StringIds.rentcar_in_use_remaining_day_hour_minute.format(
                            requireContext(),
                            "day" to abs(remainingDay),
                            "hour" to abs(remainingHourOfDay),
                            "minute" to abs(remainingMinute % 60)
                        ))
                    }
                    abs(remainingDay) > 0 && abs(remainingHourOfDay) > 0 -> {
                        append(StringIds.rentcar_in_use_remaining_day_hour.format(
                            requireContext(),
                            "day" to abs(remainingDay),
                            "hour" to abs(remainingHourOfDay)
                        ))
                    }
                    abs(remainingDay) > 0 && abs(remainingMinute % 60) > 0 -> {
                        append(StringIds.rentcar_in_use_remaining_day_minute.format(
                            requireContext(),
                            "day" to abs(remainingDay),
                            "minute" to abs(remainingMinute % 60)
                        ))
                    }
                    abs(remainingHourOfDay) > 0 && abs(remainingMinute % 60) > 0 -> {
                        append(StringIds.rentcar_in_use_remaining_hour_minute.format(
                            requireContext(),
                            "hour" to abs(remainingHourOfDay),
                            "minute" to abs(remainingMinute % 60)
                        ))
                    }
                    abs(remainingDay) > 0 -> {
                        append(StringIds.rentcar_in_use_remaining_day.format(
                            requireContext(),
                            "day" to abs(remainingDay)
                        ))
                    }
                    abs(remainingHourOfDay) > 0 -> {
                        append(StringIds.rentcar_in_use_remaining_hour.format(
                            requireContext(),
                            "hour" to abs(remainingHourOfDay)
                        ))
                    }
                    else -> {
                        // Also reached when every part is zero, which yields a zero-minute string.
                        append(StringIds.rentcar_in_use_remaining_minute.format(
                            requireContext(),
                            "minute" to abs(remainingMinute % 60)
                        ))
                    }
                }
            } else {
                // Same ordering as above, mirrored for time past drop-off.
                when {
                    abs(remainingDay) > 0 && abs(remainingHourOfDay) > 0 && abs(remainingMinute % 60) > 0 -> {
                        append(StringIds.rentcar_in_use_over_day_hour_minute.format(
                            requireContext(),
                            "day" to abs(remainingDay),
                            "hour" to abs(remainingHourOfDay),
                            "minute" to abs(remainingMinute % 60)
                        ))
                    }
                    abs(remainingDay) > 0 && abs(remainingHourOfDay) > 0 -> {
                        append(StringIds.rentcar_in_use_over_day_hour.format(
                            requireContext(),
                            "day" to abs(remainingDay),
                            "hour" to abs(remainingHourOfDay)
                        ))
                    }
                    abs(remainingDay) > 0 && abs(remainingMinute % 60) > 0 -> {
                        append(StringIds.rentcar_in_use_over_day_minute.format(
                            requireContext(),
                            "day" to abs(remainingDay),
                            "minute" to abs(remainingMinute % 60)
                        ))
                    }
                    abs(remainingHourOfDay) > 0 && abs(remainingMinute % 60) > 0 -> {
                        append(StringIds.rentcar_in_use_over_hour_minute.format(
                            requireContext(),
                            "hour" to abs(remainingHourOfDay),
                            "minute" to abs(remainingMinute % 60)
                        ))
                    }
                    abs(remainingDay) > 0 -> {
                        append(StringIds.rentcar_in_use_over_day.format(
                            requireContext(),
                            "day" to abs(remainingDay)
                        ))
                    }
                    abs(remainingHourOfDay) > 0 -> {
                        append(StringIds.rentcar_in_use_over_hour.format(
                            requireContext(),
                            "hour" to abs(remainingHourOfDay)
                        ))
                    }
                    else -> {
                        append(StringIds.rentcar_in_use_over_minute.format(
                            requireContext(),
                            "minute" to abs(remainingMinute % 60)
                        ))
                    }
                }
            }
        }.toString()
    }

    /**
     * Fills the return-time template with the date label from toMonthDay and the drop-off's
     * zero-padded 24-hour hour and minute, e.g. 09 and 05 for 9:05.
     */
    private fun formatReturnTime(returnTime: ZonedDateTime): String {
        return StringIds.rentcar_return_time_format.format(
            requireContext(),
            "today_or_tomorrow_or_date" to returnTime.toMonthDay(
                requireContext(),
                true
            ),
            "hour" to returnTime.format(DateTimeFormatter.ofPattern("HH")),
            "minute" to returnTime.format(DateTimeFormatter.ofPattern("mm"))
        ).toString()
    }

    /**
     * Nothing is subscribed separately; every state change is rendered through invalidate.
     */
    override fun observe() = Unit

    /**
     * Shows the progress dialog while either the extension lookup or the extension request is
     * loading, and dismisses it otherwise.
     */
    override fun invalidate() = withState(parentViewModel) { state ->
        if (state.getExtendAsync is Loading || state.extendReturnTimeAsync is Loading) showProgressDialog()
        else dismissProgressDialog()

        val booking = state.booking
        val indicator = binding.imageRemainingTimeIndicator
        // Setting and playing the animation on every pass restarts the indicator each time state
        // is rendered.
        indicator.setAnimation(DrawableIds.animation_24_circle)
        indicator.playAnimation()
        val currentTime = ZonedDateTime.now()
        // Exactly at drop-off isAfter is false, so the countdown path still runs and shows zero
        // minutes.
        if(currentTime.isAfter(booking.dropOff.dateTime)) {
            // Past drop-off only the due-back time is shown and the subtext is hidden.
            binding.textRemainingTime.text = formatReturnTime(booking.dropOff.dateTime)
            binding.textRemainingTimeSubtext.visibility = View.GONE
        } else {
            // Before drop-off the main text counts down and the subtext repeats the due-back time.
            binding.textRemainingTime.text = formatRemainingTime(booking.dropOff.dateTime)
            binding.textRemainingTimeSubtext.visibility = View.VISIBLE
            binding.textRemainingTimeSubtext.text = formatReturnTime(booking.dropOff.dateTime)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Not attached to the container here, since the returned root is attached by the fragment
        // framework.
        binding = DashboardInUseStateBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun view() {
        // The safe call skips setting the title when the fragment has no host activity.
        activity?.setTitle(getString(StringIds.rentcar_in_use))
    }
}
