/*
 * Resolves PauseTripUseCase2 from Koin on every call, where a scope-owning component contributes
 * its own scope and any other component uses its Koin root scope.
 */
package com.brisavik.newbike.domain.service

import app.usecase5.PauseTripUseCase2
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

class KoinLookupLambda(
    private val koinAware: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<PauseTripUseCase2> {
    override fun invoke(): PauseTripUseCase2 {
        val scope = if (koinAware is KoinScopeComponent) {
            koinAware.scope
        } else {
            koinAware.getKoin().scopeRegistry.rootScope
        }
        // The qualifier and parameter definition come from construction and are reused unchanged
        // for every lookup.
        return scope.get(PauseTripUseCase2::class, qualifier, parameters)
    }
}
