/*
 * Each time it is invoked, fetches an ABTestProvider from the Koin scope bound to the given
 * component, passes the optional qualifier and parameters through, and returns the provider typed
 * as Any.
 */
package com.kakao.wheel.presentation.activity

import org.koin.core.qualifier.Qualifier
import org.koin.core.parameter.ParametersDefinition
import analytics2.ABTestProvider
import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope

class KoinServiceProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<Any> {
    override fun invoke(): Any {
        return callbacks.getKoinScope().get(
            ABTestProvider::class,
            qualifier,
            parameters
        )
    }
}
