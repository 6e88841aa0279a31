/*
 * Defers resolving AdFitConfig from the given Koin scope until invoked, forwarding the stored
 * qualifier and parameters; each call repeats the lookup, and the definition decides whether the
 * same instance returns.
 */
package com.kakao.taxi.ui

import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import com.kakao.t.common.config.AdFitConfig

internal class KoinLibraryInjector(
    private val scope: Scope,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition
) : () -> AdFitConfig {

    override fun invoke(): AdFitConfig {
        return scope.get(
                AdFitConfig::class,
                qualifier,
                parameters
        )
    }
}
