/*
 * Supplier that resolves FenvoVoConfig from a Koin scope. It passes along the stored qualifier and
 * optional parameters factory, so a null for either is forwarded to Koin unchanged.
 */
package com.kakao.taxi.ui

import com.kakao.t.common.config.AdFitConfig as FenvoVoConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class KoinInjectProvider(
    private val scope: Scope,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> FenvoVoConfig {
    /**
     * Each call asks the given scope for FenvoVoConfig again.
     */
    override fun invoke(): FenvoVoConfig = scope.get(FenvoVoConfig::class, qualifier, parameters)
}
