/*
 * Resolves an s_2 on each invoke, using the owner's scope when it is a ScopeOwner and the root
 * scope otherwise.
 */
package com.kakao.t.presentation.home.biz

import com.squareup.picasso.s_2
import component.KoinAware
import component.ScopeOwner
import parameter.ParametersHolder
import qualifier.KoinQualifier

/**
 * Factory class for creating a scoped service
 */
internal class ScopedServiceFactory(
    val owner: KoinAware,
    val qualifier: KoinQualifier,
    val parameters: () -> ParametersHolder
) : Function0<s_2> {

    override fun invoke(): s_2 {
        // Owners that are not ScopeOwner fall back to the registry's root scope.
        val scope = when (owner) {
            is ScopeOwner -> owner.scope
            else -> owner.koin.scopeRegistry.rootScope
        }
        // Resolves by qualifier, passing the parameters lambda along.
        return scope.get(qualifier, parameters)
    }
}
