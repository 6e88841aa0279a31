package com.kakao.taxi.ui

import android.os.Bundle
import app.resources3.StringResourceIds
import com.kakao.t.library.core.util.exception.GatewayException
import com.kakao.taxi.TaxiPlugin
import com.kakao.taxi.model.CallOption
import com.kakao.taxi.model.RideItem
import com.kakao.taxi.model.TaxiCall
import com.kakao.taxi.ui.base.TaxiBaseActivity
import deeplink2.DeepLinkHandler
import app.dialog.ImageSource
import dialog.standardDialog
import app.call.viewmodel.DormeLioViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.taxi.payment.PaymentViewModel2
import app.retry.TaxiCallFlags
import app.resources8.StringIds
import app.paymentmethod.repository.UserInfoService

class CallFailActivity : TaxiBaseActivity() {
    private val callViewModel by viewModel<DormeLioViewModel>()
    private val paymentViewModel by viewModel<PaymentViewModel2>()
    private val userInfoService: UserInfoService by inject()
    private val deepLinkHandler by inject<DeepLinkHandler>()
    private var selectedRideItem: RideItem? = null
    var currentCall: TaxiCall? = null
    private var onCallOptionSelected: (CallOption) -> Unit = { }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The observer follows this activity's lifecycle, so errors arrive only while it is
        // active. Gateway errors get an alert dialog, and anything else goes to the generic error
        // dialog.
        callViewModel.callError.observe(this) { throwable ->
            if (throwable is GatewayException) {
                if (callViewModel.isRetryAvailable) {
                    standardDialog {
                        icon(ImageSource.Icon.Alert)
                        message(throwable.message)
                        positiveButton {
                            text(StringResourceIds.base_confirm)
                            onClick {
                                // With no current call, the confirm press starts nothing.
                                val call = currentCall ?: return@onClick
                                // The referrer tells whether the retry uses the suggested ride item or the original one
                                if (callViewModel.isSuggestCall) {
                                    call.referrer = "failed_differ_retry"
                                    // This changes the shared currentCall object itself, so a
                                    // later retry also uses the suggested item.
                                    call.rideItem = callViewModel.suggestItem
                                } else {
                                    call.referrer = "failed_equal_retry"
                                }
                                // The flag is set before the request goes out, so it is already in
                                // place when startCall runs.
                                TaxiCallFlags.goToCallSelectActivityFromFail = true
                                startCall(call)
                            }
                        }
                    }
                } else {
                    standardDialog {
                        icon(ImageSource.Icon.Alert)
                        message(throwable.message)
                        positiveButton {
                            text(StringResourceIds.base_confirm)
                            onClick {
                                this@standardDialog.dialog.dismiss()
                            }
                        }
                    }
                }
            } else {
                // Service inquiry is passed as the action for the generic error dialog.
                showErrorDialog(throwable) {
                    TaxiPlugin.navigationApi.serviceInquiry()
                }
            }
        }
    }

    fun showServiceRestrictedDialog() {
        standardDialog {
            title(StringIds.taxi_error_service_restricted_use)
            icon(ImageSource.Icon.Alert)
            message(StringResourceIds.base_service_unavailable_long)
            positiveButton {
                text(StringResourceIds.base_confirm)
            }
        }
    }

    private fun showCallDialog(rideItem: RideItem, isSuggested: Boolean) {
        standardDialog {
            positiveButton {
                text(StringIds.taxi_call_fail_call)
                onClick {
                    selectedRideItem = rideItem
                    requestCall(rideItem, isSuggested, true)
                }
            }
        }
    }

    /**
     * An unconfirmed request only opens the confirmation dialog. Its button calls back here with
     * confirmed set to true, so each call takes two steps.
     */
    private fun requestCall(rideItem: RideItem, isSuggested: Boolean, confirmed: Boolean) {
        if (!confirmed) {
            showCallDialog(rideItem, isSuggested)
            return
        }
        // The ride item is written onto the shared currentCall before the request starts.
        val call = currentCall ?: return
        call.rideItem = rideItem
        startCall(call)
    }

    private fun startCall(call: TaxiCall) {
        callViewModel.requestCall(call)
    }

    fun showCallFailDialog(call: TaxiCall) {
        standardDialog {
            negativeButton {
                text(StringResourceIds.base_cancel)
                onClick {
                    it.dismiss()
                    // A missing bizGroup, id or useReason is passed on as an empty string.
                    goToTaxiHome(call.bizGroup?.id ?: "", call.bizGroup?.useReason ?: "", isFromErrorPage = true)
                }
            }
        }
    }
}
