/*
 * Looks up LocalCache in the Koin scope of the given component callbacks whenever invoked,
 * forwarding the optional qualifier and parameters, so injection happens only when the value is
 * requested.
 */
package com.kakao.t.presentation.home.tabs

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import app.prefs.LocalCache
import org.koin.core.qualifier.Qualifier
import org.koin.core.parameter.ParametersHolder

class KoinLazyInjectedServiceGetter(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val function: (() -> ParametersHolder)?) : Function0<LocalCache> {
    override fun invoke(): LocalCache = callbacks.getKoinScope().get(LocalCache::class, qualifier, function)
}
