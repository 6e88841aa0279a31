/*
 * Each call looks up a ListenBluetoothConnectionStateUseCase in Koin after first choosing a scope:
 * the component's own when it is a KoinScopeComponent, otherwise the root scope of its Koin
 * instance.
 */
package com.brisavik.newbike.domain.service

import app.usecase5.ListenBluetoothConnectionStateUseCase
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

class KoinLookupEta(
    private val koinAware: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<ListenBluetoothConnectionStateUseCase> {
    override fun invoke(): ListenBluetoothConnectionStateUseCase {
        val scope = if (koinAware is KoinScopeComponent) {
            koinAware.scope
        } else {
            koinAware.getKoin().scopeRegistry.rootScope
        }
        // The optional qualifier and parameters are forwarded as given, and null for either means
        // none is applied.
        return scope.get(ListenBluetoothConnectionStateUseCase::class, qualifier, parameters)
    }
}
