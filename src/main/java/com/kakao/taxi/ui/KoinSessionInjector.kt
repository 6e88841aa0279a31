/*
 * Resolves AdFitClient from the Koin scope given at construction only when invoked, passing the
 * stored qualifier and parameters; the scope must still be open at that time.
 */
package com.kakao.taxi.ui

import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import com.kakao.t.common.ad.AdFitClient

internal class KoinSessionInjector(
    private val scope: Scope,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition
) : () -> AdFitClient {
    override fun invoke(): AdFitClient {
        return scope.get(
                AdFitClient::class,
                qualifier,
                parameters
        )
    }
}
