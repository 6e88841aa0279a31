package com.kakao.wheel.presentation.fragment

import android.content.ComponentCallbacks
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope
import repository3.TempOrderRepository

/**
 * Looks up TempOrderRepository in the callbacks' Koin scope each time it runs, passing qualifier
 * and parameters through unchanged.
 */
class KoinResolveLambda(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> TempOrderRepository {
    override fun invoke(): TempOrderRepository {
        return callbacks.getKoinScope().get(TempOrderRepository::class, qualifier, parameters.uncheckedCast())
    }
}

// The parameter definition arrives untyped; this hands it on as the type the Koin call expects.
@Suppress("UNCHECKED_CAST")
internal fun <T> Any?.uncheckedCast(): T = this as T
