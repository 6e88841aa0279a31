package com.kakao.parking.ui

import o.a.c.i.parametersOf

internal object ParkingPurchaseParametersProvider : () -> o.a.c.i.a {
    /**
     * Every call yields this one fixed string as the only parameter.
     */
    override fun invoke(): o.a.c.i.a = parametersOf("주차_세차예약주차장")
}
