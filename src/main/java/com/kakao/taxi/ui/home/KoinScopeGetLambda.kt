/*
 * On each invoke, looks up the Koin scope tied to the given component and resolves a BizService
 * from it with the stored qualifier and optional parameters producer.
 */
package com.kakao.taxi.ui.home

import android.content.ComponentCallbacks
import app.biz.convert.BizService
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class KoinScopeGetLambda(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<BizService> {
    override fun invoke(): BizService {
        val koinScope = callbacks.getKoinScope()
        return koinScope.get(BizService::class, qualifier, parameters)
    }
}
