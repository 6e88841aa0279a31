package com.kakao.taxi.ui

import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import com.kakao.t.common.config.AdFitConfig

/**
 * Resolves an AdFitConfig from the given Koin scope on every invocation, passing the optional
 * qualifier and parameters through unchanged.
 */
class WaitingDependencyResolver(
    private val scope: Scope,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> AdFitConfig {
    override fun invoke(): AdFitConfig {
        return scope.get(AdFitConfig::class, qualifier, parameters)
    }
}
