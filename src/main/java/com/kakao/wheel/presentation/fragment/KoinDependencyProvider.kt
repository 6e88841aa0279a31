package com.kakao.wheel.presentation.fragment

import android.content.ComponentCallbacks
import dj0.a_2
import dv.ReserveRepository
import ji0.getKoinScope

class KoinDependencyProvider(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifier: a_2?,
    private val params: (() -> Nothing)?
) : () -> ReserveRepository {
    /**
     * Resolves from the Koin scope on every call, not once at construction.
     */
    override fun invoke(): ReserveRepository =
        componentCallbacks.getKoinScope().get(ReserveRepository::class, qualifier, params)
}
