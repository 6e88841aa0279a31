/*
 * Resolves a BuildInfo from the Koin scope of the given component callbacks with the optional
 * qualifier and parameters. Each invoke repeats the lookup and returns the result untyped.
 */
package com.kakao.rentcar.common.presentation.home

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import app.location5.BuildInfo

internal class HomeFragmentKoinResolverM(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
): Function0<Any> {

    override fun invoke(): Any {
        return callbacks.getKoinScope().get(BuildInfo::class, qualifier, parameters)
    }
}
