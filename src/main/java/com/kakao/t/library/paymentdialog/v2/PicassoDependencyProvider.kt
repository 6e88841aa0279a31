/*
 * Resolves Picasso from the given Koin scope every time it is invoked; the qualifier and parameter
 * supplier are optional and passed through unchanged, so no instance is cached here.
 */
package com.kakao.t.library.paymentdialog.v2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

import com.squareup.picasso.Picasso

class PicassoDependencyProvider(
    private val koinScope: Scope,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> Any {
    override fun invoke(): Any {
        return koinScope.get(
            clazz = Picasso::class,
            qualifier = qualifier,
            parameters = parameters
        )
    }
}
