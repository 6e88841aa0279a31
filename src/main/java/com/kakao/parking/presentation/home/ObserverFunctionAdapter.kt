/*
 * Adapts a function into an Observer whose equality and hash follow the wrapped function.
 */
package com.kakao.parking.presentation.home

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

/**
 * 함수를 {@link Observer}로 감싸는 어댑터
 */
internal class ObserverFunctionAdapter(private val function: (Any?) -> Unit) :
    Observer<Any?>, FunctionAdapter {

    /**
     * Two adapters around the same function are equal. A plain Observer that is not a
     * FunctionAdapter never is.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    override fun getFunctionDelegate(): Function<*> = this.function

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
}
