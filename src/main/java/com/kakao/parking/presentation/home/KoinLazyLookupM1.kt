/*
 * Defers fetching AppSettings from the given component's Koin scope until the function is invoked.
 */
package com.kakao.parking.presentation.home

import android.content.ComponentCallbacks
import com.kakao.parking.data.AppSettings
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope

/**
 * Koin 스코프에서 {@link AppSettings}를 가져오는 기능
 */
internal class KoinLazyLookupM1(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> AppSettings {
    /**
     * Each call repeats the lookup with the stored qualifier and parameters, and Koin throws when
     * no matching definition exists.
     */
    override fun invoke(): AppSettings =
        callbacks.getKoinScope().get(AppSettings::class, qualifier, parameters)
}
