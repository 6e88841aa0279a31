/*
 * Shows how long a rental booking has left before its drop-off time, or when it was due once that
 * time has passed. invalidate reads the state of the parent fragment's PostBookingMainViewModel.
 * It shows a loading indicator while either extension request is loading, restarts the indicator
 * animation, and fills the two text views through formatRemainingTime and formatReturnTime. The
 * binding is assigned in onCreateView, and invalidate relies on it already being set.
 */
package com.kakao.rentcar.presentation.postbooking.info.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.autoclear.autoCleared
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.parentFragmentViewModel
import com.airbnb.mvrx.withState
import app.databinding.DashboardInUseStateBinding
import com.kakao.rentcar.presentation.core.BaseFragment
import com.kakao.rentcar.presentation.postbooking.info.PostBookingMainViewModel
import sensor.toMonthDay
import kotlin.math.abs
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import com.kakao.taxi.R
import app.ui.util.format

class InUseStateFragment : BaseFragment() {
    private var binding: DashboardInUseStateBinding by autoCleared()
    /**
     * Shared with the parent fragment, so booking and extension state come from the parent's
     * screen rather than from this fragment.
     */
    private val parentViewModel: PostBookingMainViewModel by parentFragmentViewModel()

    override fun view() {
        activity?.title = getString(R.string.rentcar_in_use)
    }

    override fun observe() { }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DashboardInUseStateBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    // Negative remaining minutes mean the return time has already passed.
    private fun formatRemainingTime(dateTime: ZonedDateTime): String {
        // Whole minutes from now until dateTime, truncated, and negative once dateTime is in the
        // past; the Long result is narrowed to Int.
        var remainingTime = ZonedDateTime.now().until(dateTime, ChronoUnit.MINUTES).toInt()
        // Kotlin division and remainder truncate toward zero, so for a negative total each part is
        // zero or negative and abs turns it into a size. For example, -1530 gives -1530/60 = -25,
        // so day 1, hour 1 from -25%24, and minute 30 from -1530%60.
        val day = abs(remainingTime / 60 / 24)
        val hour = abs(remainingTime / 60 % 24)
        val minute = abs(remainingTime % 60)

        return buildString {
            when {
                remainingTime >= 0 -> {
                    when {
                        // The branches are checked in order, so the first template whose units are
                        // all nonzero wins. For example, 2 days, 0 hours and 15 minutes falls to
                        // day_minute, and 0 days, 0 hours and 0 minutes reaches the minute-only
                        // template with 0.
                        day > 0 && hour > 0 && minute > 0 -> append(R.string.rentcar_in_use_remaining_day_hour_minute.format(requireContext(), "day" to day, "hour" to hour, "minute" to minute))
                        day > 0 && hour > 0 -> append(R.string.rentcar_in_use_remaining_day_hour.format(requireContext(), "day" to day, "hour" to hour))
                        day > 0 && minute > 0 -> append(R.string.rentcar_in_use_remaining_day_minute.format(requireContext(), "day" to day, "minute" to minute))
                        hour > 0 && minute > 0 -> append(R.string.rentcar_in_use_remaining_hour_minute.format(requireContext(), "hour" to hour, "minute" to minute))
                        day > 0 -> append(R.string.rentcar_in_use_remaining_day.format(requireContext(), "day" to day))
                        hour > 0 -> append(R.string.rentcar_in_use_remaining_hour.format(requireContext(), "hour" to hour))
                        else -> append(R.string.rentcar_in_use_remaining_minute.format(requireContext(), "minute" to minute))
                    }
                }
                else -> {
                    // Same unit selection as above, but with the overdue templates, for a dateTime
                    // that is already past.
                    when {
                        day > 0 && hour > 0 && minute > 0 -> append(R.string.rentcar_in_use_over_day_hour_minute.format(requireContext(), "day" to day, "hour" to hour, "minute" to minute))
                        day > 0 && hour > 0 -> append(R.string.rentcar_in_use_over_day_hour.format(requireContext(), "day" to day, "hour" to hour))
                        day > 0 && minute > 0 -> append(R.string.rentcar_in_use_over_day_minute.format(requireContext(), "day" to day, "minute" to minute))
                        hour > 0 && minute > 0 -> append(R.string.rentcar_in_use_over_hour_minute.format(requireContext(), "hour" to hour, "minute" to minute))
                        day > 0 -> append(R.string.rentcar_in_use_over_day.format(requireContext(), "day" to day))
                        hour > 0 -> append(R.string.rentcar_in_use_over_hour.format(requireContext(), "hour" to hour))
                        else -> append(R.string.rentcar_in_use_over_minute.format(requireContext(), "minute" to minute))
                    }
                }
            }
        }
    }

    /**
     * The date part comes from toMonthDay, and the hour and minute are two-digit 24-hour values,
     * so 09:05 passes "09" and "05".
     */
    private fun formatReturnTime(dateTime: ZonedDateTime): String {
        return R.string.rentcar_return_time_format.format(
            requireContext(),
            "today_or_tomorrow_or_date" to dateTime.toMonthDay(requireContext(), true),
            "hour" to dateTime.format(DateTimeFormatter.ofPattern("HH")),
            "minute" to dateTime.format(DateTimeFormatter.ofPattern("mm"))
        ).toString()
    }

    override fun invalidate() {
        // Runs against a snapshot of the parent state, so every view update below reflects that
        // single state.
        withState(parentViewModel){ state ->
            if (state.getExtendAsync is Loading || state.extendReturnTimeAsync is Loading){
                showLoading()
            }else {
                hideLoading()
            }
            val booking = state.booking
            // The animation is set and restarted on every invalidate, not only the first.
            binding.imageRemainingTimeIndicator.apply {
                setAnimation(R.raw.animation_24_circle)
                playAnimation()
            }
            // After the drop-off time, the main text shows the due time and the subtext is hidden;
            // before it, the main text shows the countdown and the subtext shows the due time.
            if (ZonedDateTime.now().isAfter(booking.dropOff.dateTime)) {
                binding.textRemainingTime.text = formatReturnTime(booking.dropOff.dateTime)
                binding.textRemainingTimeSubtext.isVisible = false
            } else {
                binding.textRemainingTime.text = formatRemainingTime(booking.dropOff.dateTime)
                binding.textRemainingTimeSubtext.isVisible = true
                binding.textRemainingTimeSubtext.text = formatReturnTime(booking.dropOff.dateTime)
            }
        }
    }

    companion object {
        const val TAG = "InUseStateFragment"
    }
}
