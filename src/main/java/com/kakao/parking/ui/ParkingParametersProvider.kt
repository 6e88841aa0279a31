package com.kakao.parking.ui

import com.kakao.t.library.user.repository.UserRepository
import o.a.c.i.parametersOf

internal object ParkingParametersProvider : () -> o.a.c.i.a {
    /**
     * Every call yields a single parameter: UserRepository.VehicleSource.PARKING.
     */
    override fun invoke(): o.a.c.i.a = parametersOf(UserRepository.VehicleSource.PARKING)
}
