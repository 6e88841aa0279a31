package com.kakao.taxi.ui

import adconfig.AdFitConfig
import koinqualifier.KoinQualifier
import org.koin.compose.scope.KoinScope
import kotlin.jvm.functions.Function0

/**
 * Resolves AdFitConfig from the given scope on every call, passing the optional qualifier and
 * parameters through unchanged.
 */
class FenvoVoConfigProvider(
    private val scope: KoinScope,
    private val qualifier: KoinQualifier?,
    private val parameters: (() -> Any?)?
) : Function0<AdFitConfig> {
    override fun invoke(): AdFitConfig {
        val type = AdFitConfig::class
        val targetQualifier = qualifier
        val targetParameters = parameters
        return scope.get(type, targetQualifier, targetParameters)
    }
}
