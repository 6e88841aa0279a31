package com.kakao.t.presentation.home.tabs

import android.content.ComponentCallbacks

import dj0.KoinQualifier

import e6.IntentResolver

import ji0.KoinScopeHelper

class KoinServiceProviderB(
    private val callbacks: ComponentCallbacks,
    private val qualifier: KoinQualifier,
    private val function: () -> Any?,
) : () -> IntentResolver {

    /**
     * Resolves IntentResolver from the Koin scope of callbacks on every call; nothing is cached
     * here.
     */
    override fun invoke(): IntentResolver {
        return KoinScopeHelper.getKoinScope(this.callbacks).get(
            IntentResolver::class, this.qualifier, this.function
        )
    }
}
