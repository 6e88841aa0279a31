package com.kakao.parking.presentation.home

import android.content.ComponentCallbacks
import data.UserApi
import dj0.a_2
import ji0.getKoinScope

/**
 * Koin 스코프에서 {@link UserApi}를 가져오는 기능
 */
internal class KoinLazyLookupU1(
    private val callbacks: ComponentCallbacks,
    private val qualifier: a_2?,
    private val parameters: (() -> Any?)?,
) : () -> UserApi {
    /**
     * Construction touches no Koin; the UserApi lookup happens only when invoke runs.
     */
    override fun invoke(): UserApi =
        callbacks.getKoinScope().get(UserApi::class, qualifier, parameters)
}
