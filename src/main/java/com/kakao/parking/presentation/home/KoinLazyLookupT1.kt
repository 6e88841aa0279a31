package com.kakao.parking.presentation.home

import android.content.ComponentCallbacks
import app.api6.LocationPicker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope

/**
 * Koin 스코프에서 {@link LocationPicker}를 가져오는 기능
 */
internal class KoinLazyLookupT1(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> LocationPicker {
    /**
     * Each call repeats the lookup; keep the result if the same LocationPicker must be reused.
     */
    override fun invoke(): LocationPicker =
        callbacks.getKoinScope().get(LocationPicker::class, qualifier, parameters)
}
