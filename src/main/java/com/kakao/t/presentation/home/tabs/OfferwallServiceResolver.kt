/*
 * Looks up an OfferwallService in the Koin scope tied to the given Android component, wrapped as a
 * no-argument function so resolution waits until invoked.
 */
package com.kakao.t.presentation.home.tabs

import android.content.ComponentCallbacks
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import app.offerwall3.OfferwallService

class OfferwallServiceResolver(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> Any {

    /**
     * Each call repeats the lookup; Koin throws if no matching definition is registered, and the
     * result is typed Any.
     */
    override fun invoke(): Any {
        return callbacks.getKoinScope().get(OfferwallService::class, qualifier, parameters)
    }
}
