/*
 * Fetches a FavoritePlaceService from Koin with an optional qualifier and lazily supplied
 * parameters, choosing the lookup scope from the kind of component passed in.
 */
package com.kakao.taxi.ui.home

import favorite.place.FavoritePlaceService
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class KoinGetLambda(
    private val koinAware: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) {
    operator fun invoke(): FavoritePlaceService {
        // A KoinScopeComponent resolves from its own scope, and any other component falls back to
        // the global root scope.
        val scope = if (koinAware is KoinScopeComponent) {
            koinAware.scope
        } else {
            koinAware.getKoin().scopeRegistry.rootScope
        }
        return scope.get(
            FavoritePlaceService::class,
            qualifier,
            parameters,
        )
    }
}
