/*
 * Collects the driver's name for an add-driver flow, then moves on to the phone step. The name is
 * kept in an activity-scoped view model that the flow's screens share. view() sets up the whole
 * screen. A text watcher checks each edit and updates the Next button and the field background.
 * Input filters are added, the field is prefilled from the view model state, and a Next click
 * saves the name and navigates.
 */
package com.kakao.rentcar.presentation.driver.add

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import com.kakao.rentcar.presentation.core.BaseFragment
import sensor.graphemeLength
import app.sharing.tiara.TiaraTracker
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.withState
import app.databinding.FragmentDriverNameBinding
import app.resources6.DrawableResourceIds
import app.resources6.ViewIds
import app.search.filter.EMOJI_FILTER
import app.search.filter.TrimWhitespaceInputFilter
import app.ui.util.setThrottledOnClickListener
import app.autoclear.autoCleared
import androidx.navigation.fragment.findNavController
import driver.AddDriverViewModel

class DriverNameFragment : BaseFragment() {

    /**
     * Assigned in onCreateView, so view() may only run after it.
     */
    private var binding by autoCleared<FragmentDriverNameBinding>()

    /**
     * Scoped to the activity, so the name set here stays visible to later steps.
     */
    private val addDriverViewModel: AddDriverViewModel by activityViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDriverNameBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun view() {
        TiaraTracker.DriverRegistrationTracker.enterName()

        binding.apply {
            editName.setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    if (buttonNext.isEnabled) {
                        buttonNext.performClick()
                    }
                    true
                } else false
            }

            editName.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
                override fun afterTextChanged(s: Editable?) {
                    val text = s?.toString()
                    val isButtonEnabled = text?.let {
                        // For example, " Kim" fails the trim check, a single grapheme fails the
                        // length check, and "Kim" passes.
                        it.trim().length == it.length && it.isNotBlank() && it.graphemeLength >= 2
                    } ?: false
                    buttonNext.isEnabled = isButtonEnabled

                    // Invalid input shows the error background unless the field is empty
                    if (isButtonEnabled || text?.isEmpty() == true) {
                        editName.setBackgroundResource(DrawableResourceIds.rentcar_edittext_default_bg)
                    } else {
                        editName.setBackgroundResource(DrawableResourceIds.rentcar_edittext_error_bg)
                    }
                }
            })

            // The filters are appended to any existing ones rather than replacing them.
            editName.filters += arrayOf<InputFilter>(TrimWhitespaceInputFilter(), EMOJI_FILTER)

            // The watcher is registered first, so the prefilled text immediately sets the button
            // and background state.
            withState(addDriverViewModel) { state ->
                editName.setText(state.name)
                editName.requestFocus()
            }

            buttonNext.setThrottledOnClickListener {
                TiaraTracker.DriverRegistrationTracker.clickNameNext()
                // The name reaches the view model only here, not while the user types.
                addDriverViewModel.setName(editName.text.toString())
                findNavController().navigate(ViewIds.action_driverNameFragment_to_driverPhoneFragment)
            }
        }
    }

    /**
     * No re-render on state changes, since the field is filled once in view().
     */
    override fun invalidate() {}

    override fun observe() {}
}
