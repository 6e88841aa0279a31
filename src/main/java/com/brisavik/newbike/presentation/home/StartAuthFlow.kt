/*
 * Launches the auth screen from the home fragment once a payment method and a current location are
 * known. It first logs the click and, if asked, saves the do-not-look-again choice. Next it
 * suspends until it has the payment view model's state and then the map view model's state. A
 * missing value ends in an error toast. Any failure is logged as a warning, except cancellation,
 * which is rethrown so the coroutine can stop.
 */
package com.brisavik.newbike.presentation.home

import timber.log.Timber
import analytics3.EventTracker
import app.attribution.getFallbackErrorString
import args.AuthArgs
import com.brisavik.newbike.domain.model.BikePaymentInfo
import com.brisavik.newbike.domain.model.Location
import java.util.concurrent.CancellationException

suspend fun startAuthFlow(
    doNotLookAgain: Boolean,
    fragment: HomeFragment,
    logger: Timber.Tree,
) {
    // runCatching is inline, so the return below leaves startAuthFlow itself. A requireContext
    // failure is also caught here and logged.
    runCatching<Unit> {
        EventTracker.searchDestinationSearchGuideNotNeedClick()

        // The do-not-look-again preference is saved only when doNotLookAgain is true; the first
        // event is logged either way.
        if (doNotLookAgain) {
            EventTracker.searchDestinationSearchGuideNoMoreShowClick()
            fragment.homeViewModel.requestSetDoNotLookAgainDestinationSearchGuide()
        }

        val selectedPaymentInfo: BikePaymentInfo? =
            fragment.homePaymentSetupViewModel.awaitState().selectedPaymentInfo

        // Missing payment info shows a toast and the payment setup dialog, and stops before the
        // location is read.
        if (selectedPaymentInfo == null) {
            fragment.showToast(message = fragment.requireContext().getFallbackErrorString())
            fragment.showPaymentSetupDialog()
            return
        }

        val currentLocation: Location? =
            fragment.homeMapViewModel.awaitState().currentLocation?.location

        if (currentLocation != null) {
            // The auth arguments carry the payment info, the current location and the fragment's
            // referrer values, with the referrer vertical fixed to BIKE_HOME.
            fragment.authActivityLauncher.launch(
                AuthArgs(
                    bikePaymentInfo = selectedPaymentInfo,
                    currentLocation = currentLocation,
                    referrerAppScheme = fragment.args.referrerAppScheme,
                    referrerVertical = "BIKE_HOME",
                    referrerUniqueId = fragment.args.referrerUniqueId,
                ),
                fragment.transitionOptions,
            )
        } else {
            // Without a current location only the toast appears; no payment setup dialog opens.
            fragment.showToast(message = fragment.requireContext().getFallbackErrorString())
        }
    }.onFailure { throwable ->
        when (throwable) {
            is CancellationException -> throw throwable
            else -> logger.w(throwable)
        }
    }
}
