/*
 * Shows the driver's name, date of birth and phone, prefilled from `ModifyDriverArgs`, and checks
 * the birth date and phone as the user types. Two `TextWatcher` classes restyle the fields and
 * their messages. The birth-date check asks `InternationalAgeValidator` using the minimum age and
 * pickup time from the arguments. Leaving the screen by system back or the toolbar's navigation
 * button goes through `returnResult`. That call hands the three current field texts to the
 * activity as an OK result and finishes it, so leaving never reports a cancel. `invalidate` and
 * `observe` are empty, and no view-model state is read.
 */
package com.kakao.rentcar.rental.presentation.driver.modify

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import app.autoclear.autoCleared
import com.airbnb.mvrx.args
import com.kakao.rentcar.common.presentation.core.RentcarBaseFragment
import app.databinding.ModifyDriverInfoBinding
import app.driver.ModifyDriverArgs
import app.common.setLeftDrawable
import app.resources8.ColorResources
import app.resources8.DrawableResources
import app.search.filter.EMOJI_FILTER
import app.resources6.DrawableResourceIds
import app.resources6.StringIds
import app.sharing.tiara.TiaraTracker
import app.ui.util.format
import app.ui.util.hideKeyboard
import app.ui.util.setThrottledOnClickListener
import app.util.PhoneNumberFormatter
import app.rental.launch.InternationalAgeValidator

class ModifyDriverInfoFragment : RentcarBaseFragment() {

    private var binding by autoCleared<ModifyDriverInfoBinding>()

    private val args: ModifyDriverArgs by args()

    /**
     * Enabled from creation, so system back is taken over and always returns the current field
     * values instead of just closing.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            returnResult()
        }
    }

    override fun invalidate() {}

    override fun observe() {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered on the activity's dispatcher when the fragment attaches, before any view
        // exists.
        requireActivity().onBackPressedDispatcher.addCallback(backPressedCallback)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ModifyDriverInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun view() {
        // Tapping the scroll area hides the keyboard and drops focus from whichever field had it.
        binding.scrollContainer.setThrottledOnClickListener {
            requireActivity().hideKeyboard()
            binding.root.clearFocus()
        }
        // This watcher is added before the prefill below, so the date of birth from the arguments
        // is validated at once. The phone watcher is added after its `setText`, so a prefilled
        // phone is not checked until the user edits it.
        binding.editDateOfBirth.addTextChangedListener(DateOfBirthWatcher(binding, this))

        // Assigning the array replaces any filters already set on the field with the emoji filter
        // alone.
        binding.editName.filters = arrayOf(EMOJI_FILTER)
        binding.editName.setText(args.name)
        binding.editDateOfBirth.setText(args.dateOfBirth)
        binding.editPhone.setText(args.phone)
        binding.editPhone.addTextChangedListener(PhoneWatcher(binding))

        binding.toolbar.setNavigationOnClickListener {
            returnResult()
        }
    }

    /**
     * Reads the fields' text at the moment of leaving, with no validation. A date of birth that
     * failed the age check is still returned with `RESULT_OK`. If the fragment has no activity,
     * nothing is set or finished.
     */
    private fun returnResult() {
        activity?.let { activity ->
            val data = Intent().apply {
                putExtra(ModifyDriverActivity.RESULT_DATA_DRIVER_DATE_OF_BIRTH, binding.editDateOfBirth.text.toString())
                putExtra(ModifyDriverActivity.RESULT_DATA_DRIVER_NAME, binding.editName.text.toString())
                putExtra(ModifyDriverActivity.RESULT_DATA_DRIVER_PHONE, binding.editPhone.text.toString())
            }
            activity.setResult(Activity.RESULT_OK, data)
        }
        activity?.finish()
    }

