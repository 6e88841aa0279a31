/*
 * Adapts a Kotlin lambda to a LiveData Observer.
 */
package com.kakao.t.presentation.home.biz

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserverAdapter<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Each change is forwarded to the wrapped function.
     */
    override fun onChanged(t: T) {
        function(t)
    }

    /**
     * Equality and hash depend only on the wrapped function, so two adapters around the same
     * lambda compare equal and hash alike.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> &&
            other is FunctionAdapter &&
            getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
