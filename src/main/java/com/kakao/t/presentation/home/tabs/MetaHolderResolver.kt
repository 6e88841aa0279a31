package com.kakao.t.presentation.home.tabs

import android.content.ComponentCallbacks
import org.koin.core.qualifier.Qualifier
import koinandroid.KoinScopes
import app.meta.MetaHolder

class MetaHolderResolver(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> Any)?
) : () -> Any {

    /**
     * Resolved anew on each call from the callbacks' scope; Koin throws when MetaHolder is
     * undefined.
     */
    override fun invoke(): Any {
        return KoinScopes.getKoinScope(callbacks).get(MetaHolder::class, qualifier, parameters)
    }
}
