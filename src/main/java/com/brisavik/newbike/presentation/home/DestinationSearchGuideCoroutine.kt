/*
 * Starts the fragment's auth flow with the state's guide flag, then clears the payment-setup
 * callback; other failures are logged as warnings.
 */
package com.brisavik.newbike.presentation.home

import timber.log.Timber
import com.brisavik.newbike.domain.model.Device
import java.util.concurrent.CancellationException

class DestinationSearchGuideCoroutine(
    val fragment: HomeFragment,
    val device: Device?,
    val state: HomeState,
    val logger: Timber.Tree,
) {
    suspend operator fun invoke() {
        try {
            fragment.startAuthFlow(device, state.doNotLookAgainDestinationSearchGuide)
            fragment.paymentSetupCallback = null
        } catch (exception: CancellationException) {
            throw exception
        } catch (error: Throwable) {
            logger.w(error)
        }
    }
}
