/*
 * Collects a driver's date of birth, checks it against the pickup time and minimum age passed in
 * the navigation args, and sets the input background, message, "find available car" link and next
 * button to match the result. view() does all the wiring: it forwards the keyboard's Next action
 * to the next button, revalidates after every edit, fills the field once from the shared view
 * model, and sets the click handlers. Next stores the text in the activity-scoped
 * AddDriverViewModel before moving to the name step with the same args. The find-available-car
 * link instead ends the activity with a canceled result that carries a minimum age.
 */
package com.kakao.rentcar.presentation.driver.add

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import app.autoclear.autoCleared
import com.kakao.rentcar.domain.entity.DriverMinAge
import com.kakao.rentcar.presentation.core.BaseFragment
import sensor.getDriverConditionSpannable
import sensor.toFragmentArgsBundle
import app.sharing.tiara.TiaraTracker
import app.databinding.FragmentDriverDateOfBirthBinding
import app.resources8.ColorResources
import driver.AddDriverViewModel
import driver.DriverDateOfBirthFragmentArgs
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.args
import com.airbnb.mvrx.withState
import app.resources8.DrawableResources as DrawableRes
import app.resources6.StringIds as StringResources
import app.resources6.DrawableResourceIds as DrawableResources
import app.resources6.ViewIds as ResourceIds
import app.ui.util.format
import app.ui.util.setThrottledOnClickListener
import util.DriverAgeValidator
import app.common.setLeftDrawable
import androidx.navigation.fragment.findNavController

class DriverDateOfBirthFragment : BaseFragment() {

    /**
     * Assigned in onCreateView, and every other member reads it, so view() and the listeners
     * depend on onCreateView having run first.
     */
    private var binding: FragmentDriverDateOfBirthBinding by autoCleared()

    /**
     * Scoped to the host activity, so the date of birth stored here is still there for later steps
     * of the add-driver flow.
     */
    private val addDriverViewModel: AddDriverViewModel by activityViewModel()

    /**
     * Supplies pickupDateTime, driverMinAge and licenseCheckList, and is forwarded unchanged to
     * the next destination.
     */
    private val args: DriverDateOfBirthFragmentArgs by args()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentDriverDateOfBirthBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun view() {
        // Returning true for IME_ACTION_NEXT consumes the action even when the button is disabled.
        // The click fires only while validation last ended in OK, since only that branch enables
        // the button.
        binding.editDateOfBirth.setOnEditorActionListener { v, actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_NEXT -> {
                    if ((binding.buttonNext.isEnabled)) {
                        binding.buttonNext.performClick()
                    }
                    true
                }

                else -> false
            }
        }

