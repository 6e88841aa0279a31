package com.kakao.navi.presentation.screen.main

/**
 * Resolves the analytics adapter from a Koin component's root Koin scope.
 */
class AnalyticsResolver(
    private val scopeOwner: o.a.c.c.a,
    private val qualifier: o.a.c.j.a?,
    private val parameters: Function0<Any>?
) : Function0<Any> {

    /**
     * Result is typed Any, so callers must cast it to AnalyticsAdapter themselves.
     */
    override fun invoke(): Any =
        scopeOwner.getKoin().scopeRegistry.rootScope.get<Any>(
            com.kakao.t.library.analytics.AnalyticsAdapter::class,
            qualifier,
            parameters
        )
}
