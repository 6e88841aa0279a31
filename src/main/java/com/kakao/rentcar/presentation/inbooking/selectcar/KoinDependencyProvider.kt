package com.kakao.rentcar.presentation.inbooking.selectcar

import android.content.ComponentCallbacks
import dj0.a_2
import gq.p_2
import ji0.getKoinScope

class KoinDependencyProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: a_2?,
    private val parameters: (() -> Nothing)?
) : Function0<p_2> {
    /**
     * Looks up p_2 in the Koin scope again on every call; nothing is cached.
     */
    override fun invoke(): p_2 =
        callbacks.getKoinScope().get(p_2::class, qualifier, parameters)
}
