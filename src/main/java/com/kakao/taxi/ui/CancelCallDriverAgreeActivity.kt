/*
 * Shows a screen for a cancelled call where the user can either close it or retry the same call.
 * onCreate inflates the layout, reads the call from saved state or the launching intent, then sets
 * up the buttons, the warning texts and the view-model observers. A retry starts in callViewModel.
 * Its last-used-payment event goes to paymentViewModel, and that view model's command comes back
 * to callViewModel.createRetryCall. Status changes open the matching status screen. The close
 * button, the dialog's cancel button and back press all clear the stored call in
 * TaxiCallRepository, and the two buttons first save a non-reserved call as the retry call.
 */
package com.kakao.taxi.ui

import app.design.typography.message

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.location8.showStatusActivity
import app.location8.handleCallApiErrorWithDialog
import app.location8.toCallOption
import com.kakao.t.library.core.util.exception.GatewayException
import com.kakao.taxi.TaxiPlugin
import com.kakao.taxi.model.RideItem
import com.kakao.taxi.model.TaxiCall
import app.resources8.StringIds
import app.taxi.binding.TaxiCancelCallDriverAgreeActivityBinding
import app.di24.KoinProvider
import app.dialog.ImageSource
import app.dialog.standardDialog
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.taxi.payment.PaymentViewModel3
import app.util.PhoneNumberFormatter
import app.resources3.LayoutRes as LayoutIds
import app.resources3.StringResourceIds
import app.resources3.ViewIds
import app.retry.TaxiCallRepository
import app.ui.util.applyWarning
import app.ui.util.setThrottledOnClickListener
import app.ui.util.showSafely
import app.ui.util.toast
import app.call.viewmodel.RetryCallViewModel

class CancelCallDriverAgreeActivity : CallStatusActivity(), KoinProvider {

