/*
 * Resolves a DeepLinkHandler from Koin on each invoke, preferring the owner's own scope and
 * otherwise using the root scope.
 */
package com.kakao.t.presentation.home.biz

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import deeplink2.DeepLinkHandler

/**
 * Factory class for creating a scoped service
 */
internal class ScopedIntentResolver(
    val owner: KoinComponent,
    val qualifier: Qualifier,
    val parameters: () -> ParametersHolder
) : Function0<DeepLinkHandler> {

    override fun invoke(): DeepLinkHandler {
        // An owner that is a KoinScopeComponent supplies its own scope; any other KoinComponent
        // falls back to the registry's root scope.
        val scope = when (owner) {
            is KoinScopeComponent -> owner.scope
            else -> owner.getKoin().scopeRegistry.rootScope
        }
        // Resolves by qualifier, passing the parameters lambda along unevaluated.
        return scope.get(qualifier, parameters)
    }
}
