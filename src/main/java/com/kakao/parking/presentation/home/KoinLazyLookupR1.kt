package com.kakao.parking.presentation.home

import android.content.ComponentCallbacks
import data.CategoryApi
import dj0.a_2
import ji0.getKoinScope

/**
 * Koin 스코프에서 {@link CategoryApi}를 가져오는 기능
 */
internal class KoinLazyLookupR1(
    private val callbacks: ComponentCallbacks,
    private val qualifier: a_2?,
    private val parameters: (() -> Any?)?,
) : () -> CategoryApi {
    /**
     * getKoinScope runs inside invoke, so creating this object does not touch Koin.
     */
    override fun invoke(): CategoryApi =
        callbacks.getKoinScope().get(CategoryApi::class, qualifier, parameters)
}
