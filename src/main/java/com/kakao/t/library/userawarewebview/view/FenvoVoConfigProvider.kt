package com.kakao.t.library.userawarewebview.view

import android.content.ComponentCallbacks

import sdk.AdFitConfig

import diqualifier.KoinQualifier

import discope.KoinScopeHelper

/**
 * Resolves AdFitConfig from the Koin scope of callbacks each time invoke runs. Qualifier and
 * parameters are optional.
 */
class FenvoVoConfigProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: KoinQualifier?,
    private val parameters: Function0<Any>?
) : Function0<Any> {
    override fun invoke(): Any {
        return KoinScopeHelper.getKoinScope(callbacks).get(AdFitConfig::class, qualifier, parameters)
    }
}
