package com.kakao.parking.presentation.home

import android.content.ComponentCallbacks
import data.AppSettings
import dj0.a_2
import ji0.getKoinScope

/**
 * Koin 스코프에서 {@link AppSettings}를 가져오는 기능
 */
internal class KoinLazyLookupM1(
    private val callbacks: ComponentCallbacks,
    private val qualifier: a_2?,
    private val parameters: (() -> Any?)?,
) : () -> AppSettings {
    /**
     * Looks up AppSettings in the callback owner's Koin scope on every call; any caching is left
     * to the caller.
     */
    override fun invoke(): AppSettings =
        callbacks.getKoinScope().get(AppSettings::class, qualifier, parameters)
}
