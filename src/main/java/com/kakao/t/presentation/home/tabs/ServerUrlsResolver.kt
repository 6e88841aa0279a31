package com.kakao.t.presentation.home.tabs

import android.content.ComponentCallbacks
import app.config.ServerUrls
import org.koin.core.qualifier.Qualifier
import koinandroid.KoinScopes

class ServerUrlsResolver(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> Any)?
) : () -> Any {

    /**
     * Looked up on every call, never cached; Koin throws if no ServerUrls definition matches.
     */
    override fun invoke(): Any {
        return KoinScopes.getKoinScope(callbacks).get(ServerUrls::class, qualifier, parameters)
    }
}
