/*
 * Resolves a RootDependency from Koin's root scope, reached through the owner's Koin instance
 * rather than any child scope; qualifier and parameters pass through unchanged.
 */
package com.kakao.taxi.ui

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import com.kakao.t.core.di.scope.RootDependency

class RootScopeResolver(
    private val scopeOwner: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> RootDependency {
    override fun invoke(): RootDependency {
        return scopeOwner.getKoin().scopeRegistry.rootScope.get(RootDependency::class, qualifier, parameters)
    }
}
