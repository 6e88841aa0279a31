package com.kakao.parking.presentation.home

import android.content.ComponentCallbacks
import data.CarListViewModel
import dj0.a_2
import ji0.getKoinScope

// region Koin inner fn def

/**
 * Koin 스코프에서 {@link CarListViewModel}을 가져오는 기능
 */
internal class KoinLazyLookupS1(
    private val callbacks: ComponentCallbacks,
    private val qualifier: a_2?,
    private val parameters: (() -> Any?)?,
) : () -> CarListViewModel {
    /**
     * A plain scope get, not resolveViewModel, so no ViewModelStore is involved in this lookup.
     */
    override fun invoke(): CarListViewModel =
        callbacks.getKoinScope().get(CarListViewModel::class, qualifier, parameters)
}
// endregion
