/*
 * Zero-argument resolver that fetches a SkipDeviceAuthUseCase from Koin, forwarding the optional
 * qualifier and parameters.
 */
package com.kakao.rentcar.sharing.presentation.reservation

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import app.verify.usecase.SkipDeviceAuthUseCase

internal class ResolveSecondKoinDependency(koinAware: KoinComponent, qualifier: Qualifier?, parameters: ParametersDefinition?) : () -> Any {
    private val koinAware = koinAware

    private val qualifier = qualifier

    private val parameters = parameters

    override operator fun invoke(): Any {
        // A component that owns a scope resolves from it; any other component falls back to the
        // Koin root scope.
        val scope = if (koinAware is KoinScopeComponent) koinAware.scope else koinAware.getKoin().scopeRegistry.rootScope
        return scope.get(SkipDeviceAuthUseCase::class, qualifier, parameters)
    }
}
