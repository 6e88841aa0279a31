/*
 * Resolves a BuildInfo from the Koin scope tied to the given ComponentCallbacks, so callers can
 * hold that lookup as a plain () -> BuildInfo function.
 */
package com.kakao.taxi.ui.home

import android.content.ComponentCallbacks
import app.location5.BuildInfo
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class KoinBuildInfoProvider(
    private val lazy: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> BuildInfo {

    override fun invoke(): BuildInfo = lazy.getKoinScope()
        .get(BuildInfo::class, qualifier, parameters)
}
