/*
 * Shows a start and end time summary inside a parent date-time picker dialog and shares that
 * parent's DateTimePickerViewModel. The two labels are formatted once from the fragment arguments,
 * taps on either container go to the view model, and the only state followed is errorMessage,
 * which shows or hides the error label. Both observe and view read binding, so they rely on
 * onCreateView having inflated it first.
 */
package com.kakao.rentcar.presentation.dialog.datetimepicker.modifcation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.autoclear.autoCleared
import app.databinding.StartAndEndTimeBinding
import app.picker.DateTimePickerViewModel
import app.picker.StartAndEndTimePickerArgs
import app.rx.gone
import app.rx.visible
import app.ui.util.setThrottledOnClickListener
import com.airbnb.mvrx.args
import com.airbnb.mvrx.parentFragmentViewModel
import com.kakao.rentcar.presentation.core.BaseFragment
import com.kakao.rentcar.rental.presentation.dialog.datetimepicker.modifcation.DateTimePickerViewState
import sensor.Direction
import sensor.toPickupDropoffTimeFormat

class StartAndEndTimePickerFragment : BaseFragment() {

    companion object {
        const val TAG = "StartAndEndTimePickerFragment"
    }

    private var binding: StartAndEndTimeBinding by autoCleared()

    /**
     * Scoped to the parent fragment, so this fragment reads and changes the same state instance as
     * the parent dialog rather than owning its own.
     */
    private val dateTimePickerViewModel by parentFragmentViewModel<StartAndEndTimePickerFragment, DateTimePickerViewModel, DateTimePickerViewState>()

    private val args: StartAndEndTimePickerArgs by args()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = StartAndEndTimeBinding.inflate(layoutInflater, container, false)

        return binding.root
    }

    override fun observe() {

        // Runs again only when errorMessage changes; a null message hides the label, any other
        // value, empty included, shows it.
        dateTimePickerViewModel.onEach(
            DateTimePickerViewState::errorMessage
        ) { errorMessage ->
            binding.errorMessage.text = errorMessage

            if (errorMessage != null) {
                binding.errorMessage.visible()
            } else {
                binding.errorMessage.gone()
            }
        }
    }

    override fun view() {
        with(binding) {
            // The texts come from the arguments, not from view-model state, so they keep the
            // values the fragment was created with.
            valueStartDateTime.text = args.startDateTime.toPickupDropoffTimeFormat(
                requireContext(),
                Direction.FROM
            )
            valueEndDateTime.text = args.endDateTime.toPickupDropoffTimeFormat(
                requireContext(),
                Direction.TO
            )

            containerStartTime.setThrottledOnClickListener {
                dateTimePickerViewModel.onClickStartTimeTitle()
            }
            containerEndTime.setThrottledOnClickListener {
                dateTimePickerViewModel.onClickEndTimeTitle(30)
            }
        }
    }

    /**
     * Left empty because the error label is updated through the onEach subscription in observe.
     */
    override fun invalidate() {}
}
