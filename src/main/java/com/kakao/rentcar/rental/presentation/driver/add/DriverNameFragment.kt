/*
 * Collects the driver's name as one step of driver registration, using a view model scoped to the
 * activity so the name is shared with the later steps. `view()` logs the screen, wires the
 * keyboard "next" action, a validating text watcher and input filters, pre-fills the field from
 * the current state and focuses it. The watcher enables the next button only for valid names and
 * switches the field's error background. Pressing next stores the typed name in the view model and
 * navigates to the phone step.
 */
package com.kakao.rentcar.rental.presentation.driver.add

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import app.autoclear.autoCleared
import app.databinding.FragmentDriverNameBinding
import app.resources6.DrawableResourceIds
import app.resources6.ViewIds
import app.search.filter.EMOJI_FILTER
import app.search.filter.TrimWhitespaceInputFilter
import app.sharing.tiara.TiaraTracker.DriverRegistrationTracker
import app.ui.util.setThrottledOnClickListener
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.withState
import com.kakao.rentcar.common.presentation.core.RentcarBaseFragment
import driver.AddDriverViewModel
import sensor.graphemeLength

class DriverNameFragment : RentcarBaseFragment() {

    private val bindingDelegate = autoCleared<FragmentDriverNameBinding>()
    private var binding by bindingDelegate

    /**
     * Scoped to the activity, so the same instance and state outlive this fragment and are seen by
     * the other registration steps.
     */
    private val addDriverViewModel: AddDriverViewModel by activityViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FragmentDriverNameBinding.inflate(inflater, container, false)
            .also { binding = it }
            .root
    }

    override fun observe() {
    }

    override fun invalidate() {
    }

    override fun view() {
        DriverRegistrationTracker.enterName()

        binding.run {
            // The keyboard's "next" key is routed to the next button so it obeys the same
            // validation.
            editName.setOnEditorActionListener { v, actionId: Int, event: KeyEvent? ->
                handleEditorAction(this, v, actionId, event)
            }

            editName.run {
                addTextChangedListener(NameTextWatcher(binding))
                // `+=` appends these filters to any already set on the field instead of replacing
                // them.
                filters += arrayOf(TrimWhitespaceInputFilter(), EMOJI_FILTER)
            }

            // Runs after the watcher is attached, so setting the stored name also validates it and
            // sets the button and background.
            withState(addDriverViewModel) { state -> state.observe(this) }

            buttonNext.setThrottledOnClickListener {
                driverNameOnNext()
            }
        }
    }

    private fun AddDriverState.observe(binding: FragmentDriverNameBinding): Boolean {
        binding.editName.setText(name)
        return binding.editName.requestFocus()
    }

    private fun handleEditorAction(
        binding: FragmentDriverNameBinding,
        v: TextView,
        actionId: Int,
        @Suppress("UNUSED_PARAMETER") event: KeyEvent?
    ): Boolean {
        when (actionId) {
            EditorInfo.IME_ACTION_NEXT -> {
                with(binding.buttonNext) {
                    // Clicks only when enabled, but the action is consumed either way, so an
                    // invalid name keeps the user on this field.
                    if (isEnabled) performClick()
                }
                return true
            }

            else -> {
                return false
            }
        }
    }

    private class NameTextWatcher(private val binding: FragmentDriverNameBinding) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            // Valid means no leading or trailing whitespace, not blank, and at least two
            // graphemes. For example, " ab" fails the trim check, a single character fails the
            // length check, and "ab" passes.
            val isTextValid = s?.toString()?.run {
                trim().length == this.length &&
                    !isBlank() &&
                    graphemeLength >= 2
            } == true
            binding.buttonNext.isEnabled = isTextValid

            // An empty field keeps the default background, so the error look appears only once
            // something invalid is typed.
            if (!isTextValid && (s == null || s.toString().isNotEmpty())) {
                binding.editName.setBackgroundResource(DrawableResourceIds.rentcar_edittext_error_bg)
            } else {
                binding.editName.setBackgroundResource(DrawableResourceIds.rentcar_edittext_default_bg)
            }
        }
    }

    private fun driverNameOnNext() {
        DriverRegistrationTracker.clickNameNext()

        // The name is read from the field at click time rather than from the watcher.
        addDriverViewModel.setName(binding.editName.text.toString())

        val directions = ViewIds.action_driverNameFragment_to_driverPhoneFragment
        findNavController().navigate(directions)
    }
}
