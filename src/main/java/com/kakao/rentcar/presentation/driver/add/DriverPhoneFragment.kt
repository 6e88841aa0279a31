/*
 * Collects the phone number for adding a driver and hands the result back to the calling activity.
 * It prefills the field from the phone in the activity-scoped view model and checks every edit,
 * which enables or disables the next button and shows or hides an error state. On next, the date
 * of birth and name from the shared state and the typed phone go back as an OK result, and the
 * activity finishes. The keyboard's done action goes through the same next button.
 */
package com.kakao.rentcar.presentation.driver.add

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
import app.databinding.DriverPhoneBinding
import com.kakao.taxi.R
import com.kakao.rentcar.presentation.core.BaseFragment
import app.sharing.tiara.TiaraTracker
import app.ui.util.setThrottledOnClickListener
import app.util.PhoneNumberFormatter
import driver.AddDriverViewModel

class DriverPhoneFragment : BaseFragment() {
    private var binding by autoCleared<DriverPhoneBinding>()
    /**
     * Scoped to the activity, so the date of birth and name entered on earlier screens of the same
     * activity are readable here.
     */
    private val addDriverViewModel: AddDriverViewModel by activityViewModel(AddDriverViewModel::class)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DriverPhoneBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun observe() {

    }

    override fun view() {
        TiaraTracker.DriverRegistrationTracker.enterPhone()
        with(binding) {
            editPhone.setOnEditorActionListener { _, actionId, _ ->
                onEditorAction(actionId)
            }
            val addNumberHyphenWatcher = object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                    // The button follows validity alone, whatever the error message shows.
                    buttonNext.isEnabled = PhoneNumberFormatter.isValidKoreaMobilePhoneNumber(editable)
                    // The error is only shown once at least 10 digits have been typed
                    if ((editable?.length ?: 0) < 10 || PhoneNumberFormatter.isValidKoreaMobilePhoneNumber(editable)) {
                        editPhone.setBackgroundResource(R.drawable.rentcar_edittext_default_bg)
                        textPhoneInvalidMessage.visibility = View.INVISIBLE
                    } else {
                        editPhone.setBackgroundResource(R.drawable.rentcar_edittext_error_bg)
                        // Only the change from hidden to visible scrolls, so further invalid edits
                        // don't keep jumping the view. Posting waits for the new visibility to be
                        // laid out, so the scroll can reach the message.
                        if (textPhoneInvalidMessage.visibility != View.VISIBLE) {
                            textPhoneInvalidMessage.visibility = View.VISIBLE
                            textPhoneInvalidMessage.post {
                                scroll.fullScroll(View.FOCUS_DOWN)
                            }
                        }
                    }
                }

                override fun beforeTextChanged(
                    text: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
            }
            // Added before the setText below, so the prefilled phone is also checked and the
            // button and error state match it from the start.
            editPhone.addTextChangedListener(addNumberHyphenWatcher)
            withState(addDriverViewModel) {
                editPhone.setText(it.phone)
                editPhone.requestFocus()
            }
            buttonNext.setThrottledOnClickListener {
                TiaraTracker.DriverRegistrationTracker.clickFinish()
                withState(addDriverViewModel) {
                    activity?.setResult(Activity.RESULT_OK, Intent().apply {
                        putExtra("driver_date_of_birth", it.dateOfBirth)
                        putExtra("driver_name", it.name)
                        // The phone comes from the field rather than the state, so the returned
                        // value is exactly what is on screen.
                        putExtra("driver_phone", editPhone.text.toString())
                    })
                    activity?.finish()
                }
            }
        }
    }

    /**
     * Returns true for done even when the button is disabled, which consumes the action with no
     * effect. Any other action returns false and keeps its default handling.
     */
    private fun DriverPhoneBinding.onEditorAction(actionId: Int): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (buttonNext.isEnabled)
                buttonNext.performClick()
            return true
        }
        return false
    }

    override fun invalidate() {

    }
}
