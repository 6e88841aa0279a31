package com.kakao.taxi.ui

import b20.FenvoVoConfig
import fj0.a_2
import org.koin.core.parameter.ParametersHolder

class KoinInjectProvider(
    private val scope: a_2,
    private val qualifier: dj0.a_2?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> FenvoVoConfig {
    /**
     * Each call asks the given scope for FenvoVoConfig again.
     */
    override fun invoke(): FenvoVoConfig = scope.get(FenvoVoConfig::class, qualifier, parameters)
}
