/*
 * Turns a plain function into a LiveData Observer that passes each value on to that function.
 */
package com.kakao.t.presentation.home

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

/**
 * 함수 기반 Observer 어댑터
 * 
 * 함수를 인자로 받아서 Observer로 변환하는 역할을 합니다.
 */
internal class FunctionObserverAdapter(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {
    
    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun equals(other: Any?): Boolean {
        // Equality and hash come from the wrapped function, so two adapters around the same
        // function are equal. An object that is not both an Observer and a FunctionAdapter is
        // never equal.
        return if (other is Observer<*> && other is FunctionAdapter) getFunctionDelegate() == other.getFunctionDelegate() else false
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    override fun getFunctionDelegate(): Function<*> = function
}
