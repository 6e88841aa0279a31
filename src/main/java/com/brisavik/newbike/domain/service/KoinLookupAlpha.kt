/*
 * Supplies a SmartLockDisconnector from Koin whenever it is invoked, picking the component's own
 * scope if it has one and the root scope otherwise.
 */
package com.brisavik.newbike.domain.service

import app.usecase5.SmartLockDisconnector
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

class KoinLookupAlpha(
    private val koinAware: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<SmartLockDisconnector> {
    override fun invoke(): SmartLockDisconnector {
        val scope = if (koinAware is KoinScopeComponent) {
            koinAware.scope
        } else {
            koinAware.getKoin().scopeRegistry.rootScope
        }
        // Nothing is cached, so every call repeats the lookup, and a null qualifier or null
        // parameters select the plain, parameterless definition.
        return scope.get(SmartLockDisconnector::class, qualifier, parameters)
    }
}
