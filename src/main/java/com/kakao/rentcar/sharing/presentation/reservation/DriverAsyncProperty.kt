/*
 * Property reference that reads the driver Async from the register-driver-info state as is,
 * keeping its loading and failure status.
 */
package com.kakao.rentcar.sharing.presentation.reservation

import com.airbnb.mvrx.Async
import com.kakao.rentcar.common.domain.entity.Driver
import com.kakao.rentcar.common.presentation.verify.RegisterDriverInfoState

object DriverAsyncProperty : (RegisterDriverInfoState) -> Async<Driver?> {
    override fun invoke(state: RegisterDriverInfoState) = state.driverAsync
}
