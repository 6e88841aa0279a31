/*
 * Builds a new Koin ParametersHolder each time it is invoked, holding only
 * UserRepository.LastVehicleSource.PARKING as its single parameter.
 */
package com.kakao.parking.ui

import com.kakao.t.library.user.domain.repository.UserRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

internal object DefaultParametersProvider : () -> ParametersHolder {
    override fun invoke(): ParametersHolder = parametersOf(UserRepository.LastVehicleSource.PARKING)
}
