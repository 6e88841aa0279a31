/*
 * Resolves BuildInfo from the Koin scope of the given component on every call, passing the
 * optional qualifier and parameter supplier to the lookup, so resolution waits until the function
 * is called.
 */
package com.kakao.t.presentation.home.tabs

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import app.location5.BuildInfo
import org.koin.core.qualifier.Qualifier
import org.koin.core.parameter.ParametersHolder

class KoinLazyBuildInfoGetter(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val function: (() -> ParametersHolder)?) : Function0<BuildInfo> {
    override fun invoke(): BuildInfo = callbacks.getKoinScope().get(BuildInfo::class, qualifier, function)
}