    companion object {
        const val KEY_CALL = "call"

        /**
         * Puts the call into the intent under KEY_CALL, which onCreate reads back. The new-task
         * flag lets the intent be started from a context that is not an activity.
         */
        fun newIntent(context: Context, call: TaxiCall): Intent {
            return Intent(
                context,
                CancelCallDriverAgreeActivity::class.java
            ).putExtra(KEY_CALL, call).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }

    /**
     * Stays null until onCreate inflates the layout, and getBinding throws if it is read before
     * then.
     */
    private var binding: TaxiCancelCallDriverAgreeActivityBinding? = null
    private val callViewModel: RetryCallViewModel by viewModel()
    private val paymentViewModel: PaymentViewModel3 by viewModel()

    /**
     * Must run after currentCall is set, because the observers chain the two view models for a
     * retry.
     */
    private fun initObserver() = with(callViewModel) {
        statusChanged.observe(this@CancelCallDriverAgreeActivity) {
            this@CancelCallDriverAgreeActivity.showStatusActivity(it)
        }

        // Setting needskip here is undone by the retry button, which resets it to false before
        // retrying.
        passwordCancel.observe(this@CancelCallDriverAgreeActivity) {
            needskip = true
        }

        // A GatewayException first goes to the shared dialog handler. Only when that handler
        // returns false does the error code choose between an error dialog and a toast. Any other
        // throwable sends the user to the navigation home screen.
        callErrorOccurred.observe(this@CancelCallDriverAgreeActivity) { throwable ->
            if (throwable is GatewayException) {
                if (!throwable.handleCallApiErrorWithDialog(this@CancelCallDriverAgreeActivity)) {
                    when (throwable.code) {
                        30008 -> {
                            this@CancelCallDriverAgreeActivity.showErrorDialog(throwable)
                        }
                        else -> {
                            this@CancelCallDriverAgreeActivity.toast(throwable.message)
                        }
                    }
                }
            } else {
                TaxiPlugin.navigationApi.home()
            }
        }

        // The event carries the option, call and personal-business flag, and these are forwarded
        // unchanged to look up the last used payment method.
        retryCallLastUsePaymentMethod.observe(this@CancelCallDriverAgreeActivity) {
            paymentViewModel.getLastUsePaymentMethod(
                it.callOption,
                it.taxiCall,
                it.isPersonalBizCall
            )
        }

        paymentViewModel.createRetryCallCommand.observe(this@CancelCallDriverAgreeActivity) {
            // The pair's first and second values are passed in order as the two arguments of the
            // retry call.
            callViewModel.createRetryCall(it.first, it.second)
        }
    }

    private fun getBinding(): TaxiCancelCallDriverAgreeActivityBinding {
        // Throws IllegalArgumentException if called before onCreate has assigned binding.
        return requireNotNull(binding)
    }

    private fun setupButtons() {
        getBinding().buttonClose.setThrottledOnClickListener {
            // With no current call the screen just finishes. In both cases the stored call is
            // removed afterwards.
            currentCall?.let { call ->
                if (call.reservation == null) {
                    // Reserved calls are not kept as retry calls.
                    TaxiCallRepository.setRetryCall(call)
                }

                goToTaxiHome(
                    call.bizGroup?.id.orEmpty(),
                    call.bizGroup?.useReason.orEmpty()
                )
            } ?: finish()

            TaxiCallRepository.removeCall()
        }

        getBinding().buttonRetryCall.setThrottledOnClickListener {
            currentCall?.let { call ->
                if (needskip) {
                    needskip = false
                }

                // Marks the option with a referrer value. T-point use defaults to false when the
                // call has no payment method.
                val callOption = call.toCallOption().apply {
                    referrer = "cancel_accept_retry"
                    tPointUse = call.paymentMethod?.tPointUseFlag ?: false
                }

                // When this check passes, the retry starts at once. Otherwise the user must
                // confirm origin, destination and optional details in a dialog first.
                if (call.isRetryCallDirectAvailableDate()) {
                    callViewModel.retryCall(callOption, call.bizGroup, call)
                } else {
                    // Ask the user to confirm the pickup details before retrying
                    val dialog = this.standardDialog {
                        title(StringResourceIds.taxi_call_fail_retry_dialog_location_check)
                        message(StringResourceIds.taxi_call_fail_retry_dialog_normal_message)
                        icon(ImageSource.IconStyle.LocationIcon)
                        customView(LayoutIds.taxi_retry_call_dialog)
                        positiveButton {
                            text(StringIds.base_call_message)
                            onClick {
                                callViewModel.retryCall(callOption, call.bizGroup, call)
                            }
                        }
                        negativeButton {
                            text(StringIds.base_cancel)
                            onClick {
                                dismiss()

                                if (call.reservation == null) {
                                    TaxiCallRepository.setRetryCall(call)
                                }

                                TaxiCallRepository.removeCall()

                                goToTaxiHome(
                                    currentCall?.bizGroup?.id.orEmpty(),
                                    currentCall?.bizGroup?.useReason.orEmpty()
                                )
                            }
                        }
                    }

                    // The non-null assertions mean the custom layout must contain these option,
                    // origin and destination views, or opening the dialog crashes. The group views
                    // use safe calls instead.
                    val optionDialog =
                        dialog.findViewById<ConstraintLayout>(ViewIds.option_dialog_layout)!!

                    val dialogPhoneTxt =
                        dialog.findViewById<TextView>(ViewIds.option_dialog_desc)!!

                    val groupDialog =
                        dialog.findViewById<ConstraintLayout>(ViewIds.group_dialog_layout)

                    val dialogGroupTxt =
                        dialog.findViewById<TextView>(ViewIds.group_dialog_desc)

                    val dialogOrigin =
                        dialog.findViewById<TextView>(ViewIds.origin_dialog_desc)!!
                    dialogOrigin.text = call.origin.name

                    val dialogDest =
                        dialog.findViewById<TextView>(ViewIds.destination_dialog_desc)!!
                    dialogDest.text = call.destination.name

                    // The phone row is shown only when the call has a guest phone, and the group
                    // row only when the business group has a name.
                    call.guest?.phone?.let {
                        optionDialog.visibility = View.VISIBLE
                        dialogPhoneTxt.text =
                            PhoneNumberFormatter.formatKoreanPhoneNumber(it)
                    }

                    call.bizGroup?.name?.let {
                        dialogGroupTxt?.text = it
                        groupDialog?.visibility = View.VISIBLE
                    }

                    dialog.showSafely()
                }
            }
        }
    }

    /**
     * For example, an offline-payment call with no business group hides both description layouts.
     * An online call with no business group returns early and keeps them visible.
     */
    private fun setupDescription() {
        getBinding().titleTextview.text = getString(StringResourceIds.taxi_cancel_driver_agress_cancel_title).applyWarning(this@CancelCallDriverAgreeActivity)
        getBinding().descriptionTextview.text = getString(StringResourceIds.taxi_cancel_prepay_warning)
        getBinding().descriptionTextview2.text = getString(StringResourceIds.taxi_point_description)

        // The descriptions are hidden only for offline payment or business calls
        if (currentCall?.rideItem?.paymentLocationType != RideItem.PaymentLocationType.OFFLINE &&
            currentCall?.bizGroup == null
        ) return

        getBinding().descriptionLayout.visibility = View.GONE
        getBinding().descriptionLayout2.visibility = View.GONE
    }

    override fun onBackPressed() {
        // The stored call is removed, but unlike the close buttons, nothing is saved as a retry
        // call here.
        TaxiCallRepository.removeCall()
        finish()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TaxiCancelCallDriverAgreeActivityBinding.inflate(layoutInflater)
        setContentView(getBinding().root)
        // The value from the saved-state bundle wins, and the intent extra is used only when there
        // is no bundle or it has no call under KEY_CALL.
        currentCall = savedInstanceState?.getParcelable(KEY_CALL) ?: intent.getParcelableExtra(KEY_CALL)

        // The button listeners read currentCall only when clicked, but setupDescription reads it
        // right away, so it must run after currentCall is assigned.
        setupButtons()
        setupDescription()
        initObserver()
    }
}
