/*
 * Looks up PushDelegate in Koin's root scope each time it is invoked, passing along the optional
 * qualifier and parameter factory.
 */
package com.kakao.parking.presentation.home

import com.kakao.parking.push.PushDelegate
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class PushDelegateResolver(
    private val scopeOwner: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<Any> {
    /**
     * Because the lookup is deferred to this call, an undefined PushDelegate fails here and not at
     * construction.
     */
    override fun invoke(): Any = scopeOwner.getKoin().scopeRegistry.rootScope.get(
        clazz = PushDelegate::class,
        qualifier = qualifier,
        parameters = parameters
    )
}
