/*
 * Adapts a one-argument function into a LiveData observer whose identity is the wrapped function,
 * so two wrappers around the same function compare equal.
 */
package com.kakao.taxi.ui

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionAdapter

private class LiveDataObserverWrapper(
    private val function: Function1<Any?, Unit>
) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    public override fun equals(other: Any?): Boolean {
        // Equality and hashCode both go through the delegate, which keeps them consistent.
        return other is Observer<*> && other is FunctionAdapter
                && getFunctionDelegate() == other.getFunctionDelegate()
    }

    public override fun getFunctionDelegate(): Function<*> = function

    public override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
