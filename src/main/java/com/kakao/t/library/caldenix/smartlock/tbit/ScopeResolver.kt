/*
 * Resolves TripControl from Koin on each call, passing the given qualifier and parameters through.
 * A scoped component uses its own scope, and any other component uses the Koin root scope.
 */
package com.kakao.t.library.caldenix.smartlock.tbit

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import trip.control.TripControl

/**
 * Koin 스코프에서 TripControl 가져오기
 */
class ScopeResolver(
    private val koinAware: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> TripControl {
    /**
     * Nothing is cached here, so every invocation performs a fresh lookup.
     */
    override fun invoke(): TripControl {
        val scope = if (koinAware is KoinScopeComponent) koinAware.scope else koinAware.getKoin().scopeRegistry.rootScope
        return scope.get(TripControl::class, qualifier, parameters)
    }
}
