/*
 * Stateless object that can be used wherever a () -> ParametersHolder is taken, as by the
 * providers in this package. It builds a new holder on every call.
 */
package com.kakao.parking.ui

import org.koin.core.parameter.ParametersHolder
import com.kakao.t.library.user.domain.repository.UserRepository
import org.koin.core.parameter.parametersOf

internal object ParkingParametersProvider : () -> ParametersHolder {
    /**
     * Every call yields a single parameter: UserRepository.LastVehicleSource.PARKING.
     */
    override fun invoke(): ParametersHolder = parametersOf(UserRepository.LastVehicleSource.PARKING)
}
