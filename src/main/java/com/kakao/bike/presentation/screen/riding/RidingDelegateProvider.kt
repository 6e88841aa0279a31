package com.kakao.bike.presentation.screen.riding

internal class RidingDelegateProvider(private val scopeOwner: o.a.c.l.a, private val qualifier: o.a.c.j.a?, private val parameters: Function0<*>?) : () -> RidingDelegate {
    override fun invoke(): com.kakao.bike.presentation.screen.riding.RidingDelegate {
        // Each call asks the scope again; qualifier and parameters may be null and pass through
        // unchanged.
        return scopeOwner.getScope().get<com.kakao.bike.presentation.screen.riding.RidingDelegate>(com.kakao.bike.presentation.screen.riding.RidingDelegate::class, qualifier, parameters)
    }
}
