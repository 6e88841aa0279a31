/*
 * Supplies Koin parameters holding only UserRepository.LastVehicleSource.PARKING, built afresh on
 * each call.
 */
package com.kakao.parking.ui

import org.koin.core.parameter.ParametersHolder
import com.kakao.t.library.user.domain.repository.UserRepository
import org.koin.core.parameter.parametersOf

internal object ParkingUserRepositoryParams : () -> ParametersHolder {
    override fun invoke(): ParametersHolder = parametersOf(UserRepository.LastVehicleSource.PARKING)
}
