/*
 * Resolves a String from the callbacks' Koin scope on each invoke; with only String as the key,
 * the qualifier is what picks among several String definitions, and the parameters lambda goes to
 * Koin unevaluated.
 */
package com.kakao.t.library.userawarewebview.view

import android.content.ComponentCallbacks

import org.koin.core.qualifier.Qualifier
import org.koin.core.parameter.ParametersHolder

import org.koin.android.ext.android.getKoinScope

class StringProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: Function0<ParametersHolder>?
) : Function0<Any> {
    override fun invoke(): Any {
        return callbacks.getKoinScope().get<Any>(String::class, qualifier, parameters)
    }
}
