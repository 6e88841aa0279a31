/*
 * Shows a rental's start and end date-times as formatted text and sends taps on either row to a
 * date-time picker view model. The two values come from the fragment arguments and are formatted
 * once in view(), so view-state changes do not refresh them. The only view state this fragment
 * renders is the error message, which drives an error label.
 */
package com.kakao.rentcar.rental.presentation.dialog.datetimepicker.modifcation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.autoclear.autoCleared
import app.rx.gone
import app.rx.visible
import app.ui.util.setThrottledOnClickListener
import com.airbnb.mvrx.args
import com.airbnb.mvrx.parentFragmentViewModel
import com.kakao.rentcar.common.presentation.core.RentcarBaseFragment
import app.databinding.StartAndEndTimeBinding
import app.picker.DateTimePickerArgs
import app.picker.DateTimePickerViewModel
import app.picker.EndDateTimePickerArgs
import app.picker.PickupTimeHelper
import app.picker.StartAndEndTimePickerArgs
import app.picker.StartDateTimePickerArgs
import sensor.Direction
import sensor.toPickupDropoffTimeFormat

class StartAndEndTimePickerFragment : RentcarBaseFragment() {
    /**
     * Taken from the parent fragment, so this fragment calls into the same view model instance the
     * parent holds.
     */
    private val dateTimePickerViewModel by parentFragmentViewModel<StartAndEndTimePickerFragment, DateTimePickerViewModel, DateTimePickerViewState>()
    private val args by args<StartAndEndTimePickerArgs>()
    private var binding by autoCleared<StartAndEndTimeBinding>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = StartAndEndTimeBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun view() {
        with(binding) {
            // FROM and TO select the start-side and end-side variants of the shared formatter.
            valueStartDateTime.text = args.startDateTime.toPickupDropoffTimeFormat(
                context = requireContext(),
                type = Direction.FROM
            )

            valueEndDateTime.text = args.endDateTime.toPickupDropoffTimeFormat(
                context = requireContext(),
                type = Direction.TO
            )

            containerStartTime.setThrottledOnClickListener {
                dateTimePickerViewModel.onClickStartTimeTitle()
            }

            // Throttled listeners keep rapid repeated taps from sending many title-click events.
            containerEndTime.setThrottledOnClickListener {
                dateTimePickerViewModel.onClickEndTimeTitle(30)
            }
        }
    }

    override fun observe() {
        dateTimePickerViewModel.onEach(
            DateTimePickerViewState::errorMessage,
        ) {
            binding.errorMessage.text = it
            // Only null hides the label; any non-null message, even an empty one, makes it
            // visible.
            if (it != null) binding.errorMessage.visible() else binding.errorMessage.gone()
        }
    }

    /**
     * Left empty because the error label is updated through the onEach subscription in observe().
     */
    override fun invalidate() {}
    companion object {
        const val TAG = "StartAndEndTimePickerFragment"
    }
}
