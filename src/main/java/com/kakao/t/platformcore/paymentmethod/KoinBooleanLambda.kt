/*
 * Wraps a lookup of a Boolean from a component's Koin scope as a zero-argument function.
 */
package com.kakao.t.platformcore.paymentmethod

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves a [Boolean] from the Koin scope of [callbacks].
 */
class KoinBooleanLambda<T: ComponentCallbacks>(
    private val callbacks: T,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> Boolean {
    /**
     * Looks the value up again on every call and does not cache it. A null qualifier selects the
     * unqualified Boolean definition.
     */
    override fun invoke() = callbacks.getKoinScope().get<Boolean>(Boolean::class, qualifier, parameters)
}
