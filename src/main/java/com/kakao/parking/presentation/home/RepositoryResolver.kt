/*
 * Fetches DebtCollector from Koin's root scope on every call, forwarding the optional qualifier
 * and the parameter factory.
 */
package com.kakao.parking.presentation.home

import app.api6.DebtCollector
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class RepositoryResolver(
    private val scopeOwner: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<Any> {
    /**
     * Resolution happens only inside invoke, so a missing definition fails at that point.
     */
    override fun invoke(): Any = scopeOwner.getKoin().scopeRegistry.rootScope.get(
        clazz = DebtCollector::class,
        qualifier = qualifier,
        parameters = parameters
    )
}
