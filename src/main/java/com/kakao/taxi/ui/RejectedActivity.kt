/*
 * Displays a screen for an ended taxi call, where the user can drop the call and go home or place
 * a retry call built from the current call's options. A retry either goes straight to the status
 * view model or passes through a confirmation dialog showing origin, destination, guest phone and
 * business group. The two view models are wired in a loop: the status model's last-payment-method
 * event asks the payment model for a method, and the payment model's command pair goes back to the
 * status model to create the retry call. Status changes open the matching status screen, and call
 * errors become a dialog, a toast or a return home.
 */
package com.kakao.taxi.ui

import app.design.typography.message

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import app.location8.showStatusActivity
import app.location8.handleCallApiErrorWithDialog
import app.location8.toCallOption
import app.call.viewmodel.RetryCallViewModel
import com.kakao.t.library.core.util.exception.GatewayException
import com.kakao.taxi.TaxiPlugin
import com.kakao.taxi.model.RideItem
import com.kakao.taxi.model.TaxiCall
import app.taxi.binding.RejectedActivityBinding
import app.di24.KoinProvider
import app.dialog.ImageSource
import app.dialog.standardDialog
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.taxi.payment.PaymentViewModel3
import app.util.PhoneNumberFormatter
import app.retry.TaxiCallRepository
import app.rx.throttleSec
import app.rx.toast
import com.kakao.taxi.R
import app.ui.util.applyWarning
import app.ui.util.showSafely
import com.jakewharton.rxbinding3.view.clicks

class RejectedActivity : CallStatusActivity(), KoinProvider {

    /**
     * Holds the inflated view binding; it stays null until onCreate inflates the layout.
     */
    private var _binding: RejectedActivityBinding? = null
    /**
     * Throws if read before onCreate has assigned the binding, so every view access must come
     * after inflation.
     */
    private val binding: RejectedActivityBinding
        get() = requireNotNull(_binding)
    internal val statusViewModel: RetryCallViewModel by viewModel()
    private val paymentViewModel: PaymentViewModel3 by viewModel()

