/*
 * Adapts a Kotlin function into a LiveData Observer that forwards each value to the function.
 */
package com.kakao.consignment.presentation.view.activity

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver(
    private val function: (value: Any?) -> Unit,
) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    // Two observers are equal when they wrap the same function.
    override fun equals(other: Any?): Boolean =
        if (other is Observer<*> && other is FunctionAdapter) {
            // The wrapped delegates are compared rather than the wrappers. A new wrapper around
            // the same function therefore equals one already registered, and hashCode uses the
            // same delegate to stay consistent.
            getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
