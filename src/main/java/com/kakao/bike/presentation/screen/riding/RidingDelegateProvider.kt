/*
 * Resolves the riding screen's RidingDelegate from the owner's Koin scope on each invocation,
 * passing along the optional qualifier and parameter factory.
 */
package com.kakao.bike.presentation.screen.riding

import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class RidingDelegateProvider(private val scopeOwner: KoinScopeComponent, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) : () -> RidingDelegate {
    override fun invoke(): com.kakao.bike.presentation.screen.riding.RidingDelegate {
        // The fully qualified names refer to the same RidingDelegate type as the declaration, and
        // every call is a new scope lookup with no caching.
        return scopeOwner.scope.get<com.kakao.bike.presentation.screen.riding.RidingDelegate>(com.kakao.bike.presentation.screen.riding.RidingDelegate::class, qualifier, parameters)
    }
}
