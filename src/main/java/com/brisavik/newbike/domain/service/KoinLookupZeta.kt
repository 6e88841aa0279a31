package com.brisavik.newbike.domain.service

import app.usecase5.TripDetailUseCase
import org.koin.core.qualifier.Qualifier
import koin3.KoinAware
import koin3.ScopedKoinAware

/**
 * Resolves TripDetailUseCase from the component's own scope when it has one, otherwise from the
 * root scope.
 */
class KoinLookupZeta(
    private val koinAware: KoinAware,
    private val qualifier: Qualifier?,
    private val parameters: (() -> Any)?,
) : Function0<TripDetailUseCase> {
    override fun invoke(): TripDetailUseCase {
        val scope = if (koinAware is ScopedKoinAware) {
            koinAware.scope
        } else {
            koinAware.koin.scopeRegistry.rootScope
        }
        return scope.get(TripDetailUseCase::class, qualifier, parameters)
    }
}
