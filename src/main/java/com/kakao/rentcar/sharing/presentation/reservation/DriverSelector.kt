/*
 * Unlike the Async property, this unwraps the driver from the state and gives null when the Async
 * holds no value.
 */
package com.kakao.rentcar.sharing.presentation.reservation

import com.kakao.rentcar.common.domain.entity.Driver
import com.kakao.rentcar.common.presentation.verify.RegisterDriverInfoState

object DriverSelector : (RegisterDriverInfoState) -> Driver? {
    override fun invoke(state: RegisterDriverInfoState) = state.driverAsync()
}
