package com.kakao.t.presentation.home.tabs

import android.content.ComponentCallbacks
import org.koin.core.qualifier.Qualifier
import koinandroid.KoinScopes
import app.offerwall3.OfferwallService

class OfferwallServiceResolver(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> Any)?
) : () -> Any {

    /**
     * Looked up on every call, never cached; Koin throws if no OfferwallService definition
     * matches.
     */
    override fun invoke(): Any {
        return KoinScopes.getKoinScope(callbacks).get(OfferwallService::class, qualifier, parameters)
    }
}
