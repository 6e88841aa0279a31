package com.kakao.t.library.userawarewebview.view

import android.content.ComponentCallbacks

import sdk.SdkInfoProvider

import diqualifier.KoinQualifier

import discope.KoinScopeHelper

/**
 * Resolves SdkInfoProvider from the Koin scope of callbacks each time invoke runs. Qualifier and
 * parameters are optional.
 */
class SdkInfoProviderProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: KoinQualifier?,
    private val parameters: Function0<Any>?
) : Function0<Any> {
    override fun invoke(): Any {
        return KoinScopeHelper.getKoinScope(callbacks).get(SdkInfoProvider::class, qualifier, parameters)
    }
}
