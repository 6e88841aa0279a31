package com.brisavik.newbike.domain.service

import app.api6.ListLoader
import org.koin.core.qualifier.Qualifier
import koin3.KoinAware
import koin3.ScopedKoinAware

/**
 * Resolves ListLoader from the component's own scope when it has one, otherwise from the root
 * scope.
 */
class KoinLookupDelta(
    private val koinAware: KoinAware,
    private val qualifier: Qualifier?,
    private val parameters: (() -> Any)?,
) : Function0<ListLoader> {
    override fun invoke(): ListLoader {
        val scope = if (koinAware is ScopedKoinAware) {
            koinAware.scope
        } else {
            koinAware.koin.scopeRegistry.rootScope
        }
        return scope.get(ListLoader::class, qualifier, parameters)
    }
}