    private fun initObserver() {
        statusViewModel.run {
            statusChanged.observe(
                this@RejectedActivity,
                Observer {
                    // Each status change hands the new status on so the matching status screen is
                    // opened.
                    this@RejectedActivity.showStatusActivity(it!!)
                }
            )

            passwordCancel.observe(
                this@RejectedActivity,
                Observer {
                    // A password cancel raises the inherited flag; pressing retry later lowers it
                    // again.
                    needskip = true
                }
            )

            callErrorOccurred.observe(
                this@RejectedActivity,
                Observer {
                    if (it is GatewayException) {
                        // The shared handler returns false when it did not handle the error
                        // itself; only then does this screen pick its own fallback.
                        if (it.handleCallApiErrorWithDialog(this@RejectedActivity).not()) {
                            when (it.code) {
                                // Code 30008 gets a full error dialog, while any other unhandled
                                // gateway code only shows its message as a toast.
                                30008 -> showErrorDialog(it)
                                else -> toast(it.message)
                            }
                        }
                    } else {
                        // Any error that is not a gateway error sends the user to the taxi home
                        // screen.
                        TaxiPlugin.navigationApi.home()
                    }
                }
            )

            retryCallLastUsePaymentMethod.observe(
                this@RejectedActivity,
                Observer {
                    // The retry's call option, call and personal business flag are forwarded so
                    // the payment model can look up the last used payment method.
                    paymentViewModel.getLastUsePaymentMethod(it.callOption, it.taxiCall, it.isPersonalBizCall)
                }
            )
        }

        paymentViewModel.run {
            // The payment model's result pair is passed back unchanged as the two arguments for
            // creating the retry call.
            createRetryCallCommand.observe(this@RejectedActivity, Observer { statusViewModel.createRetryCall(it.first, it.second) })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = RejectedActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.descriptionTextview.text = getString(R.string.taxi_cancel_driver_agress_cancel_title).applyWarning(this)
        binding.prepayWarningTextview.text = getString(R.string.taxi_cancel_prepay_warning)
        binding.prepayTpointTextview.text = getString(R.string.taxi_point_description)

        // Prepay info is hidden for offline payment and for business calls
        if (currentCall?.rideItem?.paymentLocationType == RideItem.PaymentLocationType.OFFLINE || currentCall?.bizGroup != null) {
            binding.prepayArea.visibility = View.GONE
            binding.prepayTpointArea.visibility = View.GONE
        }

        binding.buttonClose
            .clicks()
            .throttleSec(500L)
            .subscribe {
                TaxiCallRepository.removeCall()
                // Calls without a business group pass empty strings for the group id and use
                // reason.
                goToTaxiHome(currentCall?.bizGroup?.id ?: "", currentCall?.bizGroup?.useReason ?: "")
            }

        binding.buttonRetryCall
            .clicks()
            .throttleSec(500L)
            .subscribe {
                // Nothing happens when there is no current call.
                currentCall?.let { call ->
                    if (needskip) {
                        needskip = false
                    }

                    val option = call.toCallOption().apply {
                        referrer = "cancel_accept_retry"
                        // Point use is on only when the flag is exactly true; a missing payment
                        // method or a null flag both give false.
                        tPointUse = call.paymentMethod?.tPointUseFlag == true
                    }
                    // When this check passes the retry is sent with no confirmation; otherwise the
                    // user must confirm in the dialog.
                    if (call.isRetryCallDirectAvailableDate()) {
                        statusViewModel.retryCall(option, call.bizGroup, call)
                    } else {
                        // Ask the user to confirm the call details before retrying
                        val dialog = standardDialog {
                            title(R.string.taxi_call_fail_retry_dialog_location_check)
                            message(R.string.taxi_call_fail_retry_dialog_normal_message)
                            icon(ImageSource.IconStyle.LocationIcon)
                            customView(R.layout.taxi_retry_call_dialog)
                            positiveButton {
                                text(R.string.base_call_message)
                                // Confirming sends the same option, business group and call as the
                                // direct retry path.
                                onClick { statusViewModel.retryCall(option, call.bizGroup, call) }
                            }
                            negativeButton {
                                text(R.string.base_cancel)
                                onClick {
                                    dismiss()
                                    goToTaxiHome(currentCall?.bizGroup?.id ?: "", currentCall?.bizGroup?.useReason ?: "")
                                }
                            }
                        }

                        // The option, origin and destination views are force-unwrapped, so the
                        // custom dialog layout must contain them; the business group views are
                        // nullable and may be absent.
                        val optionDialogLayout = dialog.findViewById<ConstraintLayout>(R.id.option_dialog_layout)!!
                        val optionDialogDesc = dialog.findViewById<TextView>(R.id.option_dialog_desc)!!
                        val businessDialogLayout = dialog.findViewById<ConstraintLayout>(R.id.group_dialog_layout)
                        val businessDialogDesc = dialog.findViewById<TextView>(R.id.group_dialog_desc)
                        val originDialogDesc = dialog.findViewById<TextView>(R.id.origin_dialog_desc)!!
                        val destinationDialogDesc = dialog.findViewById<TextView>(R.id.destination_dialog_desc)!!

                        originDialogDesc.text = call.origin.name
                        destinationDialogDesc.text = call.destination.name

                        // The option row is made visible only when the guest has a phone number,
                        // which is shown formatted.
                        call.guest?.phone?.let {
                            optionDialogLayout.visibility = View.VISIBLE
                            optionDialogDesc.text = PhoneNumberFormatter.formatKoreanPhoneNumber(it)
                        }

                        call.bizGroup?.name?.let {
                            businessDialogDesc?.text = it
                            businessDialogLayout?.visibility = View.VISIBLE
                        }
                        // The dialog is shown only after all of its views have been filled.
                        dialog.showSafely()
                    }
                }
            }

        // Observers are attached last, after the views and click handlers have been set up.
        initObserver()
    }

    companion object {
        /**
         * Puts the call into the intent under the "call" key, so TaxiCall must be a type that
         * Intent extras accept.
         */
        fun newIntent(context: Context, call: TaxiCall): Intent = Intent(context, RejectedActivity::class.java).putExtra("call", call)
    }
}
