package com.kakao.taxi.ui.home

import ads.fenvovo.FenvoVoController
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * Same lookup as TaskKoinGetter: FenvoVoController from the given Koin scope, returned as Any.
 */
class TokenKoinGetter(
    private val koinScope: Scope,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> Any {

    override fun invoke(): Any = koinScope.get(FenvoVoController::class, qualifier, parameters)
}
