package com.kakao.parking.ui

import com.kakao.t.plugin.api.PluginApi

/**
 * Resolves PluginApi from the scope owner's scope on every call; qualifier and parameters pass
 * through unchanged.
 */
class InjectTrackingLambda(
    private val scopeOwner: o.a.c.l.a,
    private val qualifier: o.a.c.j.a?,
    private val parameters: (() -> o.a.c.i.a)?
) : () -> PluginApi {
    override fun invoke(): PluginApi {
        val koinScope = scopeOwner.scope
        val kClass = PluginApi::class
        return koinScope.get(kClass, qualifier, parameters)
    }
}
