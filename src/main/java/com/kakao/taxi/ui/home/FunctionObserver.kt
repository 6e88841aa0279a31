package com.kakao.taxi.ui.home

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

/**
 * Wraps a function as a LiveData observer of any value type (Any? in the first form, a typed T in
 * the others).
 */
internal class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {

    public override fun getFunctionDelegate(): Function<*> {
        return this.function;
    }

    public override fun onChanged(value: T) {
        this.function.invoke(value);
    }

    /**
     * Equality and hash come from the wrapped function, so two wrappers of the same lambda count
     * as one observer when adding or removing.
     */
    public override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && (this.getFunctionDelegate() == other.getFunctionDelegate());
    }

    public override fun hashCode(): Int {
        return this.getFunctionDelegate().hashCode();
    }
}
