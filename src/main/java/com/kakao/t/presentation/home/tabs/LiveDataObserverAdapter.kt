/*
 * Wraps a function as a LiveData Observer that passes each changed value to that function, and
 * treats two adapters as equal when they wrap the same function.
 */
package com.kakao.t.presentation.home.tabs

internal class LiveDataObserverAdapter(val function: kotlin.Function1<Any?, kotlin.Unit>) :
    androidx.lifecycle.Observer<Any?>, kotlin.jvm.internal.FunctionAdapter {
    override fun onChanged(t: Any?) {
        function(t)
    }

    override fun getFunctionDelegate(): kotlin.Function<*> = function
    /**
     * Any Observer that is also a FunctionAdapter with an equal delegate compares equal, and
     * hashCode uses the same delegate, so equals and hashCode stay consistent.
     */
    override fun equals(other: Any?): Boolean =
        other is androidx.lifecycle.Observer<*> && other is kotlin.jvm.internal.FunctionAdapter && functionDelegate == other.functionDelegate

    override fun hashCode(): Int = functionDelegate.hashCode()
}
