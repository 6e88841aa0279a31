/*
 * Gives a GetTrip from Koin each time it runs, looking in the component's scope if it owns one and
 * in the root scope if not.
 */
package com.brisavik.newbike.domain.service

import app.usecase5.GetTrip
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

class KoinLookupKappa(
    private val koinAware: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<GetTrip> {
    override fun invoke(): GetTrip {
        val scope = if (koinAware is KoinScopeComponent) {
            koinAware.scope
        } else {
            koinAware.getKoin().scopeRegistry.rootScope
        }
        // Koin fails this call if no definition for GetTrip matches the qualifier.
        return scope.get(GetTrip::class, qualifier, parameters)
    }
}
