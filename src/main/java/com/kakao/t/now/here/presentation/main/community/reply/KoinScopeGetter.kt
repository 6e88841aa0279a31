package com.kakao.t.now.here.presentation.main.community.reply

import android.content.ComponentCallbacks
import analytics2.AnalyticsAdapter
import app.sharing.ui.ScopeQualifier
import app.sharing.ui.getKoinScope

class KoinScopeGetter(private val callbacks: ComponentCallbacks, private val qualifier: ScopeQualifier?, private val parameters: (() -> Any)?) : () -> Any {
    override fun invoke(): Any {
        // Resolves AnalyticsAdapter from the callbacks' Koin scope on each call, typed as Any.
        return getKoinScope(callbacks).get(AnalyticsAdapter::class, qualifier, parameters)
    }
}
