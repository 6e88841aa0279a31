/*
 * Resolves a MapDelegate from the owner's Koin scope each time it is invoked, passing the optional
 * qualifier and parameter factory through unchanged.
 */
package com.kakao.bike.presentation.screen.riding

import com.kakao.bike.presentation.delegate.map.MapDelegate
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class MapDelegateProvider(private val scopeOwner: KoinScopeComponent, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) : () -> MapDelegate {
    override fun invoke(): MapDelegate {
        // Nothing is cached, so every call is a new scope lookup, and whether the same instance
        // returns depends on how MapDelegate is declared in that scope.
        return scopeOwner.scope.get(MapDelegate::class, qualifier, parameters)
    }
}
