package com.kakao.t.presentation.home.biz

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import analytics2.AnalyticsAdapter

/**
 * Factory class for creating a scoped service
 */
internal class ScopedAdService(
    val owner: KoinComponent,
    val qualifier: Qualifier,
    val parameters: () -> ParametersHolder
) : Function0<AnalyticsAdapter> {

    override fun invoke(): AnalyticsAdapter {
        // A ScopeOwner resolves from its own scope; other owners use the root scope.
        val scope = when (owner) {
            is KoinScopeComponent -> owner.scope
            else -> owner.getKoin().scopeRegistry.rootScope
        }
        // Resolves a AnalyticsAdapter by qualifier; the parameters lambda is passed through
        // unevaluated.
        return scope.get(qualifier, parameters)
    }
}
