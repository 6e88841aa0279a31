/*
 * Fetches a BizService from the callbacks' Koin scope with the optional qualifier and parameters.
 * It is typed as Any, so callers cast it, and the lookup runs anew on each invoke.
 */
package com.kakao.taxi.ui.home

import app.biz.convert.BizService
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class EditFragmentRouteProvider(
    private val callbacks: android.content.ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> Any {
    override fun invoke(): Any {
        return callbacks.getKoinScope().get(BizService::class, qualifier, parameters)
    }
}
