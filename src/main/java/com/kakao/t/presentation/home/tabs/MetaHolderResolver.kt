/*
 * Looks up a MetaHolder in the Koin scope tied to the given Android component, wrapped as a
 * no-argument function so resolution waits until invoked.
 */
package com.kakao.t.presentation.home.tabs

import android.content.ComponentCallbacks
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import app.meta.MetaHolder

class MetaHolderResolver(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> Any {

    /**
     * The result is typed Any and needs a cast; a null qualifier selects the default definition.
     */
    override fun invoke(): Any {
        return callbacks.getKoinScope().get(MetaHolder::class, qualifier, parameters)
    }
}
