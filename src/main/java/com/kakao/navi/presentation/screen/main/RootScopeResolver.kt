/*
 * Looks up a NaviSettingsStore in the root scope of scopeOwner's Koin instance, passing the
 * optional qualifier and parameters, and returns it typed only as Any.
 */
package com.kakao.navi.presentation.screen.main

/**
 * Resolves a [MainStateHolder] from a Koin component's root Koin scope.
 */
class RootScopeResolver(
    private val scopeOwner: org.koin.core.component.KoinComponent,
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val parameters: Function0<org.koin.core.parameter.ParametersHolder>?
) : Function0<Any> {

    override fun invoke(): Any =
        scopeOwner.getKoin().scopeRegistry.rootScope.get<Any>(
            NaviSettingsStore::class,
            qualifier,
            parameters
        )
}
