/*
 * Returns BuildInfo from the Koin scope of callbacks on each invoke, typed as Any so callers must
 * cast it; the qualifier and parameters go straight to Koin's get.
 */
package com.kakao.t.library.userawarewebview.view

import android.content.ComponentCallbacks

import app.location5.BuildInfo

import org.koin.core.qualifier.Qualifier
import org.koin.core.parameter.ParametersDefinition

import org.koin.android.ext.android.getKoinScope

class SdkInfoProviderProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<Any> {
    override fun invoke(): Any {
        return callbacks.getKoinScope().get(BuildInfo::class, qualifier, parameters)
    }
}