    /**
     * Keeps a reference to the fragment so it can read the arguments and context each time the
     * text changes.
     */
    private class DateOfBirthWatcher(
        private val binding: ModifyDriverInfoBinding,
        private val fragment: ModifyDriverInfoFragment,
    ) : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // no operation
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // no operation
        }

        /**
         * Text shorter than 8 characters is treated as still being typed: the error styling and
         * message are cleared and the tracker is told with no error. For example, six characters
         * clear the message, while the eighth character triggers validation. Each validation
         * result sets the field background, the message colour, icon and text, and reports its own
         * tracker case.
         */
        override fun afterTextChanged(s: Editable?) {
            val newText = s.toString()
            if (newText.length < 8) {
                binding.editDateOfBirth.setBackgroundResource(DrawableResourceIds.rentcar_edittext_default_bg)
                binding.textDateOfBirthValidateMessage.visibility = View.GONE
                TiaraTracker.PaymentEditTracker.enter()
                return
            }

            when (
                val validation = InternationalAgeValidator.validate(
                    newText,
                    fragment.args.driverMinAge,
                    fragment.args.pickupDateTime,
                )
            ) {
                is InternationalAgeValidator.AgeValidation.Ok -> {
                    // Accepted age: default background, `primary1` text with a check icon, and a
                    // message formatted with the computed international age.
                    binding.editDateOfBirth.setBackgroundResource(DrawableResourceIds.rentcar_edittext_default_bg)
                    binding.textDateOfBirthValidateMessage.setTextColor(ContextCompat.getColor(fragment.requireContext(), ColorResources.primary1))
                    binding.textDateOfBirthValidateMessage.setLeftDrawable(DrawableResources.ic_16_check_on)
                    binding.textDateOfBirthValidateMessage.text = StringIds.rentcar_driver_able_to_rent.format(
                        fragment.requireContext(),
                        "international_age" to validation.internationalAge,
                    )
                    binding.textDateOfBirthValidateMessage.visibility = View.VISIBLE
                    TiaraTracker.PaymentEditTracker.enter()
                }
                is InternationalAgeValidator.AgeValidation.CanNotRent -> {
                    // Rentable-age failure: error background, `primary5` text with no icon, and a
                    // message that still shows the computed age.
                    binding.editDateOfBirth.setBackgroundResource(DrawableResourceIds.rentcar_edittext_error_bg)
                    binding.textDateOfBirthValidateMessage.setTextColor(ContextCompat.getColor(fragment.requireContext(), ColorResources.primary5))
                    binding.textDateOfBirthValidateMessage.setLeftDrawable(null)
                    binding.textDateOfBirthValidateMessage.text = StringIds.rentcar_driver_unable_to_rent.format(
                        fragment.requireContext(),
                        "international_age" to validation.internationalAge,
                    )
                    binding.textDateOfBirthValidateMessage.visibility = View.VISIBLE
                    TiaraTracker.PaymentEditTracker.enter(TiaraTracker.DateOfBirthError.CAN_NOT_RENT)
                }
                is InternationalAgeValidator.AgeValidation.ServiceUnavailable -> {
                    // Unlike `CanNotRent`, this shows a fixed message with no age in it.
                    binding.editDateOfBirth.setBackgroundResource(DrawableResourceIds.rentcar_edittext_error_bg)
                    binding.textDateOfBirthValidateMessage.setTextColor(ContextCompat.getColor(fragment.requireContext(), ColorResources.primary5))
                    binding.textDateOfBirthValidateMessage.setLeftDrawable(null)
                    binding.textDateOfBirthValidateMessage.text = fragment.getString(StringIds.rentcar_driver_unable_to_rent_all)
                    binding.textDateOfBirthValidateMessage.visibility = View.VISIBLE
                    TiaraTracker.PaymentEditTracker.enter(TiaraTracker.DateOfBirthError.SERVICE_UNAVAILABLE)
                }
                is InternationalAgeValidator.AgeValidation.Invalid -> {
                    // The date could not be read, so a fixed message asks the user to check it;
                    // the icon is cleared after the text is set.
                    binding.editDateOfBirth.setBackgroundResource(DrawableResourceIds.rentcar_edittext_error_bg)
                    binding.textDateOfBirthValidateMessage.setTextColor(ContextCompat.getColor(fragment.requireContext(), ColorResources.primary5))
                    binding.textDateOfBirthValidateMessage.text = fragment.getString(StringIds.rentcar_driver_check_date_of_birth)
                    binding.textDateOfBirthValidateMessage.visibility = View.VISIBLE
                    binding.textDateOfBirthValidateMessage.setLeftDrawable(null)
                    TiaraTracker.PaymentEditTracker.enter(TiaraTracker.DateOfBirthError.INVALID_FORMAT)
                }
            }
        }
    }

    private class PhoneWatcher(private val binding: ModifyDriverInfoBinding) : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // no operation
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // no operation
        }

        /**
         * Null input or fewer than 10 characters resets the field to the default look with the
         * message hidden. Longer input is checked as a Korean mobile number.
         */
        override fun afterTextChanged(s: Editable?) {
            if (s != null && s.length >= 10) {
                if (!PhoneNumberFormatter.isValidKoreaMobilePhoneNumber(s)) {
                    binding.editPhone.setBackgroundResource(DrawableResourceIds.rentcar_edittext_error_bg)
                    // The scroll is posted only when the message first becomes visible, so
                    // repeated invalid edits don't keep jumping the view.
                    if (binding.textPhoneInvalidMessage.visibility != View.VISIBLE) {
                        binding.textPhoneInvalidMessage.visibility = View.VISIBLE
                        // Posted so the scroll runs after the newly visible message has been laid
                        // out and counts toward the scroll height.
                        binding.textPhoneInvalidMessage.post(ScrollToBottom(binding))
                    }
                } else {
                    binding.editPhone.setBackgroundResource(DrawableResourceIds.rentcar_edittext_default_bg)
                    binding.textPhoneInvalidMessage.visibility = View.GONE
                }
            } else {
                binding.editPhone.setBackgroundResource(DrawableResourceIds.rentcar_edittext_default_bg)
                binding.textPhoneInvalidMessage.visibility = View.GONE
            }
        }
    }

    /**
     * `fullScroll` with `FOCUS_DOWN` moves the scroll view to its bottom, where the phone error
     * message can be seen.
     */
    private class ScrollToBottom(private val binding: ModifyDriverInfoBinding) : Runnable {
        override fun run() {
            binding.scroll.fullScroll(View.FOCUS_DOWN)
        }
    }
}
