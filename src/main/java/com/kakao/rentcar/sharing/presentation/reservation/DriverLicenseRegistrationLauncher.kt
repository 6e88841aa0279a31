/*
 * Runs driver license registration in a coroutine owned by the fragment's lifecycle. A COMPLETE
 * outcome makes the driver info view model fetch verification again. Any failure other than
 * cancellation is only logged.
 */
package com.kakao.rentcar.sharing.presentation.reservation

import androidx.lifecycle.lifecycleScope
import driver.registration.VerifyOutcome
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Launches flow for registering driver license.
 *
 * If driver registration is completed, refresh driver verify state in [RegisterDriverInfoState].
 */
internal class DriverLicenseRegistrationLauncher(
    private val fragment: ReservationFragment,
) : () -> Unit {
    override fun invoke() {
        // Launching in lifecycleScope cancels the flow once the fragment's lifecycle is destroyed.
        fragment.lifecycleScope.launch {
            try {
                val result = fragment.driverRegistrationHelper.registerDriverLicense(
                    true,
                    {
                        // Supplies the driver data by suspending until the view model state is
                        // available, then reading driverAsync, which is null until loaded.
                        fragment.registerDriverInfoViewModel.awaitState().driverAsync.invoke()
                    },
                )
                if (result == VerifyOutcome.COMPLETE) {
                    fragment.registerDriverInfoViewModel.fetchDriverVerify()
                    Timber.d("INVALID_DRIVER_LICENSE 로 인한 면허 재등록 성공")
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the generic catch below does not swallow it and stop
                // cancellation from propagating.
                throw e
            } catch (throwable: Throwable) {
                Timber.w(throwable)
            }
        }
    }
}
