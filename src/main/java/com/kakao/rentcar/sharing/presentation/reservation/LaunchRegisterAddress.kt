/*
 * Runs driver address registration in the fragment's lifecycle scope, so it is cancelled with that
 * lifecycle. It then refreshes data according to the outcome; any other failure is only logged.
 */
package com.kakao.rentcar.sharing.presentation.reservation

import androidx.lifecycle.lifecycleScope
import app.sharing.tiara.SharingTiaraLogger.AddressRegisterActions
import driver.registration.VerifyOutcome
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import sensor.showFallbackErrorToast
import timber.log.Timber

class LaunchRegisterAddress(
    private val fragment: ReservationFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.lifecycleScope.launch {
            // runCatching also catches cancellation, which is why the failure branch below has to
            // rethrow it.
            runCatching {
                // Overwriting an existing address is allowed, and the driver is read lazily from
                // the awaited view model state.
                val outcome = fragment.driverRegistrationHelper.registerAddress(
                    allowOverwrite = true,
                    getDriver = { fragment.registerDriverInfoViewModel.awaitState().driverAsync() },
                    from = AddressRegisterActions.AddressRegisterFrom.RESERVATION
                )
                when (outcome) {
                    // On completion both the confirm booking and the driver verification are
                    // refetched; on failure only the verification is refetched, plus a toast.
                    VerifyOutcome.COMPLETE -> {
                        fragment.reservationViewModel.fetchConfirmBooking()
                        fragment.registerDriverInfoViewModel.fetchDriverVerify()
                    }

                    VerifyOutcome.FAIL -> {
                        fragment.registerDriverInfoViewModel.fetchDriverVerify()
                        fragment.showFallbackErrorToast()
                    }

                    else -> {
                        // do nothing
                    }
                }
            }.onFailure {
                // cancellation is passed on so the coroutine stops
                if (it is CancellationException) {
                    throw it
                }
                // Other errors are logged as warnings and are not shown to the user.
                Timber.w(it)
            }
        }
    }
}
