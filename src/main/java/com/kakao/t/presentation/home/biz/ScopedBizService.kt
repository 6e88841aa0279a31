package com.kakao.t.presentation.home.biz

import component.KoinAware
import component.ScopeOwner
import parameter.ParametersHolder
import qualifier.KoinQualifier
import service.BizService

/**
 * Factory class for creating a scoped service
 */
internal class ScopedBizService(
    val owner: KoinAware,
    val qualifier: KoinQualifier,
    val parameters: () -> ParametersHolder
) : Function0<BizService> {

    override fun invoke(): BizService {
        // Scope choice: the owner's own scope if it is a ScopeOwner, else the root scope.
        val scope = when (owner) {
            is ScopeOwner -> owner.scope
            else -> owner.koin.scopeRegistry.rootScope
        }
        // The parameters lambda is passed through unevaluated.
        return scope.get(qualifier, parameters)
    }
}
