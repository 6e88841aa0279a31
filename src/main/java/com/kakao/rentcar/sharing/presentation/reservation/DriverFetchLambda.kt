/*
 * Awaits the register-driver-info view model's state and returns the driver its Async holds, or
 * null if it holds none.
 */
package com.kakao.rentcar.sharing.presentation.reservation

import com.kakao.rentcar.common.domain.entity.Driver

class DriverFetchLambda(
    private val fragment: ReservationFragment,
) : suspend () -> Driver? {
    override suspend fun invoke(): Driver? {
        return fragment.registerDriverInfoViewModel.awaitState().driverAsync()
    }
}
