package com.kakao.bike.presentation.screen.riding

import com.kakao.bike.presentation.delegate.map.MapDelegate

internal class MapDelegateProvider(private val scopeOwner: o.a.c.l.a, private val qualifier: o.a.c.j.a?, private val parameters: Function0<*>?) : () -> MapDelegate {
    override fun invoke(): MapDelegate {
        // Asks the scope on every call; this class keeps no instance itself.
        return scopeOwner.getScope().get(MapDelegate::class, qualifier, parameters)
    }
}
