package com.kakao.parking.ui

import o.a.c.i.parametersOf

internal object ParkingTicketScopeParams : () -> o.a.c.i.a {
    /**
     * Each call builds parameters holding this one fixed string.
     */
    override fun invoke(): o.a.c.i.a = parametersOf("\uc8fc\ucc28_\uc790\ub3d9\uc815\uc0b0_\uc138\ucc28\uc8fc\ucc28\uc7a5")
}
