package com.kakao.parking.presentation.home

import android.content.ComponentCallbacks
import dj0.a_2
import ji0.getKoinScope
import tracker.TiaraTracker

/**
 * Koin 스코프에서 {@link TiaraTracker}를 가져오는 기능
 */
internal class KoinLazyLookupN1(
    private val callbacks: ComponentCallbacks,
    private val qualifier: a_2?,
    private val parameters: (() -> Any?)?,
) : () -> TiaraTracker {
    /**
     * Qualifier and parameters are passed through unchanged, so a null qualifier selects the
     * unqualified TiaraTracker definition.
     */
    override fun invoke(): TiaraTracker =
        callbacks.getKoinScope().get(TiaraTracker::class, qualifier, parameters)
}
