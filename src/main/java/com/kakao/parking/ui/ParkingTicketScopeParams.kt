/*
 * Supplies Koin parameters holding one fixed string literal, for use as a lazy parameters
 * argument.
 */
package com.kakao.parking.ui

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

internal object ParkingTicketScopeParams : () -> ParametersHolder {
    override fun invoke(): ParametersHolder = parametersOf("\uc8fc\ucc28_\uc790\ub3d9\uc815\uc0b0_\uc138\ucc28\uc8fc\ucc28\uc7a5")
}
