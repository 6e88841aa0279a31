package com.kakao.t.library.userawarewebview.view

import android.content.ComponentCallbacks

import diqualifier.KoinQualifier

import webcomponent.WebViewComponent

import discope.KoinScopeHelper

/**
 * Resolves WebViewComponent from the Koin scope of callbacks each time invoke runs. Qualifier and
 * parameters are optional.
 */
class WebViewComponentProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: KoinQualifier?,
    private val parameters: Function0<Any>?
) : Function0<Any> {
    override fun invoke(): Any {
        return KoinScopeHelper.getKoinScope(callbacks).get(WebViewComponent::class, qualifier, parameters)
    }
}
