/*
 * Looks up BuildInfo from the Koin scope of the given component on every call, passing the
 * optional qualifier and parameters through.
 */
package com.kakao.taxi.ui.home

import android.content.ComponentCallbacks
import app.location5.BuildInfo
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class BuildInfoResolver(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> BuildInfo {
    override fun invoke(): BuildInfo {
        // The lookup runs on each invoke, not at construction.
        return callbacks.getKoinScope().get(
            BuildInfo::class,
            qualifier,
            parameters
        )
    }
}
