package com.kakao.taxi.ui.home

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

/**
 * Observer wrapper that compares equal to any FunctionAdapter observer around the same function,
 * so a new wrapper can stand in for an earlier one.
 */
internal class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {

    override fun onChanged(t: T) = function.invoke(t)

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean = other is Observer<*>
            && other is FunctionAdapter
            && functionDelegate == other.functionDelegate

    /**
     * Hashes the delegate, matching equals.
     */
    override fun hashCode(): Int = functionDelegate.hashCode()
}
