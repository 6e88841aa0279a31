package com.kakao.t.library.paymentdialog.v2

import analytics2.AnalyticsAdapter
import koin.Qualifier
import koin.Scope

/**
 * Resolves an AnalyticsAdapter from the Koin scope on every call; nothing is cached here.
 */
class AnalyticsAdapterProvider(
    private val scope: Scope,
    private val qualifier: Qualifier,
    private val parameters: () -> Any
) :
    () -> AnalyticsAdapter {
    override fun invoke(): AnalyticsAdapter {
        return scope.get<AnalyticsAdapter>(AnalyticsAdapter::class, qualifier, parameters)
    }
}
