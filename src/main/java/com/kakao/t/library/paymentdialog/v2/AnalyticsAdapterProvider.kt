/*
 * Looks up an AnalyticsAdapter in the stored Koin scope each time it is invoked, passing the
 * stored qualifier and parameter supplier through unchanged.
 */
package com.kakao.t.library.paymentdialog.v2

import analytics2.AnalyticsAdapter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class AnalyticsAdapterProvider(
    private val scope: Scope,
    private val qualifier: Qualifier,
    private val parameters: () -> ParametersHolder
) :
    () -> AnalyticsAdapter {
    override fun invoke(): AnalyticsAdapter {
        return scope.get<AnalyticsAdapter>(AnalyticsAdapter::class, qualifier, parameters)
    }
}
