/*
 * Fetches CarListViewModel from the given component's Koin scope when invoked.
 */
package com.kakao.parking.presentation.home

import android.content.ComponentCallbacks
import viewmodel.CarListViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope

// region Koin inner fn def

/**
 * Koin 스코프에서 {@link CarListViewModel}을 가져오는 기능
 */
internal class KoinLazyLookupS1(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> CarListViewModel {
    /**
     * A plain scope get is used with no ViewModelStore, so the instance's lifetime follows its
     * Koin definition rather than any store.
     */
    override fun invoke(): CarListViewModel =
        callbacks.getKoinScope().get(CarListViewModel::class, qualifier, parameters)
}
// endregion
