package com.kakao.t.library.userawarewebview.view

import android.content.ComponentCallbacks

import diqualifier.KoinQualifier

import location.LocationProvider

import discope.KoinScopeHelper

/**
 * Resolves LocationProvider from the Koin scope of callbacks each time invoke runs. Qualifier and
 * parameters are optional.
 */
class LocationProviderProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: KoinQualifier?,
    private val parameters: Function0<Any>?
) : Function0<Any> {
    override fun invoke(): Any {
        return KoinScopeHelper.getKoinScope(callbacks).get(LocationProvider::class, qualifier, parameters)
    }
}
