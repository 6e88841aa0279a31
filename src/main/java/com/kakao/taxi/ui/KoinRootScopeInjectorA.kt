package com.kakao.taxi.ui

import com.kakao.t.common.app.state.AppStateHolder

/**
 * Looks up AppStateHolder in the root scope on every call, whichever scope the owner has.
 */
internal class KoinRootScopeInjectorA(
    private val scopeOwner: o.a.c.c.a,
    private val qualifier: o.a.c.j.a?,
    private val parameters: () -> Any?
) : () -> AppStateHolder {

    override fun invoke(): AppStateHolder {
        // A null qualifier means the unqualified definition is used.
        return scopeOwner.getKoin().scopeRegistry.rootScope.get(
                AppStateHolder::class,
                qualifier,
                parameters
        )
        }
}
