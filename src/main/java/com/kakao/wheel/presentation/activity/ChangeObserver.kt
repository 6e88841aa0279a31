/*
 * Wraps a plain function as a LiveData Observer that forwards every change to it, with equality
 * based on the wrapped function.
 */
package com.kakao.wheel.presentation.activity

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

/**
 * 변경된 값을 [function]에 위임하는 Observer 구현체.
 *
 * 같은 [function]을 감싼 Observer끼리는 동등하게 취급된다.
 */
internal class ChangeObserver(
    private val function: (Any?) -> Unit,
) : Observer<Any?>, FunctionAdapter {

    override fun onChanged(it: Any?) {
        function(it)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Any Observer that is also a FunctionAdapter over the same function counts as equal, so
     * removeObserver with a new wrapper still matches.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter &&
            getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
