/*
 * Resolves an AdFitClient from the given Koin scope on every invocation, passing the optional
 * qualifier and parameters through unchanged.
 */
package com.kakao.taxi.ui

import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import com.kakao.t.common.ad.AdFitClient

class EventDependencyResolver(
    private val scope: Scope,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> AdFitClient {
    override fun invoke(): AdFitClient {
        return scope.get(AdFitClient::class, qualifier, parameters)
    }
}
