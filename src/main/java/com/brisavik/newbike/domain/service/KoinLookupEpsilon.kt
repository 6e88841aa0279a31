/*
 * Provides TripCompleteUseCase instances from Koin on each invocation, resolving in the
 * component's own scope when it implements KoinScopeComponent and in the root scope otherwise.
 */
package com.brisavik.newbike.domain.service

import app.usecase5.TripCompleteUseCase
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

class KoinLookupEpsilon(
    private val koinAware: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<TripCompleteUseCase> {
    override fun invoke(): TripCompleteUseCase {
        val scope = if (koinAware is KoinScopeComponent) {
            koinAware.scope
        } else {
            koinAware.getKoin().scopeRegistry.rootScope
        }
        // Whether repeated calls yield the same object depends on the Koin definition, since
        // nothing is stored here.
        return scope.get(TripCompleteUseCase::class, qualifier, parameters)
    }
}
