package com.kakao.wheel.presentation.fragment

import HG.a_2
import android.content.ComponentCallbacks
import app.cache.TrackingSender
import lG.getKoinScope

class KoinScopeGetter(
    private val callbacks: ComponentCallbacks,
    private val qualifier: a_2?,
    private val parameters: (() -> Any)?
) : () -> Any {
    override fun invoke(): Any {
        // Scope is looked up on every invoke; qualifier and parameters pass through unchanged to
        // get.
        val scope = callbacks.getKoinScope()
        return scope.get<Any>(
            TrackingSender::class,
            qualifier,
            parameters
        )
    }
}
