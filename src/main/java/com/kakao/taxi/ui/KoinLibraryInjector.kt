package com.kakao.taxi.ui

import com.kakao.t.common.config.AdFitConfig

/**
 * Resolves AdFitConfig from the scope passed in, not from the root scope.
 */
internal class KoinLibraryInjector(
    private val scope: o.a.c.l.c,
    private val qualifier: o.a.c.j.a?,
    private val parameters: () -> Any?
) : () -> AdFitConfig {

    override fun invoke(): AdFitConfig {
        return scope.get(
                AdFitConfig::class,
                qualifier,
                parameters
        )
    }
}
