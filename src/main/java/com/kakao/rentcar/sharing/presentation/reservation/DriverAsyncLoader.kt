/*
 * Suspend function object that awaits the fragment's driver-info view model state and returns its
 * driver, or null when none is held.
 */
package com.kakao.rentcar.sharing.presentation.reservation

import com.kakao.rentcar.common.domain.entity.Driver

private class DriverAsyncLoader(fragment: ReservationFragment) : suspend () -> Driver? {
    private val fragment = fragment

    override suspend operator fun invoke(): Driver? {
        return fragment.registerDriverInfoViewModel.awaitState().driverAsync()
    }
}
