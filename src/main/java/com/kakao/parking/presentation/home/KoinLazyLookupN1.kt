/*
 * Defers fetching TiaraTracker from the given component's Koin scope until the function is
 * invoked.
 */
package com.kakao.parking.presentation.home

import android.content.ComponentCallbacks
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope
import app.sharing.tiara.TiaraTracker

/**
 * Koin 스코프에서 {@link TiaraTracker}를 가져오는 기능
 */
internal class KoinLazyLookupN1(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> TiaraTracker {
    /**
     * A null qualifier selects the unqualified definition and null parameters pass none; a missing
     * definition makes Koin throw.
     */
    override fun invoke(): TiaraTracker =
        callbacks.getKoinScope().get(TiaraTracker::class, qualifier, parameters)
}
