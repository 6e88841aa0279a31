/*
 * Starts a bike reservation from the home fragment by first awaiting the current map and payment
 * states. With no known location it shows a fallback error toast; with no selected payment info it
 * shows the toast and opens the payment setup dialog; otherwise it hands the location and payment
 * info to the home view model's reservation request. Any failure other than cancellation is logged
 * as a warning through the supplied tree instead of propagating.
 */
package com.brisavik.newbike.presentation.home

import app.attribution.getFallbackErrorString
import timber.log.Timber
import java.util.concurrent.CancellationException

class ReserveBikeCoroutine(
    private val fragment: HomeFragment,
    private val logTree: Any,
) {
    suspend operator fun invoke() {
        try {
            val currentMapState = fragment.homeMapViewModel.awaitState()
            val currentPaymentState = fragment.homePaymentSetupViewModel.awaitState()

            val paymentInfo = currentPaymentState.selectedPaymentInfo?.paymentInfo
            when {
                currentMapState.currentLocation?.location == null -> {
                    fragment.showToast(fragment.requireContext().getFallbackErrorString())
                }

                //결제/정산수단이 없을 때
                paymentInfo == null -> {
                    fragment.showToast(fragment.requireContext().getFallbackErrorString())
                    fragment.showPaymentSetupDialog()
                }

                else -> {
                    fragment.homeViewModel.requestReservation(
                        currentLocation = currentMapState.currentLocation!!.location!!,
                        paymentInfo = paymentInfo,
                        redeemCouponCodeBag = null,
                        memo = null,
                    )
                }
            }

        } catch (ce: CancellationException) {
            // Rethrown so coroutine cancellation still stops the caller instead of being swallowed
            // by the catch-all below.
            throw ce
        } catch (throwable: Throwable) {
            (logTree as Timber.Tree).w(throwable)
        }
    }
}
