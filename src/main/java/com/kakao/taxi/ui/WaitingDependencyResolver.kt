package com.kakao.taxi.ui

import com.kakao.t.core.config.AdFitConfig

class WaitingDependencyResolver(
    private val scope: o.a.c.l.c,
    private val qualifier: o.a.c.j.a?,
    private val parameters: (() -> Any)?
) : () -> AdFitConfig {
    /**
     * Resolves the config from the given scope on every invocation.
     */
    override fun invoke(): AdFitConfig {
        return scope.get(AdFitConfig::class, qualifier, parameters)
    }
}
