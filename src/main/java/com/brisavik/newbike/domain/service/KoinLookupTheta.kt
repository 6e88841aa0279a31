/*
 * Supplies a TripBrandResolver from Koin when invoked, choosing between the component's own scope
 * and the root scope at call time.
 */
package com.brisavik.newbike.domain.service

import app.usecase5.TripBrandResolver
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

class KoinLookupTheta(
    private val koinAware: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<TripBrandResolver> {
    override fun invoke(): TripBrandResolver {
        val scope = if (koinAware is KoinScopeComponent) {
            koinAware.scope
        } else {
            koinAware.getKoin().scopeRegistry.rootScope
        }
        // A null qualifier selects the unqualified definition, null parameters inject none, and
        // results are not cached.
        return scope.get(TripBrandResolver::class, qualifier, parameters)
    }
}
