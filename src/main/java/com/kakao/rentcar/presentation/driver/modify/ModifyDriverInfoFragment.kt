/*
 * Edits a rental driver's name, date of birth and phone number, prefilled from ModifyDriverArgs,
 * and returns the edited text to whoever started ModifyDriverActivity. view() wires up the
 * listeners and fills the fields. Two TextWatchers validate the input as the user types, switching
 * the field background, message text, colour and visibility, and they report each state through
 * TiaraTracker. Both the back press and the toolbar navigation go through finishWithResult, so the
 * screen closes with RESULT_OK and the current field text whether or not validation passed.
 */
package com.kakao.rentcar.presentation.driver.modify

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.autoclear.autoCleared
import com.airbnb.mvrx.args
import com.kakao.rentcar.presentation.core.BaseFragment
import app.sharing.tiara.TiaraTracker
import com.kakao.taxi.R
import app.databinding.ModifyDriverInfoBinding
import app.search.filter.EMOJI_FILTER
import app.driver.ModifyDriverArgs
import app.util.PhoneNumberFormatter
import app.common.setLeftDrawable
import app.ui.util.format
import app.ui.util.hideKeyboard
import app.ui.util.setThrottledOnClickListener
import util.DriverAgeValidator

class ModifyDriverInfoFragment : BaseFragment() {
    private var binding: ModifyDriverInfoBinding by autoCleared()

    /**
     * Filled from the start-destination bundle that ModifyDriverActivity passes to setGraph.
     */
    private val args: ModifyDriverArgs by args()

