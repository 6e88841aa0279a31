package com.kakao.taxi.ui

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import app.biz.convert.BizService

/**
 * Resolves BizService from the Koin scope of the given component on each invoke, with optional
 * qualifier and parameters.
 */
class InjectCallServiceLazy(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: ParametersDefinition?,
) : () -> BizService {
    override fun invoke(): BizService {
        val koinScope = callbacks.getKoinScope()
        return koinScope.get(
            BizService::class,
            qualifier,
            function,
        )
    }
}
