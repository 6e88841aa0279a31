package com.kakao.parking.ui

import com.kakao.t.library.user.repository.UserRepository
import o.a.c.i.parametersOf

internal object ParametersOfLambda : () -> o.a.c.i.a {
    override fun invoke(): o.a.c.i.a {
        // Builds a new parameter set on each call, always carrying the PARKING vehicle source.
        return parametersOf(UserRepository.VehicleSource.PARKING)
    }
}
