/*
 * Handles the rental button in a coroutine: it tracks the tap and awaits payment-setup and home
 * state. It then either starts the auth flow at once, or requests the use-button flag, stores a
 * callback that launches the guide later and opens the payment setup dialog. Other errors become
 * warnings.
 */
package com.brisavik.newbike.presentation.home

import timber.log.Timber
import analytics3.EventTracker
import com.brisavik.newbike.domain.model.Device
import java.util.concurrent.CancellationException

class RentalButtonClickCoroutine(
    val device: Device?,
    val fragment: HomeFragment,
    val logger: Timber.Tree,
) {
    suspend operator fun invoke() {
        try {
            EventTracker.homeRentalButtonClick(device)
            val paymentSetupState = fragment.homePaymentSetupViewModel.awaitState()
            val paymentProviderResId = paymentSetupState.selectedPaymentInfo?.paymentInfo?.paymentMethod?.invoke()
            val homeState = fragment.homeViewModel.awaitState()
            val useButtonClicked = homeState.useButtonClicked.not()
            // With the double negation, the direct path needs a payment method and
            // homeState.useButtonClicked true; a method with the flag false still shows the
            // dialog.
            if (paymentProviderResId != null && useButtonClicked.not()) {
                fragment.startAuthFlow(device, homeState.doNotLookAgainDestinationSearchGuide)
            } else {
                fragment.homeViewModel.requestSetUseButtonClicked()
                fragment.paymentSetupCallback = LaunchDestinationSearchGuide(
                    fragment,
                    device,
                    homeState,
                )
                fragment.showPaymentSetupDialog()
            }
        } catch (exception: CancellationException) {
            throw exception
        } catch (error: Throwable) {
            logger.w(error)
        }
    }
}
