/*
 * Checks a driver's date of birth as it is typed, against the minimum age and pickup date-time
 * passed in the navigation args, and shows the result on the input background, the message line,
 * the find-available-car link and the next button. The text watcher is the only code that enables
 * the next button, and both the keyboard action and the button click depend on that state. The
 * activity-scoped AddDriverViewModel fills the field on entry and receives the confirmed value
 * before moving to the name step. The find-available-car link ends the activity with a result
 * instead of going forward.
 */
package com.kakao.rentcar.rental.presentation.driver.add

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
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import app.autoclear.autoCleared
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.args
import com.airbnb.mvrx.withState
import com.kakao.rentcar.common.presentation.core.RentcarBaseFragment
import app.databinding.FragmentDriverDateOfBirthBinding
import com.kakao.rentcar.rental.domain.entity.DriverMinAge
import app.common.setLeftDrawable
import app.resources8.ColorResources
import app.resources8.DrawableResources
import sensor.getDriverConditionSpannable
import sensor.toFragmentArgsBundle
import app.resources6.DrawableResourceIds
import app.resources6.StringIds
import app.resources6.ViewIds
import app.sharing.tiara.TiaraTracker
import app.ui.util.format
import app.ui.util.setThrottledOnClickListener
import app.rental.launch.InternationalAgeValidator
import driver.AddDriverViewModel
import driver.DriverDateOfBirthFragmentArgs

internal class DriverDateOfBirthFragment : RentcarBaseFragment() {

    // region used properties
    private var binding: FragmentDriverDateOfBirthBinding by autoCleared()
    /**
     * Scoped to the activity, so the date stored here is still there after navigating to the next
     * fragment in the same activity.
     */
    private val addDriverViewModel: AddDriverViewModel by activityViewModel()
    /**
     * Supplies driverMinAge and pickupDateTime to the validator and licenseCheckList to the
     * condition text, and is forwarded unchanged to the next destination.
     */
    private val args: DriverDateOfBirthFragmentArgs by args()
    // endregion

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding = FragmentDriverDateOfBirthBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun invalidate() {
    }

    override fun view() {
        with(binding) {
            // region ime action
            editDateOfBirth.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    // Going through the button's enabled state keeps the keyboard action from
                    // skipping validation.
                    if (buttonNext.isEnabled) {
                        buttonNext.performClick()
                    }
                    // The next action is consumed even when the button is disabled, so the
                    // keyboard does not move on with an unchecked date.
                    return@setOnEditorActionListener true
                }

                // Any other action is left to the default editor handling.
                false
            }
            // endregion

