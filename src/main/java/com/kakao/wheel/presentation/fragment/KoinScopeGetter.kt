/*
 * Resolves the TrackingSender definition from the Koin scope of the given Android component on
 * each call, forwarding the optional qualifier and parameters.
 */
package com.kakao.wheel.presentation.fragment

import org.koin.core.qualifier.Qualifier
import org.koin.core.parameter.ParametersDefinition
import android.content.ComponentCallbacks
import app.cache.TrackingSender
import org.koin.android.ext.android.getKoinScope

class KoinScopeGetter(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> Any {
    /**
     * The result is typed Any and needs a cast by the caller; Koin throws if no definition
     * matches.
     */
    override fun invoke(): Any {
        val scope = callbacks.getKoinScope()
        return scope.get<Any>(
            TrackingSender::class,
            qualifier,
            parameters
        )
    }
}
