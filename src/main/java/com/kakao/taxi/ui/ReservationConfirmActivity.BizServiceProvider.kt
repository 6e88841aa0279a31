/*
 * Function0 that resolves a BizService from the Koin scope tied to the given ComponentCallbacks,
 * passing along the optional qualifier and parameters.
 */
package com.kakao.taxi.ui

import android.content.ComponentCallbacks
import app.biz.convert.BizService
import org.koin.core.qualifier.Qualifier
import org.koin.core.parameter.ParametersDefinition
import org.koin.android.ext.android.getKoinScope
/**
 *  [BizService] 를 Koin 스코프에서 가져온다.
 */
class BizServiceProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
): Function0<BizService> {
    /**
     * The scope is looked up on every invocation rather than cached in this object.
     */
    override fun invoke(): BizService {
        val scoped = callbacks.getKoinScope()
        return scoped.get(
            BizService::class,
            qualifier,
            parameters
        )
    }
}