    /**
     * The callback is enabled from construction, so while registered it takes every back press. It
     * turns each one into a finish that returns a result, instead of the default back handling.
     */
    private val backPressedCallback =
        object : androidx.activity.OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finishWithResult()
            }
        }

    private fun finishWithResult() {
        // activity is null when the fragment is detached, and in that case nothing is set or
        // finished.
        activity?.run {
            val resultIntent =
                Intent().apply {
                    putExtra(
                        ModifyDriverActivity.RESULT_DATA_DRIVER_DATE_OF_BIRTH,
                        binding.editDateOfBirth.text.toString()
                    )
                    putExtra(ModifyDriverActivity.RESULT_DATA_DRIVER_NAME, binding.editName.text.toString())
                    putExtra(ModifyDriverActivity.RESULT_DATA_DRIVER_PHONE, binding.editPhone.text.toString())
                }
            // RESULT_OK is sent even when a field shows an error. The caller receives the raw
            // text, for example a date of birth with only five digits.
            setResult(Activity.RESULT_OK, resultIntent)
        }
        activity?.finish()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The callback is registered on the host activity's dispatcher before the view exists.
        // That is workable because it reads binding only when a back press actually arrives.
        requireActivity().onBackPressedDispatcher.addCallback(backPressedCallback)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ModifyDriverInfoBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun view() {
        binding.run {
            scrollContainer.run {
                // Tapping empty space in the scroll area dismisses the keyboard and takes focus
                // away from the edit fields.
                setThrottledOnClickListener {
                    requireActivity().hideKeyboard()
                    root.clearFocus()
                }
            }

            editDateOfBirth.run {
                // This watcher is attached before setText below, so the prefilled date of birth is
                // validated at once and its message shows as soon as the screen opens.
                addTextChangedListener(DateOfBirthWatcher(binding, this@ModifyDriverInfoFragment))
            }

            editName.run {
                // Assigning the array replaces any filters set in the layout, so only the emoji
                // filter applies to the name.
                filters = arrayOf<InputFilter>(EMOJI_FILTER)
                setText(args.name)
            }

            editDateOfBirth.run {
                setText(args.dateOfBirth)
            }

            editPhone.run {
                setText(args.phone)
                addTextChangedListener(PhoneWatcher(binding))
            }

            toolbar.run {
                setNavigationOnClickListener {
                    finishWithResult()
                }
            }
        }
    }

    override fun observe() {
        // No-op
    }

    override fun invalidate() {
        // No-op
    }

    /**
     * Input shorter than 8 characters resets the field to its neutral state. Otherwise the age is
     * computed against pickupDateTime rather than today. A result of -1 or 100 and above is
     * treated as a format error. Any other age is checked against driverMinAge, giving OK,
     * CAN_NOT_RENT or SERVICE_UNAVAILABLE. The watcher holds the fragment so it can read args, the
     * context and strings.
     */
    class DateOfBirthWatcher(
        private val binding: ModifyDriverInfoBinding,
        private val fragment: ModifyDriverInfoFragment
    ) : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            val dateOfBirthString = s?.toString()

            // A value such as "199005" (6 characters) counts as still being typed: no message is
            // shown and the background stays default.
            if (dateOfBirthString == null || dateOfBirthString.length < 8) {
                binding.editDateOfBirth.setBackgroundResource(R.drawable.rentcar_edittext_default_bg)
                binding.textDateOfBirthValidateMessage.visibility = View.GONE
                TiaraTracker.PaymentEditTracker.enter()
                return
            }

            val age =
                DriverAgeValidator.calculateInternationalAge(dateOfBirthString, fragment.args.pickupDateTime)
            // Both -1 and ages of 100 or more show the check-date-of-birth message, for example a
            // birth year that would make the driver 103 at pickup.
            if (age == -1 || age >= 100) {
                binding.editDateOfBirth.setBackgroundResource(R.drawable.rentcar_edittext_error_bg)
                binding.textDateOfBirthValidateMessage.setTextColor(
                    ContextCompat.getColor(fragment.requireContext(), R.color.primary5)
                )
                binding.textDateOfBirthValidateMessage.text =
                    fragment.getString(R.string.rentcar_driver_check_date_of_birth)
                binding.textDateOfBirthValidateMessage.visibility = View.VISIBLE
                // Passing null clears the check icon that the OK branch may have set on an earlier
                // keystroke.
                binding.textDateOfBirthValidateMessage.setLeftDrawable(null)
                TiaraTracker.PaymentEditTracker.enter(TiaraTracker.DateOfBirthError.INVALID_FORMAT)
                return
            }

            // Any result other than these three leaves the previous visual state unchanged.
            when (DriverAgeValidator.isValidAge(age, fragment.args.driverMinAge)) {
                DriverAgeValidator.AgeValidationResult.OK -> {
                    binding.editDateOfBirth.setBackgroundResource(R.drawable.rentcar_edittext_default_bg)
                    binding.textDateOfBirthValidateMessage.setTextColor(
                        ContextCompat.getColor(fragment.requireContext(), R.color.primary1)
                    )
                    binding.textDateOfBirthValidateMessage.setLeftDrawable(R.drawable.ic_16_check_on)
                    // The age fills the "international_age" placeholder of the string resource.
                    binding.textDateOfBirthValidateMessage.text =
                        format(
                            R.string.rentcar_driver_able_to_rent,
                            fragment.requireContext(),
                            "international_age" to age
                        )
                    binding.textDateOfBirthValidateMessage.visibility = View.VISIBLE
                    TiaraTracker.PaymentEditTracker.enter()
                }
                DriverAgeValidator.AgeValidationResult.CAN_NOT_RENT -> {
                    binding.editDateOfBirth.setBackgroundResource(R.drawable.rentcar_edittext_error_bg)
                    binding.textDateOfBirthValidateMessage.setTextColor(
                        ContextCompat.getColor(fragment.requireContext(), R.color.primary5)
                    )
                    binding.textDateOfBirthValidateMessage.setLeftDrawable(null)
                    binding.textDateOfBirthValidateMessage.text =
                        format(
                            R.string.rentcar_driver_unable_to_rent,
                            fragment.requireContext(),
                            "international_age" to age
                        )
                    binding.textDateOfBirthValidateMessage.visibility = View.VISIBLE
                    TiaraTracker.PaymentEditTracker.enter(TiaraTracker.DateOfBirthError.CAN_NOT_RENT)
                }
                DriverAgeValidator.AgeValidationResult.SERVICE_UNAVAILABLE -> {
                    binding.editDateOfBirth.setBackgroundResource(R.drawable.rentcar_edittext_error_bg)
                    binding.textDateOfBirthValidateMessage.setTextColor(
                        ContextCompat.getColor(fragment.requireContext(), R.color.primary5)
                    )
                    binding.textDateOfBirthValidateMessage.setLeftDrawable(null)
                    binding.textDateOfBirthValidateMessage.text =
                        fragment.getString(R.string.rentcar_driver_unable_to_rent_all)
                    binding.textDateOfBirthValidateMessage.visibility = View.VISIBLE
                    TiaraTracker.PaymentEditTracker.enter(TiaraTracker.DateOfBirthError.SERVICE_UNAVAILABLE)
                }
                else -> {
                    // no-op
                }
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // No-op
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // No-op
        }
    }

    /**
     * Scrolls the form to the bottom so that the phone error message under the field comes into
     * view.
     */
    class ScrollToBottom(private val binding: ModifyDriverInfoBinding) : Runnable {
        override fun run() {
            binding.scroll.fullScroll(View.FOCUS_DOWN)
        }
    }

    class PhoneWatcher(private val binding: ModifyDriverInfoBinding) : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // Input shorter than 10 characters is not judged, so "0101234" stays neutral. From 10
            // characters on, any number that PhoneNumberFormatter rejects is marked as an error.
            if (s != null && s.length >= 10 && !PhoneNumberFormatter.isValidKoreaMobilePhoneNumber(s)) {
                binding.editPhone.setBackgroundResource(R.drawable.rentcar_edittext_error_bg)
                // The message is shown and the form scrolled only when the message first becomes
                // visible, so later keystrokes don't scroll again.
                if (binding.textPhoneInvalidMessage.visibility != View.VISIBLE) {
                    binding.textPhoneInvalidMessage.visibility = View.VISIBLE
                    // The scroll is posted so it runs after the message's new visibility has been
                    // laid out. Scrolling right away would use the old content height.
                    binding.textPhoneInvalidMessage.post(ScrollToBottom(binding))
                }
            } else {
                // Null, short or valid input clears the error background and hides the message.
                binding.editPhone.setBackgroundResource(R.drawable.rentcar_edittext_default_bg)
                binding.textPhoneInvalidMessage.visibility = View.GONE
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // No-op
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // No-op
        }
    }
}
