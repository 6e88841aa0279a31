/*
 * Shows a screen for a taxi call whose prepayment failed, and only builds it when the inherited
 * currentCall is present. onCreate inflates the binding and asks the view model for item payment
 * info. It copies each observed result into the call's ride item, wires the close and retry
 * buttons, and sets the title from the order's payment. Retry marks the call for retry, sets
 * TaxiCallFlags for the call-select screen, calls removeCall and goes home before sending a "TAXI"
 * call request.
 */
package com.kakao.taxi.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.di24.KoinProvider
import com.kakao.taxi.R
import app.retry.TaxiCallFlags
import app.retry.TaxiCallRepository
import app.taxi.binding.PrePayFailedActivityBinding
import app.taxi.call.RideItemPaymentInfoViewModel
import app.ui.util.setThrottledOnClickListener
import com.kakao.taxi.TaxiPlugin
import com.kakao.taxi.model.Order
import com.kakao.taxi.model.TaxiCall
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

internal class PrePayFailedActivity : CallStatusActivity(), KoinProvider {
    private val viewModel by viewModel<RideItemPaymentInfoViewModel>()

    private var binding: PrePayFailedActivityBinding? = null

    /**
     * Throws through requireNotNull if read before onCreate assigns binding, so every use of bind
     * must come after inflation.
     */
    private val bind get() = requireNotNull(binding)

    private fun setupCloseButton() {
        // With no current call, the close button gets no listener at all.
        currentCall?.let { call ->
            bind.closeButton.setThrottledOnClickListener {
                TaxiCallRepository.removeCall()
                // A missing biz group id or use reason is passed as an empty string.
                goToTaxiHome(call.bizGroup?.id ?: "", call.bizGroup?.useReason ?: "")
            }
        }
    }

    private fun setupSubmitButton(taxiCall: TaxiCall) {
        bind.submitButton.setThrottledOnClickListener {
            taxiCall.referrer = "failed_equal_retry"
            TaxiCallRepository.setRetryCall(taxiCall)
            TaxiCallFlags.goToCallSelectActivityAndShowCardSelectDialog = true
            // A null paymentMethod gives a null couponId, which is not equal to 0, so the coupon
            // flag is also true in that case.
            TaxiCallFlags.goToCallSelectActivityAndSetCoupon = taxiCall.paymentMethod?.couponId != 0
            TaxiCallFlags.goToCallSelectActivityAndSetTPoint = taxiCall.paymentMethod?.tPointUseFlag ?: false
            TaxiCallRepository.removeCall()
            goToTaxiHome(taxiCall.bizGroup?.id ?: "", taxiCall.bizGroup?.useReason ?: "")
            TaxiPlugin.pluginContext.navigationApi.callRequest("TAXI")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("currentCall:${currentCall}")
        // Without a call there is nothing to show, so the screen leaves before inflating any
        // views.
        if (currentCall == null) {
            goToTaxiHome()
            return
        }

        currentCall?.let { taxiCall ->
            binding = PrePayFailedActivityBinding.inflate(layoutInflater)
            setContentView(bind.root)
            viewModel.getItemPaymentInfo(taxiCall)

            // The observer changes the same taxiCall object that the retry listener captures, so a
            // retry after the data arrives carries the updated fares.
            viewModel.rideItemPaymentInfo.observe(this) { itemPaymentInfoData ->
                taxiCall.rideItem.multiRouteFare = itemPaymentInfoData.taxiMultiRouteRideItemFareList
                taxiCall.rideItem.multiPlatformCommissionItem = itemPaymentInfoData.multiPlatformCommission
                taxiCall.rideItem.surgePricingItem = itemPaymentInfoData.multiSurgeRideItemPrice
            }

            // A null isMultiCall counts as a single call, so the retry button stays visible.
            bind.submitButton.visibility =
                    if (taxiCall.isMultiCall == true) View.GONE else View.VISIBLE

            setupCloseButton()
            setupSubmitButton(taxiCall)

            bind.prepaySubDisc.text = getString(R.string.taxi_prepay_fail_description)

            taxiCall.order?.let { order ->
                val payment =
                    if (currentCall?.bizGroup != null) {
                        // For a biz group, only a TAXI_BIZ order yields a payment. Otherwise the
                        // title falls back to the default reason, as it does for an empty payments
                        // list here and below.
                        if (order.type == Order.Type.TAXI_BIZ) order.payments.firstOrNull() else null
                    } else {
                        // Without a biz group, if the first payment has a type, the first
                        // TAXI_DEPOSIT payment is used, or null if there is none. Otherwise the
                        // first payment is used.
                        if (order.payments.firstOrNull()?.type != null) {
                            order.payments.firstOrNull { it.type == Order.Payment.Type.TAXI_DEPOSIT }
                        } else {
                            order.payments.firstOrNull()
                        }
                    }
                val card = payment?.method?.name
                val errorReason = payment?.errorReason ?: getString(R.string.taxi_prepay_fail_default)

                // A method name "Visa" with reason "declined" gives "Visa declined". Without a
                // method name, the title is only the reason.
                val errorStr = buildString {
                    card?.let { append("$it ") }
                    append(errorReason)
                }
                bind.titleTextview.text = errorStr
            }
        }
    }

    companion object {
        /**
         * The call travels under the "call" extra.
         */
        fun newIntent(context: Context, call: TaxiCall) =
            Intent(context, PrePayFailedActivity::class.java)
                .putExtra("call", call)
    }

}
