/*
 * Wraps a Koin lookup of BizService in a function object, so it can be passed wherever a () ->
 * BizService factory is expected.
 */
package com.kakao.taxi.ui.home

import android.content.ComponentCallbacks
import app.biz.convert.BizService
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class BizRepositoryProvider(
    private val componentCallback: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameter: () -> ParametersHolder
) : () -> BizService {
    /**
     * Each call repeats the lookup in the component's current scope, and the parameter lambda is
     * passed through to Koin as is rather than invoked here.
     */
    override fun invoke(): BizService = componentCallback.getKoinScope().get(
        clazz = BizService::class,
        qualifier = qualifier,
        parameters = parameter
    )
}
