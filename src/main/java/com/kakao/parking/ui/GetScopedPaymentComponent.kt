package com.kakao.parking.ui

import com.kakao.parking.component.ParkingComponent

class GetScopedPaymentComponent(
        private val owner: o.a.c.l.a,
        private val qualifier: o.a.c.j.a,
        private val parameters: (() -> o.a.c.i.a)?
) : Function0<ParkingComponent> {

    /**
     * Resolves from the owner's scope each time it is invoked; nothing is stored here.
     */
    override fun invoke(): ParkingComponent = owner.scope.get(qualifier, parameters)
}
