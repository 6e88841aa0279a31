/*
 * Suspending action that launches the auth activity with the selected payment, the current
 * location, the referrer args and a fixed home source tag. It first needs a payment from the
 * payment setup view model, then a location from the map view model; if either is missing, a
 * fallback error toast is shown.
 */
package com.brisavik.newbike.presentation.home

import timber.log.Timber
import app.attribution.getFallbackErrorString
import args.AuthArgs
import java.util.concurrent.CancellationException

internal class PaymentAuthAction(private val fragment: HomeFragment, private val logTree: Timber.Tree) {

    suspend fun perform() {
        // Cancellation is passed on; any other failure is only logged.
        try {
            val homePaymentState = fragment.homePaymentSetupViewModel.awaitState()
            val paymentSelected = homePaymentState.selectedPaymentInfo
            // With no payment, the setup dialog also opens and the location is never read.
            if (paymentSelected == null) {
                fragment.showToast(fragment.requireContext().getFallbackErrorString())
                fragment.showPaymentSetupDialog()
                return
            }

            val selectedLocation = fragment.homeMapViewModel.awaitState().currentLocation?.location
            if (selectedLocation != null) {
                fragment.authActivityLauncher.launch(
                    AuthArgs(paymentSelected, selectedLocation, fragment.args.referrerAppScheme, "BIKE_HOME", fragment.args.referrerUniqueId)
                )
            } else {
                fragment.showToast(fragment.requireContext().getFallbackErrorString())
            }
        } catch (e: CancellationException) {
            // Rethrown so the caller's coroutine still cancels.
            throw e
        } catch (e: Throwable) {
            logTree.w(e)
        }
    }
}
