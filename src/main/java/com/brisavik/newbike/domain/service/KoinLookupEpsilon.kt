package com.brisavik.newbike.domain.service

import app.usecase5.TripCompleteUseCase
import org.koin.core.qualifier.Qualifier
import koin3.KoinAware
import koin3.ScopedKoinAware

/**
 * Resolves TripCompleteUseCase from the component's own scope when it has one, otherwise from the
 * root scope.
 */
class KoinLookupEpsilon(
    private val koinAware: KoinAware,
    private val qualifier: Qualifier?,
    private val parameters: (() -> Any)?,
) : Function0<TripCompleteUseCase> {
    override fun invoke(): TripCompleteUseCase {
        val scope = if (koinAware is ScopedKoinAware) {
            koinAware.scope
        } else {
            koinAware.koin.scopeRegistry.rootScope
        }
        return scope.get(TripCompleteUseCase::class, qualifier, parameters)
    }
}
