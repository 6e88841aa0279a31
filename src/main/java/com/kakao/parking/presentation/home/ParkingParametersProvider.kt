/*
 * Builds Koin parameters holding the PARKING last-vehicle source, which the resolved dependency
 * receives as its first parameter.
 */
package com.kakao.parking.presentation.home

import com.kakao.t.library.user.domain.repository.UserRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

private object ParkingParametersProvider : () -> ParametersHolder {
    override fun invoke() = parametersOf(UserRepository.LastVehicleSource.PARKING)
}
