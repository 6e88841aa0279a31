package com.kakao.rentcar.presentation.postbooking.info.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import autoclear.autoCleared
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.parentFragmentViewModel
import com.airbnb.mvrx.withState
import com.kakao.rentcar.databinding.RentcarFragmentPostbookingDashboardInuseStateBinding
import com.kakao.rentcar.presentation.core.BaseFragment
import com.kakao.rentcar.presentation.postbooking.info.PostBookingMainViewModel
import com.kakao.rentcar.presentation.toMonthDay
import kotlin.math.abs
import nj0.t_2
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.ChronoUnit
import rentcar.R
import strings.R as StringR
import text.format

class InUseStateFragment : BaseFragment(R.layout.rentcar_fragment_postbooking_dashboard_inuse_state){
    /**
     * This binding is view-scoped and valid only between onCreateView and view destruction.
     */
    private var binding: RentcarFragmentPostbookingDashboardInuseStateBinding by autoCleared()
    private val parentViewModel: PostBookingMainViewModel by parentFragmentViewModel()

    override fun view() {
        activity?.title = getString(StringR.string.rentcar_in_use)
    }

    override fun observe() { }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = RentcarFragmentPostbookingDashboardInuseStateBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    // Negative remaining minutes mean the return time has already passed.
    private fun formatRemainingTime(dateTime: t_2): String {
        // Minutes are truncated, so with under a minute left the value is 0 and the minute-only
        // text shows 0. toInt assumes the gap fits in an Int.
        var remainingTime = t_2.now().until(dateTime, ChronoUnit.MINUTES).toInt()
        // Integer division truncates toward zero, so a negative total gives negative parts and abs
        // strips the sign, leaving it only in remainingTime. Example: 1565 gives 1 day, 2 hours, 5
        // minutes; -90 gives 0 days, 1 hour, 30 minutes.
        val day = abs(remainingTime / 60 / 24)
        val hour = abs(remainingTime / 60 % 24)
        val minute = abs(remainingTime % 60)

        return buildString {
            when {
                remainingTime >= 0 -> {
                    // Combined cases are checked first so that zero parts are left out of the
                    // text; 2 days, 0 hours, 15 minutes picks the day-minute string.
                    when {
                        day > 0 && hour > 0 && minute > 0 -> append(StringR.string.rentcar_in_use_remaining_day_hour_minute.format(requireContext(), "day" to day, "hour" to hour, "minute" to minute))
                        day > 0 && hour > 0 -> append(StringR.string.rentcar_in_use_remaining_day_hour.format(requireContext(), "day" to day, "hour" to hour))
                        day > 0 && minute > 0 -> append(StringR.string.rentcar_in_use_remaining_day_minute.format(requireContext(), "day" to day, "minute" to minute))
                        hour > 0 && minute > 0 -> append(StringR.string.rentcar_in_use_remaining_hour_minute.format(requireContext(), "hour" to hour, "minute" to minute))
                        day > 0 -> append(StringR.string.rentcar_in_use_remaining_day.format(requireContext(), "day" to day))
                        hour > 0 -> append(StringR.string.rentcar_in_use_remaining_hour.format(requireContext(), "hour" to hour))
                        else -> append(StringR.string.rentcar_in_use_remaining_minute.format(requireContext(), "minute" to minute))
                    }
                }
                else -> {
                    when {
                        day > 0 && hour > 0 && minute > 0 -> append(StringR.string.rentcar_in_use_over_day_hour_minute.format(requireContext(), "day" to day, "hour" to hour, "minute" to minute))
                        day > 0 && hour > 0 -> append(StringR.string.rentcar_in_use_over_day_hour.format(requireContext(), "day" to day, "hour" to hour))
                        day > 0 && minute > 0 -> append(StringR.string.rentcar_in_use_over_day_minute.format(requireContext(), "day" to day, "minute" to minute))
                        hour > 0 && minute > 0 -> append(StringR.string.rentcar_in_use_over_hour_minute.format(requireContext(), "hour" to hour, "minute" to minute))
                        day > 0 -> append(StringR.string.rentcar_in_use_over_day.format(requireContext(), "day" to day))
                        hour > 0 -> append(StringR.string.rentcar_in_use_over_hour.format(requireContext(), "hour" to hour))
                        else -> append(StringR.string.rentcar_in_use_over_minute.format(requireContext(), "minute" to minute))
                    }
                }
            }
        }
    }

    private fun formatReturnTime(dateTime: t_2): String {
        return StringR.string.rentcar_return_time_format.format(
            requireContext(),
            "today_or_tomorrow_or_date" to dateTime.toMonthDay(requireContext(), true),
            "hour" to dateTime.format(DateTimeFormatter.ofPattern("HH")),
            "minute" to dateTime.format(DateTimeFormatter.ofPattern("mm"))
        ).toString()
    }

    override fun invalidate() {
        withState(parentViewModel){ state ->
            if (state.getExtendAsync is Loading || state.extendReturnTimeAsync is Loading){
                showLoading()
            }else {
                hideLoading()
            }
            val booking = state.booking
            // This runs on every state change, not only the first.
            binding.imageRemainingTimeIndicator.apply {
                setAnimation(R.raw.animation_24_circle)
                playAnimation()
            }
            // Once drop-off has passed, the main text shows the return time and the subtext is
            // hidden. Before that, the countdown is the main text and the return time moves to the
            // subtext.
            if (t_2.now().isAfter(booking.dropOff.dateTime)) {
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
