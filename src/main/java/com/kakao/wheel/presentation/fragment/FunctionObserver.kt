/*
 * Wraps a lambda as an Observer whose equals and hashCode follow the lambda, so two wrappers
 * around one lambda are interchangeable.
 */
package com.kakao.wheel.presentation.fragment

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

/**
 * Adapts a (T) -> Unit lambda into Observer<T>.
 */
internal class FunctionObserver<T>(
    private val function: (T) -> Unit,
) : Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: T) {
        function.invoke(value)
    }

    /**
     * Matches any Observer that also exposes a function delegate equal to this one's.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*>
            && other is FunctionAdapter
            && getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
