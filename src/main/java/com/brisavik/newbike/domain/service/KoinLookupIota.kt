package com.brisavik.newbike.domain.service

import app.usecase5.SmartLockStateUseCase
import org.koin.core.qualifier.Qualifier
import koin3.KoinAware
import koin3.ScopedKoinAware

/** Resolves a Koin instance from the component's own scope, or else from the root scope. */
class KoinLookupIota(
    private val koinAware: KoinAware,
    private val qualifier: Qualifier?,
    private val parameters: (() -> Any)?,
) : Function0<SmartLockStateUseCase> {
    /**
     * The scope is chosen again on every call, and qualifier and parameters are handed to
     * scope.get unchanged, so a null qualifier uses the unqualified definition.
     */
    override fun invoke(): SmartLockStateUseCase {
        val scope = if (koinAware is ScopedKoinAware) {
            koinAware.scope
        } else {
            koinAware.koin.scopeRegistry.rootScope
        }
        return scope.get(SmartLockStateUseCase::class, qualifier, parameters)
    }
}
