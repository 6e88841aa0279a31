package com.kakao.navi.presentation.screen.main

import android.content.ComponentCallbacks
import componentscope.getKoinScope
import logging.LoggingObserver
import qualifier.KoinQualifier

class LoggingObserverProvider(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifier: KoinQualifier?,
    private val parameters: Function0<*>?
) : Function0<LoggingObserver> {
    override fun invoke(): LoggingObserver {
        return componentCallbacks.getKoinScope().get(LoggingObserver::class, qualifier, parameters)
    }
}
