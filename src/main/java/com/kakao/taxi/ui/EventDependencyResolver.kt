package com.kakao.taxi.ui

import com.kakao.t.core.client.AdFitClient

class EventDependencyResolver(
    private val scope: o.a.c.l.c,
    private val qualifier: o.a.c.j.a?,
    private val parameters: (() -> Any)?
) : () -> AdFitClient {
    /**
     * Resolves the client from the given scope on every invocation.
     */
    override fun invoke(): AdFitClient {
        return scope.get(AdFitClient::class, qualifier, parameters)
    }
}