            // region edit text
            editDateOfBirth.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    val value = s?.toString()
                    // Validation only starts once a full 8-digit date has been entered
                    if (value == null || value.length < 8) {
                        editDateOfBirth.setBackgroundResource(DrawableResourceIds.rentcar_edittext_default_bg)
                        textValidateMessage.isVisible = false
                        textFindAvailableCar.isVisible = false
                        buttonNext.isEnabled = false
                        // Partial input is still tracked, with no error attached.
                        TiaraTracker.DriverRegistrationTracker.enterDateOfBirth()
                    } else {
                        // Every branch below sets the background, message color, icon, text and
                        // visibility, the link visibility and the button state. A new branch must
                        // set all of them, or values from the previous keystroke stay on screen.
                        when (val result = InternationalAgeValidator.validate(
                            value,
                            args.driverMinAge,
                            args.pickupDateTime,
                        )
                        ) {
                            is InternationalAgeValidator.AgeValidation.Ok -> {
                                editDateOfBirth.setBackgroundResource(DrawableResourceIds.rentcar_edittext_default_bg)
                                textValidateMessage.setTextColor(ContextCompat.getColor(requireContext(), ColorResources.primary1))
                                textValidateMessage.setLeftDrawable(DrawableResources.ic_16_check_on)
                                // The international_age placeholder is filled with the age the
                                // validator returned.
                                textValidateMessage.text = format(
                                    StringIds.rentcar_driver_able_to_rent,
                                    requireContext(),
                                    "international_age" to result.internationalAge,
                                )
                                textValidateMessage.isVisible = true
                                textFindAvailableCar.isVisible = false
                                buttonNext.isEnabled = true

                                TiaraTracker.DriverRegistrationTracker.enterDateOfBirth()
                            }

                            is InternationalAgeValidator.AgeValidation.ServiceUnavailable -> {
                                editDateOfBirth.setBackgroundResource(DrawableResourceIds.rentcar_edittext_error_bg)
                                textValidateMessage.setTextColor(ContextCompat.getColor(requireContext(), ColorResources.primary5))
                                // Clears the check icon that an earlier Ok result may have left.
                                textValidateMessage.setLeftDrawable(null)
                                textValidateMessage.text = getString(StringIds.rentcar_driver_unable_to_rent_all)
                                textValidateMessage.isVisible = true
                                textFindAvailableCar.isVisible = false
                                buttonNext.isEnabled = false

                                TiaraTracker.DriverRegistrationTracker.enterDateOfBirth(TiaraTracker.DateOfBirthError.SERVICE_UNAVAILABLE)
                            }

                            is InternationalAgeValidator.AgeValidation.CanNotRent -> {
                                editDateOfBirth.setBackgroundResource(DrawableResourceIds.rentcar_edittext_error_bg)
                                textValidateMessage.setTextColor(ContextCompat.getColor(requireContext(), ColorResources.primary5))
                                textValidateMessage.setLeftDrawable(null)
                                textValidateMessage.text = format(
                                    StringIds.rentcar_driver_unable_to_rent,
                                    requireContext(),
                                    "international_age" to result.internationalAge,
                                )
                                textValidateMessage.isVisible = true
                                // Only this branch shows the find-available-car link.
                                textFindAvailableCar.isVisible = true
                                buttonNext.isEnabled = false

                                TiaraTracker.DriverRegistrationTracker.enterDateOfBirth(TiaraTracker.DateOfBirthError.CAN_NOT_RENT)
                            }

                            is InternationalAgeValidator.AgeValidation.Invalid -> {
                                editDateOfBirth.setBackgroundResource(DrawableResourceIds.rentcar_edittext_error_bg)
                                textValidateMessage.setTextColor(ContextCompat.getColor(requireContext(), ColorResources.primary5))
                                textValidateMessage.setLeftDrawable(null)
                                textValidateMessage.text = getString(StringIds.rentcar_driver_check_date_of_birth)
                                textValidateMessage.isVisible = true
                                textFindAvailableCar.isVisible = false
                                buttonNext.isEnabled = false

                                // An Invalid result is tracked as INVALID_FORMAT.
                                TiaraTracker.DriverRegistrationTracker.enterDateOfBirth(TiaraTracker.DateOfBirthError.INVALID_FORMAT)
                            }
                        }
                    }
                }
            })
            // endregion

            // region Initialize
            withState(addDriverViewModel) { state ->
                editDateOfBirth.setText(state.dateOfBirth)
                // The watcher is registered before setText, so a date already saved in the view
                // model is checked again here and the button state is restored when the user comes
                // back to this screen.
                editDateOfBirth.requestFocus()
            }
            // endregion

            // region Click Listeners
            textFindAvailableCar.setThrottledOnClickListener {
                TiaraTracker.PaymentTracker.clickFindAvailableCar()
                // This leaves the driver flow without saving the typed date.
                finishWithResult()
            }

            buttonNext.setThrottledOnClickListener {
                TiaraTracker.DriverRegistrationTracker.clickDateOfBirthNext()
                // The raw text is stored, not a parsed date. The button is only enabled after an
                // Ok result, so this is text that passed validation.
                addDriverViewModel.setDateOfBirth(editDateOfBirth.text.toString())
                // The same args are forwarded, so the name step gets the same min age, pickup time
                // and license list.
                findNavController().navigate(ViewIds.action_driverDateOfBirthFragment_to_driverNameFragment, args.toFragmentArgsBundle())
            }
            // endregion

            // region driver condition
            val licenseCheckList = args.licenseCheckList
            // The guard is needed because first() and last() throw on an empty list. With no
            // conditions, the label is hidden.
            if (!licenseCheckList.isNullOrEmpty()) {
                val first = licenseCheckList.first()
                val last = licenseCheckList.last()
                // Only the first and last entries are used. A one-element list passes the same
                // entry twice.
                textCondition.text = this@DriverDateOfBirthFragment.getDriverConditionSpannable(getString(StringIds.rentcar_payment_driver_condition), first, last)
            } else {
                textCondition.isVisible = false
            }
            // endregion
        }
    }

    /**
     * No state subscriptions. UI updates come only from the listeners set up in view().
     */
    override fun observe() {
    }

    private fun finishWithResult() {
        // The result is RESULT_CANCELED but still carries the "driver_min_age" extra, always
        // TWENTY_ONE whatever args.driverMinAge holds. The Parcelable cast selects the
        // putExtra(String, Parcelable) overload.
        activity?.setResult(Activity.RESULT_CANCELED, Intent().putExtra("driver_min_age", DriverMinAge.TWENTY_ONE as Parcelable))
        // If the fragment is detached and activity is null, neither the result nor finish is
        // applied.
        activity?.finish()
    }
}
