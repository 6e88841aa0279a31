package com.kakao.wheel.presentation.activity

import org.koin.core.qualifier.Qualifier
import analytics2.ABTestProvider
import android.content.ComponentCallbacks
import lG.getKoinScope

class KoinServiceProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: Function0<Any>?
) : Function0<Any> {
    override fun invoke(): Any {
        // Always resolves ABTestProvider but returns it as Any, so callers must cast; the scope is
        // fetched anew per call.
        return getKoinScope(callbacks).get(
            ABTestProvider::class,
            qualifier,
            parameters
        )
    }
}
