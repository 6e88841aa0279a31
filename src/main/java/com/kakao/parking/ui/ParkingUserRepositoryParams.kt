package com.kakao.parking.ui

import com.kakao.t.library.user.repository.UserRepository
import o.a.c.i.parametersOf

internal object ParkingUserRepositoryParams : () -> o.a.c.i.a {
    /**
     * Builds fresh parameters on each call, always with the PARKING vehicle source.
     */
    override fun invoke(): o.a.c.i.a = parametersOf(UserRepository.VehicleSource.PARKING)
}
