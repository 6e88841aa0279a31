package com.kakao.taxi.ui.home

import favorite.place.FavoritePlaceService
import koin.DefinitionQualifier
import koin3.KoinAware
import koin3.ScopedKoinAware

class KoinGetLambda(
    private val koinAware: KoinAware,
    private val qualifier: DefinitionQualifier?,
    private val parameters: (() -> Any?)?,
) {
    operator fun invoke(): FavoritePlaceService {
        // Scoped callers resolve from their own scope; anything else falls back to the Koin root
        // scope.
        val scope = if (koinAware is ScopedKoinAware) {
            koinAware.scope
        } else {
            koinAware.koin.scopeRegistry.rootScope
        }
        // A null qualifier or parameters is passed through unchanged.
        return scope.get(
            FavoritePlaceService::class,
            qualifier,
            parameters,
        )
    }
}
