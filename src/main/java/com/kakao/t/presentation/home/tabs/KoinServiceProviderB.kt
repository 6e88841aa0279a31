package com.kakao.t.presentation.home.tabs

import android.content.ComponentCallbacks

import org.koin.core.qualifier.Qualifier

import deeplink2.DeepLinkHandler

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition

class KoinServiceProviderB(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier,
    private val function: ParametersDefinition,
) : () -> DeepLinkHandler {

    /**
     * Resolves DeepLinkHandler from the Koin scope of callbacks on every call; nothing is cached
     * here.
     */
    override fun invoke(): DeepLinkHandler {
        return this.callbacks.getKoinScope().get(
            DeepLinkHandler::class, this.qualifier, this.function
        )
    }
}
