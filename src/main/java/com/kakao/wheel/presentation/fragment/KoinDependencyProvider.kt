/*
 * Supplies a ReserveRepository by looking it up in the Koin scope of the given component on every
 * invoke, passing the optional qualifier and parameters through.
 */
package com.kakao.wheel.presentation.fragment

import android.content.ComponentCallbacks
import org.koin.core.qualifier.Qualifier
import repository.ReserveRepository
import org.koin.android.ext.android.getKoinScope

class KoinDependencyProvider(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val params: (() -> Nothing)?
) : () -> ReserveRepository {
    /**
     * No instance is kept here, so each call asks the scope again.
     */
    override fun invoke(): ReserveRepository =
        componentCallbacks.getKoinScope().get(ReserveRepository::class, qualifier, params)
}
