package com.kakao.taxi.ui.home

import ads.fenvovo.FenvoVoController
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * Resolves FenvoVoController from the given Koin scope on every invoke, with the optional qualifier
 * and parameters.
 */
class TaskKoinGetter(
    private val koinScope: Scope,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> Any {

    override fun invoke(): Any = koinScope.get(FenvoVoController::class, qualifier, parameters)
}
