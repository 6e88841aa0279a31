package com.kakao.taxi.ui

import com.kakao.t.common.ad.AdFitClient

/**
 * Resolves AdFitClient from the given scope each time it is invoked.
 */
internal class KoinSessionInjector(
    private val scope: o.a.c.l.c,
    private val qualifier: o.a.c.j.a?,
    private val parameters: () -> Any?
) : () -> AdFitClient {
    override fun invoke(): AdFitClient {
        return scope.get(
                AdFitClient::class,
                qualifier,
                parameters
        )
    }
}
