package com.brisavik.newbike.domain.service

import app.usecase5.PauseTripUseCase2
import org.koin.core.qualifier.Qualifier
import koin3.KoinAware
import koin3.ScopedKoinAware

/**
 * Resolves PauseTripUseCase2 from the component's own scope when it has one, otherwise from the
 * root scope.
 */
class KoinLookupLambda(
    private val koinAware: KoinAware,
    private val qualifier: Qualifier?,
    private val parameters: (() -> Any)?,
) : Function0<PauseTripUseCase2> {
    override fun invoke(): PauseTripUseCase2 {
        val scope = if (koinAware is ScopedKoinAware) {
            koinAware.scope
        } else {
            koinAware.koin.scopeRegistry.rootScope
        }
        return scope.get(PauseTripUseCase2::class, qualifier, parameters)
    }
}
