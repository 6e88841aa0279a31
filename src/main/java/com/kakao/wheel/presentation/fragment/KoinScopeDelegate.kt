/*
 * Resolves the MessageAdapter definition from the Koin scope of the given Android component each
 * time it is invoked, forwarding the optional qualifier and parameters.
 */
package com.kakao.wheel.presentation.fragment

import org.koin.core.qualifier.Qualifier
import org.koin.core.parameter.ParametersDefinition
import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import app.wheel.message.MessageAdapter

class KoinScopeDelegate(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> Any {
    /**
     * The result is typed Any, so callers must cast it to MessageAdapter; Koin throws when no
     * matching definition exists.
     */
    override fun invoke(): Any {
        return callbacks
            .getKoinScope()
            .get<Any>(MessageAdapter::class, qualifier, parameters)
    }
}
