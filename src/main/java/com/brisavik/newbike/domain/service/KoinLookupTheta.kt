package com.brisavik.newbike.domain.service

import app.usecase5.TripBrandResolver
import org.koin.core.qualifier.Qualifier
import koin3.KoinAware
import koin3.ScopedKoinAware

/**
 * Resolves TripBrandResolver from the component's own scope when it has one, otherwise from the
 * root scope.
 */
class KoinLookupTheta(
    private val koinAware: KoinAware,
    private val qualifier: Qualifier?,
    private val parameters: (() -> Any)?,
) : Function0<TripBrandResolver> {
    override fun invoke(): TripBrandResolver {
        val scope = if (koinAware is ScopedKoinAware) {
            koinAware.scope
        } else {
            koinAware.koin.scopeRegistry.rootScope
        }
        return scope.get(TripBrandResolver::class, qualifier, parameters)
    }
}
