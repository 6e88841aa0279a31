package com.kakao.t.presentation.home.biz

import component.KoinAware
import component.ScopeOwner
import parameter.ParametersHolder
import qualifier.KoinQualifier
import tiara.LoggingObserver

/**
 * Factory class for creating a scoped service
 */
internal class ScopedAdService(
    val owner: KoinAware,
    val qualifier: KoinQualifier,
    val parameters: () -> ParametersHolder
) : Function0<LoggingObserver> {

    override fun invoke(): LoggingObserver {
        // A ScopeOwner resolves from its own scope; other owners use the root scope.
        val scope = when (owner) {
            is ScopeOwner -> owner.scope
            else -> owner.koin.scopeRegistry.rootScope
        }
        // Resolves a LoggingObserver by qualifier; the parameters lambda is passed through
        // unevaluated.
        return scope.get(qualifier, parameters)
    }
}
