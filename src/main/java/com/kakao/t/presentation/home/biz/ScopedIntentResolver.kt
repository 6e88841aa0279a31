package com.kakao.t.presentation.home.biz

import component.KoinAware
import component.ScopeOwner
import parameter.ParametersHolder
import qualifier.KoinQualifier
import resolver.IntentResolver

/**
 * Factory class for creating a scoped service
 */
internal class ScopedIntentResolver(
    val owner: KoinAware,
    val qualifier: KoinQualifier,
    val parameters: () -> ParametersHolder
) : Function0<IntentResolver> {

    override fun invoke(): IntentResolver {
        // A ScopeOwner resolves from its own scope; otherwise the root scope is used.
        val scope = when (owner) {
            is ScopeOwner -> owner.scope
            else -> owner.koin.scopeRegistry.rootScope
        }
        // The parameters lambda is passed through unevaluated.
        return scope.get(qualifier, parameters)
    }
}
