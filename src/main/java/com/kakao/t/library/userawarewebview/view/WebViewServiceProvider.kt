/*
 * Gets WebViewService from the callbacks' Koin scope on every call to invoke rather than once at
 * construction; the qualifier and parameters given here are forwarded unchanged.
 */
package com.kakao.t.library.userawarewebview.view

import android.content.ComponentCallbacks

import org.koin.core.qualifier.Qualifier

import webservice.WebViewService

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition

class WebViewServiceProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<Any> {
    override fun invoke(): Any {
        return callbacks.getKoinScope().get(WebViewService::class, qualifier, parameters)
    }
}
