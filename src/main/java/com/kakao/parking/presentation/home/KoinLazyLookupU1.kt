package com.kakao.parking.presentation.home

import android.content.ComponentCallbacks
import app.api6.DebtCollector
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope

/**
 * Koin 스코프에서 {@link DebtCollector}를 가져오는 기능
 */
internal class KoinLazyLookupU1(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> DebtCollector {
    /**
     * Construction touches no Koin; the DebtCollector lookup happens only when invoke runs.
     */
    override fun invoke(): DebtCollector =
        callbacks.getKoinScope().get(DebtCollector::class, qualifier, parameters)
}
