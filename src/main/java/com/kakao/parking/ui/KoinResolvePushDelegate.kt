/*
 * Looks up a PushDelegate in the Koin scope of the given ComponentCallbacks each time it is
 * invoked, forwarding the optional qualifier and parameter factory. It fits as a lazy initializer.
 * Each call is a separate Koin lookup, so whether instances are shared depends on how the
 * definition is declared.
 */
package com.kakao.parking.ui

import android.content.ComponentCallbacks

import com.kakao.parking.push.PushDelegate

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class KoinResolvePushDelegate(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<PushDelegate> {
    override fun invoke(): PushDelegate {
        val scope = callbacks.getKoinScope()
        // A null qualifier or a null parameter factory makes Koin use the plain, unqualified
        // definition.
        return scope.get(
            PushDelegate::class.java.kotlin,
            this.qualifier,
            this.parameters
        )
    }
}
