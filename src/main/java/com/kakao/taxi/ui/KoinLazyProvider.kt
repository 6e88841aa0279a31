package com.kakao.taxi.ui

import android.content.ComponentCallbacks
import dj0.a_2
import org.koin.core.parameter.ParametersHolder
import xv.BizRepository

class KoinLazyProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: a_2?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> BizRepository {
    /**
     * Each invoke asks Koin, in the scope of callbacks, for a BizRepository using the stored
     * qualifier and parameters.
     */
    override fun invoke(): BizRepository = ji0.a_2.getKoinScope(callbacks).get(
        BizRepository::class,
        qualifier,
        parameters,
    )
}
