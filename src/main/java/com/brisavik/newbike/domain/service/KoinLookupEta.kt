package com.brisavik.newbike.domain.service

import app.usecase5.ListenBluetoothConnectionStateUseCase
import org.koin.core.qualifier.Qualifier
import koin3.KoinAware
import koin3.ScopedKoinAware

/**
 * Resolves ListenBluetoothConnectionStateUseCase from the component's own scope when it has one,
 * otherwise from the root scope of its Koin instance.
 */
class KoinLookupEta(
    private val koinAware: KoinAware,
    private val qualifier: Qualifier?,
    private val parameters: (() -> Any)?,
) : Function0<ListenBluetoothConnectionStateUseCase> {
    override fun invoke(): ListenBluetoothConnectionStateUseCase {
        val scope = if (koinAware is ScopedKoinAware) {
            koinAware.scope
        } else {
            koinAware.koin.scopeRegistry.rootScope
        }
        return scope.get(ListenBluetoothConnectionStateUseCase::class, qualifier, parameters)
    }
}
