/*
 * Starts driver licence registration inside the fragment's lifecycle scope and reacts to the
 * VerifyOutcome it returns. COMPLETE refreshes booking confirmation and driver verification. FAIL
 * refreshes verification and shows a fallback error toast. Any other outcome does nothing.
 */
package com.kakao.rentcar.sharing.presentation.reservation

import androidx.lifecycle.lifecycleScope
import driver.registration.VerifyOutcome
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import sensor.showFallbackErrorToast
import timber.log.Timber

internal class DriverLicenseLauncher(
    private val fragment: ReservationFragment
) : () -> Unit {
    override fun invoke() {
        // Because the suspend call runs in lifecycleScope, leaving the fragment cancels the
        // registration.
        fragment.lifecycleScope.launch {
            try {
                when (fragment.driverRegistrationHelper.registerDriverLicense(true, DriverFetchLambda(fragment))) {
                    VerifyOutcome.COMPLETE -> {
                        fragment.reservationViewModel.fetchConfirmBooking()
                        fragment.registerDriverInfoViewModel.fetchDriverVerify()
                    }

                    VerifyOutcome.FAIL -> {
                        fragment.registerDriverInfoViewModel.fetchDriverVerify()
                        fragment.showFallbackErrorToast()
                    }

                    else -> Unit
                }
            } catch (cancellationException: CancellationException) {
                // Cancellation must reach the coroutine, so it is not logged here.
                throw cancellationException
            } catch (throwable: Throwable) {
                // Any other failure is only logged as a warning, so the user sees no message for
                // it.
                Timber.w(throwable)
            }
        }
    }
}
