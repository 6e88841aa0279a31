/*
 * Fetches a ParkingComponent from the owner's Koin scope on each call, so resolution waits until
 * the function is invoked.
 */
package com.kakao.parking.ui

import org.koin.core.component.KoinScopeComponent
import org.koin.core.qualifier.Qualifier
import org.koin.core.parameter.ParametersHolder
import com.kakao.parking.component.ParkingComponent

class GetScopedPaymentComponent(
        private val owner: KoinScopeComponent,
        private val qualifier: Qualifier,
        private val parameters: (() -> ParametersHolder)?
) : Function0<ParkingComponent> {

    override fun invoke(): ParkingComponent = owner.scope.get(qualifier, parameters)
}
