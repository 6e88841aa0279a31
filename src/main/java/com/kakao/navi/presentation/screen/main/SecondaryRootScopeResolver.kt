/*
 * Fetches the CommonRepository from the root scope of scopeOwner's Koin instance on each call,
 * using the given qualifier and parameters, and returns it as Any, so callers must cast it.
 */
package com.kakao.navi.presentation.screen.main

/**
 * Resolves a [com.kakao.t.common.data.repository.CommonRepository] from a Koin
 * component's root Koin scope.
 */
class SecondaryRootScopeResolver(
    private val scopeOwner: org.koin.core.component.KoinComponent,
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val parameters: Function0<org.koin.core.parameter.ParametersHolder>?
) : Function0<Any> {

    override fun invoke(): Any =
        scopeOwner.getKoin().scopeRegistry.rootScope.get<Any>(
            com.kakao.t.common.data.repository.CommonRepository::class,
            qualifier,
            parameters
        )
}
