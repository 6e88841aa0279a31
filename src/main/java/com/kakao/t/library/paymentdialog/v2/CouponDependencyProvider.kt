/*
 * Resolves a ServerUrls instance from the given Koin scope on every invocation, passing the
 * optional qualifier and lazy parameters straight through, so nothing is cached between calls.
 */
package com.kakao.t.library.paymentdialog.v2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

import app.config.ServerUrls

class CouponDependencyProvider(
    private val koinScope: Scope,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> Any {
    override fun invoke(): Any {
        // Resolves FenvoVoConfig from koinScope on every call, passing qualifier and parameters
        // through.
        return koinScope.get(
            clazz = ServerUrls::class,
            qualifier = qualifier,
            parameters = parameters
        )
    }
}
