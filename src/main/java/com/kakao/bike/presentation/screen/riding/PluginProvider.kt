package com.kakao.bike.presentation.screen.riding

import com.kakao.t.plugin.component.PluginComponent

internal class PluginProvider(private val scopeOwner: o.a.c.l.a, private val qualifier: o.a.c.j.a?, private val parameters: Function0<*>?) : () -> PluginComponent {
    override fun invoke(): PluginComponent {
        // A null qualifier or parameters value is forwarded to the scope as is.
        return scopeOwner.getScope().get(PluginComponent::class, qualifier, parameters)
    }
}
