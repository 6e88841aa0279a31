/*
 * A zero-argument function that resolves an AdFitManager from the given Koin scope with the stored
 * qualifier and parameters, so the lookup happens only when invoked.
 */
package com.kakao.taxi.ui

import ads.AdFitManager
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class KoinGetLambda(
    private val scope: Scope,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<Any> {
    override fun invoke(): Any {
        return scope.get(
            AdFitManager::class,
            qualifier,
            parameters
        )
    }
}
