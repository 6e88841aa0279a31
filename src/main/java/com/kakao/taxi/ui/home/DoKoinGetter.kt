/*
 * Resolves ServerUrls from a held Koin scope on each invoke, forwarding the optional qualifier and
 * parameters, and returns it typed as Any.
 */
package com.kakao.taxi.ui.home

import app.config.ServerUrls
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class DoKoinGetter(
    private val koinScope: Scope,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> Any {

    override fun invoke(): Any = koinScope.get(ServerUrls::class, qualifier, parameters)
}
