package com.kakao.navi.presentation.screen.main

/**
 * Resolves a [MainStateHolder] from a Koin component's root Koin scope.
 */
class RootScopeResolver(
    private val scopeOwner: o.a.c.c.a,
    private val qualifier: o.a.c.j.a?,
    private val parameters: Function0<Any>?
) : Function0<Any> {

    /**
     * Looks up the root scope on every call and forwards qualifier and parameters unchanged.
     */
    override fun invoke(): Any =
        scopeOwner.getKoin().scopeRegistry.rootScope.get<Any>(
            MainStateHolder::class,
            qualifier,
            parameters
        )
}
