/*
 * Supplies Koin parameters holding the single value LastVehicleSource.HOME_MY_CAR, built fresh on
 * every call.
 */
package com.kakao.t.presentation.home.tabs

import com.kakao.t.library.user.domain.repository.UserRepository.LastVehicleSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

internal class HomeMyCarParamsProvider : () -> ParametersHolder {
    override fun invoke() = parametersOf(LastVehicleSource.HOME_MY_CAR)
}