        binding.editDateOfBirth.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Runs after every edit and fully rebuilds the validation UI from the current text
            // alone, so no earlier result carries over.
            override fun afterTextChanged(editable: Editable?) {
                val inputText = editable?.toString()
                // Validation starts only at eight characters. With seven or fewer, or null text,
                // the else branch shows the neutral state with the button disabled.
                if (inputText != null && inputText.length >= 8) {
                    val internationalAge = DriverAgeValidator.calculateInternationalAge(
                        inputText,
                        args.pickupDateTime
                    )

                    // An age of -1 from calculateInternationalAge, or any age of 100 or more, is
                    // treated as a bad date. The early return below skips the result switch, so
                    // isValidAge only ever sees ages from 0 to 99.
                    val validationResult = if (internationalAge != -1 && internationalAge < 100) {
                        DriverAgeValidator.isValidAge(internationalAge, args.driverMinAge)
                    } else {
                        // Set error state directly for invalid dates
                        binding.editDateOfBirth.setBackgroundResource(DrawableResources.rentcar_edittext_error_bg)
                        binding.textValidateMessage.setTextColor(ContextCompat.getColor(requireContext(), ColorResources.primary5))
                        binding.textValidateMessage.text = getString(StringResources.rentcar_driver_check_date_of_birth)
                        binding.textValidateMessage.visibility = View.VISIBLE
                        binding.textValidateMessage.setLeftDrawable(null)

                        binding.textFindAvailableCar.visibility = View.GONE
                        binding.buttonNext.isEnabled = false

                        TiaraTracker.DriverRegistrationTracker.enterDateOfBirth(
                            TiaraTracker.DateOfBirthError.INVALID_FORMAT
                        )
                        // Leaves afterTextChanged so the when below never runs with an unset
                        // validationResult.
                        return
                    }

                    // Each branch sets the background, message text, colour, left icon, link
                    // visibility and button state. Together these overwrite whatever the previous
                    // keystroke left behind.
                    when (validationResult) {
                        DriverAgeValidator.AgeValidationResult.OK -> {
                            binding.editDateOfBirth.setBackgroundResource(DrawableResources.rentcar_edittext_default_bg)
                            binding.textValidateMessage.setTextColor(ContextCompat.getColor(requireContext(), ColorResources.primary1))
                            // Only the OK branch shows the check icon. The error branches pass
                            // null to remove it.
                            binding.textValidateMessage.setLeftDrawable(
                                DrawableRes.ic_16_check_on,
                            )
                            binding.textValidateMessage.text = format(
                                StringResources.rentcar_driver_able_to_rent,
                                requireContext(), "international_age" to internationalAge
                            )
                            binding.textValidateMessage.visibility = View.VISIBLE

                            binding.textFindAvailableCar.visibility = View.GONE
                            binding.buttonNext.isEnabled = true

                            // Reports a successful entry by calling enterDateOfBirth with no error
                            // argument. The neutral branch below makes the same call.
                            TiaraTracker.DriverRegistrationTracker.let {
                                it.enterDateOfBirth()
                            }
                        }

                        DriverAgeValidator.AgeValidationResult.SERVICE_UNAVAILABLE -> {
                            binding.editDateOfBirth.setBackgroundResource(DrawableResources.rentcar_edittext_error_bg)
                            binding.textValidateMessage.setTextColor(ContextCompat.getColor(requireContext(), ColorResources.primary5))
                            binding.textValidateMessage.setLeftDrawable(null)
                            binding.textValidateMessage.text = getString(StringResources.rentcar_driver_unable_to_rent_all)
                            binding.textValidateMessage.visibility = View.VISIBLE

                            binding.textFindAvailableCar.visibility = View.GONE
                            binding.buttonNext.isEnabled = false

                            TiaraTracker.DriverRegistrationTracker.enterDateOfBirth(
                                TiaraTracker.DateOfBirthError.SERVICE_UNAVAILABLE
                            )
                        }


                        DriverAgeValidator.AgeValidationResult.CAN_NOT_RENT -> {
                            binding.editDateOfBirth.setBackgroundResource(DrawableResources.rentcar_edittext_error_bg)
                            binding.textValidateMessage.setTextColor(ContextCompat.getColor(requireContext(), ColorResources.primary5))
                            binding.textValidateMessage.setLeftDrawable(null)
                            binding.textValidateMessage.text = format(
                                StringResources.rentcar_driver_unable_to_rent,
                                requireContext(), "international_age" to internationalAge
                            )
                            binding.textValidateMessage.visibility = View.VISIBLE

                            // CAN_NOT_RENT is the only result that shows the find-available-car
                            // link, which leads to setResultAndFinish.
                            binding.textFindAvailableCar.visibility = View.VISIBLE
                            binding.buttonNext.isEnabled = false

                            TiaraTracker.DriverRegistrationTracker.enterDateOfBirth(
                                TiaraTracker.DateOfBirthError.CAN_NOT_RENT
                            )
                        }
                    }
                } else {
                    binding.editDateOfBirth.setBackgroundResource(DrawableResources.rentcar_edittext_default_bg)
                    binding.textValidateMessage.visibility = View.GONE

                    binding.textFindAvailableCar.visibility = View.GONE
                    binding.buttonNext.isEnabled = false

                    TiaraTracker.DriverRegistrationTracker.enterDateOfBirth()
                }
            }
        })

        // withState reads the current state once. setText triggers the watcher registered above,
        // so a previously entered date of birth is validated straight away. For that reason the
        // watcher must be added before this block.
        withState(addDriverViewModel) { state ->
            binding.editDateOfBirth.setText(state.dateOfBirth)
            binding.editDateOfBirth.requestFocus()
        }

        binding.textFindAvailableCar.setThrottledOnClickListener {
            TiaraTracker.PaymentTracker.clickFindAvailableCar()
            setResultAndFinish()
        }

        binding.buttonNext.setThrottledOnClickListener {
            TiaraTracker.DriverRegistrationTracker.clickDateOfBirthNext()
            
            // Stored before navigating, so the name step reads the committed value from the shared
            // view model.
            addDriverViewModel.setDateOfBirth(binding.editDateOfBirth.text.toString())
            
            findNavController().navigate(
                ResourceIds.action_driverDateOfBirthFragment_to_driverNameFragment,
                args.toFragmentArgsBundle()
            )
        }

        // Uses the first and last entries of licenseCheckList. A one-element list passes the same
        // entry twice. A null or empty list hides the condition text instead.
        args.licenseCheckList?.takeIf { it.isNotEmpty() }?.let {
            val message = this@DriverDateOfBirthFragment.getDriverConditionSpannable(
                getString(StringResources.rentcar_payment_driver_condition),
                it.first(),
                it.last()
            )
            binding.textCondition.text = message
        } ?: kotlin.run {
            binding.textCondition.visibility = View.GONE
        }
    }

    override fun observe() {

    }

    override fun invalidate() {

    }

    /**
     * Both activity calls do nothing if the fragment is no longer attached. The result is
     * RESULT_CANCELED and carries DriverMinAge.TWENTY_ONE under the "driver_min_age" extra.
     */
    private fun setResultAndFinish() {
        activity?.apply {
            setResult(
                Activity.RESULT_CANCELED, Intent().putExtra(
                    "driver_min_age",
                    DriverMinAge.TWENTY_ONE as Parcelable,
                )
            )
        }
        // finish() comes after setResult so the result is in place when the activity closes.
        activity?.finish()
    }
}
