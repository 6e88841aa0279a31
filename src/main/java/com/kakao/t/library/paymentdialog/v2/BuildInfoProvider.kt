/*
 * Looks up BuildInfo in the stored Koin scope on each invocation, passing the stored qualifier and
 * parameter supplier through as they are.
 */
package com.kakao.t.library.paymentdialog.v2

import app.location5.BuildInfo
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class BuildInfoProvider(
    private val scope: Scope,
    private val qualifier: Qualifier,
    private val parameters: () -> ParametersHolder
) :
    () -> BuildInfo {
    override fun invoke(): BuildInfo {
        return scope.get<BuildInfo>(BuildInfo::class, qualifier, parameters)
    }
}
