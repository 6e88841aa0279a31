package com.brisavik.newbike.domain.service

import app.usecase5.SmartLockDisconnector
import org.koin.core.qualifier.Qualifier
import koin3.KoinAware
import koin3.ScopedKoinAware

/**
 * Resolves SmartLockDisconnector from the component's own scope when it has one, otherwise from
 * the root scope.
 */
class KoinLookupAlpha(
    private val koinAware: KoinAware,
    private val qualifier: Qualifier?,
    private val parameters: (() -> Any)?,
) : Function0<SmartLockDisconnector> {
    override fun invoke(): SmartLockDisconnector {
        val scope = if (koinAware is ScopedKoinAware) {
            koinAware.scope
        } else {
            koinAware.koin.scopeRegistry.rootScope
        }
        return scope.get(SmartLockDisconnector::class, qualifier, parameters)
    }
}
