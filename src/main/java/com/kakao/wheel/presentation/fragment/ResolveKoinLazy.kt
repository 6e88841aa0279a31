/*
 * Looks up ReserveRepository from the Koin scope of the given component on every invoke, passing
 * the optional qualifier and parameters through unchanged; no result is cached here.
 */
package com.kakao.wheel.presentation.fragment

import android.content.ComponentCallbacks
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope
import repository.ReserveRepository

internal class ResolveKoinLazy(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : () -> ReserveRepository {
    override fun invoke(): ReserveRepository = callbacks.getKoinScope().get(ReserveRepository::class, qualifier, parameters)
}
