/*
 * Collects a driver's phone number and returns it, together with the name and date of birth held
 * in an activity-scoped AddDriverViewModel, as the host activity's result. onCreateView inflates
 * the binding, and view() then reads that binding to wire the field and the Next button. A text
 * watcher enables Next only for a valid Korean mobile number and shows an error once the input is
 * long enough to judge. Pressing Next, or Done on the keyboard while Next is enabled, sets the
 * result and finishes the activity.
 */
package com.kakao.rentcar.rental.presentation.driver.add

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import app.autoclear.autoCleared
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.withState
import com.kakao.rentcar.common.presentation.core.RentcarBaseFragment
import app.databinding.DriverPhoneBinding
import driver.AddDriverViewModel
import com.kakao.taxi.R
import app.sharing.tiara.TiaraTracker
import app.ui.util.setThrottledOnClickListener
import app.util.PhoneNumberFormatter

@Suppress("unused")
class DriverPhoneFragment : RentcarBaseFragment() {

    /**
     * Assigned in onCreateView, so view() must run after it.
     */
    private var binding by autoCleared<DriverPhoneBinding>()
    /**
     * Activity-scoped, so the name and date of birth entered on sibling screens of the same
     * activity are visible here.
     */
    private val addDriverViewModel: AddDriverViewModel by activityViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DriverPhoneBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun view() {
        TiaraTracker.DriverRegistrationTracker.enterPhone()

        with(binding) {
            editPhone.setOnEditorActionListener { v, actionId, event ->
                when (actionId) {
                    // Done is always consumed, but it submits only when the watcher has enabled
                    // Next, so invalid input never reaches the result.
                    EditorInfo.IME_ACTION_DONE -> {
                        if (buttonNext.isEnabled) {
                            buttonNext.performClick()
                        }
                        true
                    }

                    else -> false
                }
            }

            editPhone.addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

                    override fun afterTextChanged(s: Editable?) {
                        buttonNext.isEnabled =
                            PhoneNumberFormatter.isValidKoreaMobilePhoneNumber(s)

                        // Input shorter than 10 characters counts as unfinished: "0101234" (7)
                        // keeps Next disabled but shows no error.
                        if ((s?.length ?: 0) >= 10 && !PhoneNumberFormatter.isValidKoreaMobilePhoneNumber(s)) {
                            editPhone.setBackgroundResource(R.drawable.rentcar_edittext_error_bg)
                            // The visibility check makes the scroll happen only when the message
                            // first appears, and posting it waits for the new layout.
                            if (textPhoneInvalidMessage.visibility != View.VISIBLE) {
                                textPhoneInvalidMessage.visibility = View.VISIBLE
                                textPhoneInvalidMessage.post {
                                    scroll.fullScroll(View.FOCUS_DOWN)
                                }
                            }
                        } else {
                            editPhone.setBackgroundResource(R.drawable.rentcar_edittext_default_bg)
                            // INVISIBLE keeps the message's space, so the layout does not jump.
                            textPhoneInvalidMessage.visibility = View.INVISIBLE
                        }
                    }
                },
            )
            // setText triggers the watcher, so a saved phone number sets the button and error
            // state at once.
            withState(addDriverViewModel) { state ->
                editPhone.setText(state.phone)
                editPhone.requestFocus()
            }

            buttonNext.setThrottledOnClickListener {
                TiaraTracker.DriverRegistrationTracker.clickFinish()
                withState(addDriverViewModel) { state ->
                    activity?.apply {
                        val intent = Intent()
                        intent.putExtra("driver_date_of_birth", state.dateOfBirth)
                        intent.putExtra("driver_name", state.name)
                        // The phone number comes from the field, because the watcher never writes
                        // it back to the state.
                        intent.putExtra("driver_phone", editPhone.text.toString())
                        setResult(Activity.RESULT_OK, intent)
                    }
                    activity?.finish()
                }
            }
        }
    }

    override fun invalidate() = Unit

    override fun observe() = Unit
}
