/*
 * Resolves a PushDelegate from the Koin scope belonging to the given component callbacks, passing
 * the optional qualifier and parameter factory.
 */
package com.kakao.parking.ui

import android.content.ComponentCallbacks
import com.kakao.parking.push.PushDelegate
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class PushDelegateResolver(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> PushDelegate {
    /**
     * Nothing is looked up at construction; each invocation performs its own scope lookup.
     */
    override fun invoke(): PushDelegate {
        return callbacks.getKoinScope().get(
            qualifier,
            parameters,
        )
    }
}
