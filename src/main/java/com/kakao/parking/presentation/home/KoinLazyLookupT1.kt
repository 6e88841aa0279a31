package com.kakao.parking.presentation.home

import android.content.ComponentCallbacks
import data.LocationApi
import dj0.a_2
import ji0.getKoinScope

/**
 * Koin 스코프에서 {@link LocationApi}를 가져오는 기능
 */
internal class KoinLazyLookupT1(
    private val callbacks: ComponentCallbacks,
    private val qualifier: a_2?,
    private val parameters: (() -> Any?)?,
) : () -> LocationApi {
    /**
     * Each call repeats the lookup; keep the result if the same LocationApi must be reused.
     */
    override fun invoke(): LocationApi =
        callbacks.getKoinScope().get(LocationApi::class, qualifier, parameters)
}
