package com.kakao.parking.presentation.home

import app.api6.VerticalPopupNavigator
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ParkingPluginResolver(
    private val scopeOwner: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<Any> {
    /**
     * Resolves VerticalPopupNavigator from the root scope, not a child scope; a missing definition throws
     * only when invoked.
     */
    override fun invoke(): Any = scopeOwner.getKoin().scopeRegistry.rootScope.get(
        clazz = VerticalPopupNavigator::class,
        qualifier = qualifier,
        parameters = parameters
    )
}
