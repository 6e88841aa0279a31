package com.kakao.t.presentation.home.tabs

import android.content.ComponentCallbacks
import deeplink2.DeepLinkHandler
import org.koin.core.qualifier.Qualifier
import koinandroid.KoinScopes

class DeepLinkHandlerResolver(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> Any)?
) : () -> Any {

    /**
     * A null qualifier selects the unqualified DeepLinkHandler; Koin throws when no definition
     * matches.
     */
    override fun invoke(): Any {
        return KoinScopes.getKoinScope(callbacks).get(DeepLinkHandler::class, qualifier, parameters)
    }
}
