/*
 * Resolves a BizService lazily from the Koin scope of the given component callbacks, each time it
 * is invoked, passing the optional qualifier and parameters through unchanged.
 */
package com.kakao.taxi.ui.home

import android.content.ComponentCallbacks
import app.biz.convert.BizService
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class KoinInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> BizService {

    override fun invoke(): BizService {
        return callbacks.getKoinScope().get(BizService::class, qualifier, parameters)
    }
}
