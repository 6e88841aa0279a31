/*
 * Resolves BizService from the Koin scope of the given component each time it is invoked, passing
 * through the optional qualifier and parameter factory, either of which may be null.
 */
package com.kakao.navi.presentation.screen.main

import android.content.ComponentCallbacks
import app.biz.convert.BizService as BizRepository
import org.koin.android.ext.android.getKoinScope
import org.koin.core.qualifier.Qualifier as KoinQualifier

class BizRepositoryProvider(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifier: KoinQualifier?,
    private val parameters: Function0<org.koin.core.parameter.ParametersHolder>?
) : Function0<BizRepository> {
    override fun invoke(): BizRepository {
        return componentCallbacks.getKoinScope().get(BizRepository::class, qualifier, parameters)
    }
}
