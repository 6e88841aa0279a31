/*
 * Resolves a Boolean from the given Koin scope each time it is invoked, passing the optional
 * qualifier and lazy parameters through unchanged.
 */
package com.kakao.t.library.paymentdialog.v2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class BooleanDependencyProvider(
    private val koinScope: Scope,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> Any {
    override fun invoke(): Any {
        return koinScope.get(
            clazz = java.lang.Boolean::class,
            qualifier = qualifier,
            parameters = parameters
        )
    }
}
