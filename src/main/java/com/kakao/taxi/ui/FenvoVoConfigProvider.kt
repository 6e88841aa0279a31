/*
 * Resolves an AdFitConfig from the Koin scope held at construction each time it is invoked. The
 * optional qualifier and parameters are forwarded unchanged, including when they are null.
 */
package com.kakao.taxi.ui

import com.kakao.t.common.config.AdFitConfig
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function0

class FenvoVoConfigProvider(
    private val scope: Scope,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<AdFitConfig> {
    override fun invoke(): AdFitConfig {
        val type = AdFitConfig::class
        val targetQualifier = qualifier
        val targetParameters = parameters
        return scope.get(type, targetQualifier, targetParameters)
    }
}
