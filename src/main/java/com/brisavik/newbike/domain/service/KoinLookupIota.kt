/*
 * Defers obtaining a SmartLockStateUseCase until it is invoked, carrying the qualifier and
 * parameters that the Koin lookup will use.
 */
package com.brisavik.newbike.domain.service

import app.usecase5.SmartLockStateUseCase
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

/** Resolves a Koin instance from the component's own scope, or else from the root scope. */
class KoinLookupIota(
    private val koinAware: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<SmartLockStateUseCase> {
    override fun invoke(): SmartLockStateUseCase {
        val scope = if (koinAware is KoinScopeComponent) {
            koinAware.scope
        } else {
            koinAware.getKoin().scopeRegistry.rootScope
        }
        // No result is kept between calls, so each invoke asks the scope again and the Koin
        // definition decides whether the same instance comes back.
        return scope.get(SmartLockStateUseCase::class, qualifier, parameters)
    }
}
