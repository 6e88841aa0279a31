/*
 * Supplies Koin parameters holding one fixed string each time it is called.
 */
package com.kakao.parking.ui

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

internal object ParkingPurchaseParametersProvider : () -> ParametersHolder {
    override fun invoke(): ParametersHolder = parametersOf("주차_세차예약주차장")
}
