package com.kakao.taxi.ui

import com.kakao.t.core.di.scope.RootDependency

class RootScopeResolver(
    private val scopeOwner: o.a.c.c.a,
    private val qualifier: o.a.c.j.a?,
    private val parameters: (() -> Any)?
) : () -> RootDependency {
    /**
     * Each call looks the dependency up again in the root scope, not in scopeOwner's own scope.
     */
    override fun invoke(): RootDependency {
        return scopeOwner.getKoin().getScopeRegistry().getRootScope().get(RootDependency::class, qualifier, parameters)
    }
}
