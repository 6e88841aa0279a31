/*
 * Fetches AppStateHolder from the root scope of the component's Koin instance when invoked,
 * passing the stored qualifier and parameters; the lookup runs again on every call, so no result
 * is cached here.
 */
package com.kakao.taxi.ui

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import com.kakao.t.common.app.state.AppStateHolder

internal class KoinRootScopeInjectorA(
    private val scopeOwner: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition
) : () -> AppStateHolder {

    override fun invoke(): AppStateHolder {
        return scopeOwner.getKoin().scopeRegistry.rootScope.get(
                AppStateHolder::class,
                qualifier,
                parameters
        )
        }
}
