package com.brisavik.newbike.domain.service

import app.usecase5.GetTrip
import org.koin.core.qualifier.Qualifier
import koin3.KoinAware
import koin3.ScopedKoinAware

/**
 * Resolves GetTrip from the component's own scope when it has one, otherwise from the root scope.
 */
class KoinLookupKappa(
    private val koinAware: KoinAware,
    private val qualifier: Qualifier?,
    private val parameters: (() -> Any)?,
) : Function0<GetTrip> {
    override fun invoke(): GetTrip {
        val scope = if (koinAware is ScopedKoinAware) {
            koinAware.scope
        } else {
            koinAware.koin.scopeRegistry.rootScope
        }
        return scope.get(GetTrip::class, qualifier, parameters)
    }
}
