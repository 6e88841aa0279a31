package com.kakao.wheel.presentation.fragment

import org.koin.core.qualifier.Qualifier
import android.content.ComponentCallbacks
import lG.getKoinScope
import app.wheel.message.MessageAdapter

class KoinScopeDelegate(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> Any)?
) : () -> Any {
    override fun invoke(): Any {
        // Result is typed Any, so callers must cast to MessageAdapter themselves.
        return callbacks
            .getKoinScope()
            .get<Any>(MessageAdapter::class, qualifier, parameters)
    }
}
