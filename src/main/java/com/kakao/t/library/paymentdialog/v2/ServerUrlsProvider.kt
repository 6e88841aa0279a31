/*
 * Looks up ServerUrls in the stored Koin scope on each invocation, passing the stored qualifier
 * and parameter supplier through as they are.
 */
package com.kakao.t.library.paymentdialog.v2

import app.config.ServerUrls
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class ServerUrlsProvider(
    private val scope: Scope,
    private val qualifier: Qualifier,
    private val parameters: () -> ParametersHolder
) :
    () -> ServerUrls {
    override fun invoke(): ServerUrls {
        return scope.get<ServerUrls>(ServerUrls::class, qualifier, parameters)
    }
}
