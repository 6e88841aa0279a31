package com.kakao.taxi.ui

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.qualifier.Qualifier
import org.koin.core.parameter.ParametersHolder
import app.biz.convert.BizService

class KoinLazyProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> BizService {
    /**
     * Each invoke asks Koin, in the scope of callbacks, for a BizService using the stored
     * qualifier and parameters.
     */
    override fun invoke(): BizService = callbacks.getKoinScope().get(
        BizService::class,
        qualifier,
        parameters,
    )
}
