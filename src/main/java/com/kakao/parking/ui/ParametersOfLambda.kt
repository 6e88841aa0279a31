package com.kakao.parking.ui

import org.koin.core.parameter.ParametersHolder
import com.kakao.t.library.user.domain.repository.UserRepository
import org.koin.core.parameter.parametersOf

/**
 * Builds a fresh Koin parameter holder containing only the PARKING last-vehicle source each time
 * it is invoked.
 */
internal object ParametersOfLambda : () -> ParametersHolder {
    override fun invoke(): ParametersHolder {
        return parametersOf(UserRepository.LastVehicleSource.PARKING)
    }
}
