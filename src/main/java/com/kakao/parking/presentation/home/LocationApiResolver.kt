/*
 * Looks up LocationPicker in Koin's root scope each time it is called. It hands Koin the optional
 * qualifier and the parameter factory unchanged.
 */
package com.kakao.parking.presentation.home

import app.api6.LocationPicker
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class LocationApiResolver(
        private val scopeOwner: KoinComponent,
        private val qualifier: Qualifier?,
        private val parameters: (() -> ParametersHolder)?
        ) : Function0<Any> {
    /**
     * The root scope is used instead of any scope tied to the caller, so only root-level
     * definitions are found here.
     */
    override fun invoke(): Any = scopeOwner.getKoin().scopeRegistry.rootScope.get(
            clazz = LocationPicker::class,
            qualifier = qualifier,
            parameters = parameters
    )
}
