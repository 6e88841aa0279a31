package com.kakao.wheel.presentation.fragment

import android.content.ComponentCallbacks
import dj0.a_2
import ji0.getKoinScope
import repository.ReserveRepository

internal class ResolveKoinLazy(private val callbacks: ComponentCallbacks, private val qualifier: a_2?, private val parameters: (() -> Any)?) : () -> ReserveRepository {
    /**
     * Every invoke resolves ReserveRepository again from the Koin scope of callbacks.
     */
    override fun invoke(): ReserveRepository = callbacks.getKoinScope().get(ReserveRepository::class, qualifier, parameters)
}
