/*
 * Supplies Koin parameters holding only the DRIVER last-vehicle source, and each invocation builds
 * a new holder.
 */
package com.kakao.wheel.presentation.activity

import com.kakao.t.library.user.domain.repository.UserRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

/**
 * DRIVER 값을 담은 [ParametersHolder]를 만드는 provider.
 */
internal object DriverParametersProvider : () -> ParametersHolder {
    override operator fun invoke(): ParametersHolder =
        parametersOf(UserRepository.LastVehicleSource.DRIVER)
}
