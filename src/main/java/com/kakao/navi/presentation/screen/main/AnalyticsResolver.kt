package com.kakao.navi.presentation.screen.main

/**
 * Resolves the analytics adapter from a Koin component's root Koin scope.
 */
class AnalyticsResolver(
    private val scopeOwner: org.koin.core.component.KoinComponent,
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val parameters: Function0<org.koin.core.parameter.ParametersHolder>?
) : Function0<Any> {

    /**
     * Result is typed Any, so callers must cast it to AnalyticsAdapter themselves.
     */
    override fun invoke(): Any =
        scopeOwner.getKoin().scopeRegistry.rootScope.get<Any>(
            analytics2.AnalyticsAdapter::class,
            qualifier,
            parameters
        )
}
