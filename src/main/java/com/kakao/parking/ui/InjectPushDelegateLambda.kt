package com.kakao.parking.ui

import com.kakao.parking.push.PushDelegate

/**
 * Resolves PushDelegate from the scope owner's scope on every call; qualifier and parameters pass
 * through unchanged.
 */
class InjectPushDelegateLambda(
    private val scopeOwner: o.a.c.l.a,
    private val qualifier: o.a.c.j.a?,
    private val parameters: (() -> o.a.c.i.a)?
) : () -> PushDelegate {
    override fun invoke(): PushDelegate {
        val koinScope = scopeOwner.scope
        val kClass = PushDelegate::class
        return koinScope.get(kClass, qualifier, parameters)
    }
}
